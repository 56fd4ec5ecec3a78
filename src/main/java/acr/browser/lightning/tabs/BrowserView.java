package acr.browser.lightning.tabs;

import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * The browser screen as TabController drives it.
 */
public interface BrowserView {

    void setTabView(WebView view);

    void removeTabView();

    void updateUrl(String url, boolean shortUrl);

    void updateProgress(int progress);

    void updateTabNumber(int number);

    void closeBrowser();

    void closeActivity();

    void showLocalFileDialog(DialogInterface.OnClickListener listener);

    void notifyTabViewRemoved(int position);

    void notifyTabViewAdded();

    void notifyTabViewChanged(int position);

    void notifyTabViewInitialized();

    void setBackButtonEnabled(boolean enabled);

    void setForwardButtonEnabled(boolean enabled);
}
