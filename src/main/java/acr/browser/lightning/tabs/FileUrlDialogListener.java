package acr.browser.lightning.tabs;

import acr.browser.lightning.view.BrowserTab;

import android.content.DialogInterface;

/**
 * Opens the confirmed file URL like a normal intent URL. Any button runs this, since which is
 * ignored.
 */
final class FileUrlDialogListener implements DialogInterface.OnClickListener {
    final IntentUrlRunnable intentRunnable;
    final String url;

    FileUrlDialogListener(IntentUrlRunnable intentRunnable, String url) {
        this.intentRunnable = intentRunnable;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        intentRunnable.tabController.newTab(url, true);
        // Marks the new tab as intent-opened, so closing it while shown closes the activity.
        intentRunnable.tabController.pendingSwitch = true;
        BrowserTab tab = intentRunnable.tabController.tabManager.lastTab();
        if (tab != null) {
            tab.setTag(Boolean.TRUE);
        }
    }
}
