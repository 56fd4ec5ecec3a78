/*
 * Callback contract with no behavior of its own. It lists methods for loading state, navigation,
 * find and search UI, favicon and toolbar color, progress, custom views, file choosing and window
 * creation. TabController needs the view it receives to implement this interface, because its
 * constructor casts that view to BrowserCallback to reach getTabsManager.
 */
package acr.browser.lightning.callback;

import acr.browser.lightning.activity.TabsManager;
import acr.browser.lightning.adapter.HistoryAdapter;
import acr.browser.lightning.view.BrowserTab;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public interface BrowserCallback {

    void setLoadingState(boolean loadingState);

    void onTabAdded(BrowserTab tab);

    void stopLoading();

    void reloadPage();

    void showTabs();

    void showFindDialog();

    void removeFindDialog();

    void hideSearchBar();

    void focusSearchBox();

    void goBack();

    void goForward();

    void updateUrlAndTitle(String url, String title);

    void loadUrl(String url, boolean withUrlApplication);

    void setFavicon(Bitmap icon, Drawable favIcon);

    void setRefreshing(boolean isRefreshing);

    void setDisplayedTab(int tab);

    void setCurrentTab(int position);

    void showHistory(HistoryAdapter adapter);

    void onHideCustomView();

    /**
     * Supplies the tab list that TabController works on. TabController's constructor gets its
     * TabsManager only through this method and registers its change listener on it.
     */
    TabsManager getTabsManager();

    void setToolbarColor(int color);

    void setProgress(int progress);

    int getProgress();

    boolean isFullScreen();

    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void showCustomViewOrientation(View view, WebChromeClient.CustomViewCallback callback, int requestedOrientation);

    void onTabClosed(BrowserTab tab);

    void showFileChooser(ValueCallback filePathCallback);

    void onCreateWindow(Message resultMsg);


}
