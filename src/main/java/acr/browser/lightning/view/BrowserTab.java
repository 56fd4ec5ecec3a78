package acr.browser.lightning.view;

import acr.browser.lightning.activity.BrowserActivity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * One tab around a WebView. What the WebView reports is handed on to the browser screen; a
 * background tab reports only its title and closing.
 */
public class BrowserTab {
    private final BrowserActivity activity;
    private WebView webView;
    private String title = "";
    private Object tag;
    private boolean foreground;

    public BrowserTab(BrowserActivity activity, String url, boolean incognito) {
        this.activity = activity;
        webView = new WebView(activity);
        if (incognito) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webView.setWebViewClient(new TabWebViewClient());
        webView.setWebChromeClient(new TabChromeClient());
        loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    public String getUrl() {
        String url = webView == null ? null : webView.getUrl();
        return url == null ? "" : url;
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public boolean canGoForward() {
        return webView != null && webView.canGoForward();
    }

    public int getProgress() {
        return webView == null ? 0 : webView.getProgress();
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        activity.getTabsManager().notifyTabChanged(this);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isShown() {
        return foreground;
    }

    public void setForegroundTab(boolean inForeground) {
        foreground = inForeground;
    }

    public void resumeTimers() {
        if (webView != null) {
            webView.resumeTimers();
        }
    }

    public void pauseTimers() {
        if (webView != null) {
            webView.pauseTimers();
        }
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * The tabs list shows the title, or the URL while there is none.
     */
    @Override
    public String toString() {
        return title.isEmpty() ? getUrl() : title;
    }

    private class TabWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (foreground) {
                activity.setLoadingState(true);
                activity.updateUrl(url, false);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (foreground) {
                activity.setLoadingState(false);
                activity.setBackButtonEnabled(view.canGoBack());
                activity.setForwardButtonEnabled(view.canGoForward());
            }
        }
    }

    private class TabChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (foreground) {
                activity.updateProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (foreground) {
                activity.updateUrlAndTitle(view.getUrl(), title);
            } else {
                setTitle(title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (foreground) {
                activity.setFavicon(icon, new BitmapDrawable(activity.getResources(), icon));
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            activity.showCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            activity.showCustomViewOrientation(view, callback, requestedOrientation);
        }

        @Override
        public void onHideCustomView() {
            activity.onHideCustomView();
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            activity.showFileChooser(filePathCallback);
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            activity.onCreateWindow(resultMsg);
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            activity.onTabClosed(BrowserTab.this);
        }
    }
}
