/*
 * Handles an incoming intent that TabController.handleIntent queued through
 * tabManager.doAfterInitialization. It reads the URL from the intent data and an origin flag from
 * the extras.
 */
package acr.browser.lightning.tabs;

import acr.browser.lightning.view.BrowserTab;

import android.content.Intent;

final class IntentUrlRunnable implements Runnable {
    final TabController tabController;
    final Intent intent;

    IntentUrlRunnable(TabController tabController, Intent intent) {
        this.tabController = tabController;
        this.intent = intent;
    }

    @Override
    public final void run() {
        String url = null;
        if (intent != null) {
            url = intent.getDataString();
        }
        // A missing intent or missing extras count as origin 0. Origin 1 loads the URL into the
        // current tab instead of opening a new one.
        int origin = (intent == null || intent.getExtras() == null) ? 0 : intent.getExtras().getInt("URL_INTENT_ORIGIN");
        if (origin == 1) {
            tabController.setCurrentTabUrl(url);
        } else if (url != null) {
            if (url.startsWith("file://")) {
                tabController.browserView.showLocalFileDialog(new FileUrlDialogListener(this, url));
            } else {
                tabController.newTab(url, true);
                // pendingSwitch together with a TRUE tag marks the tab so that closing it while it
                // is shown also closes the activity.
                tabController.pendingSwitch = true;
                BrowserTab tab = tabController.tabManager.lastTab();
                if (tab != null) {
                    tab.setTag(Boolean.TRUE);
                }
            }
        }
    }
}
