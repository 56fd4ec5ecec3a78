/*
 * Coordinates browser tabs between a TabsManager and a BrowserView. It creates, selects, removes
 * and shuts down tabs, and after each change tells the view what to show and how many tabs there
 * are. currentTab holds the tab whose WebView is attached, and only switchToTab changes it. The
 * view passed in is also cast to BrowserCallback and, when tabs are created, to BrowserActivity,
 * so it must be all three. pendingSwitch, set by IntentUrlRunnable and FileUrlDialogListener, lets
 * removeTab close the activity when a tab opened from an intent is closed.
 */
package acr.browser.lightning.tabs;

import acr.browser.lightning.activity.BrowserActivity;
import acr.browser.lightning.activity.TabsManager;
import acr.browser.lightning.app.BrowserApp;
import acr.browser.lightning.callback.BrowserCallback;
import acr.browser.lightning.preference.PreferenceManager;
import acr.browser.lightning.utils.UrlUtils;
import acr.browser.lightning.view.BrowserTab;

import android.content.Intent;

import javax.inject.Inject;

import com.anthonycr.a.m;
import com.b.a.b_2;

public class TabController {
    private static final String TAG = TabController.class.getSimpleName();
    b_2 preferences;
    @Inject
    PreferenceManager preferenceManager;
    final BrowserView browserView;

    final TabsManager tabManager;
    private final boolean incognito;
    private BrowserTab currentTab;
    boolean pendingSwitch;

    /**
     * Injects preferenceManager, then registers a TabChangeHandler on the shared manager; shutdown
     * removes that listener.
     */
    public TabController(BrowserView view, boolean inc) {
        BrowserApp.getAppComponent().inject(this);
        tabManager = ((BrowserCallback) view).getTabsManager();
        browserView = view;
        incognito = inc;
        tabManager.setTabChangeListener(new TabChangeHandler(this));

    }

    /**
     * Removes tabs from the end until the last one is the current tab, then removes index 0 until
     * the current tab sits at position 0, so only the current tab is kept.
     */
    public final void closeAllTabs() {
        while (tabManager.last() != tabManager.indexOfCurrentTab())
            removeTab(tabManager.last());

        while (tabManager.indexOfCurrentTab() != 0)
            removeTab(0);
    }

    public final void removeTab(int position) {
        BrowserTab tabToDelete = tabManager.getTabAtPosition(position);
        if (tabToDelete != null) {
            // A closed tab's URL is saved unless it is a special URL or this controller is
            // incognito.
            if (!UrlUtils.isSpecialUrl(tabToDelete.getUrl()) && !incognito)
                preferenceManager.setSavedUrl(tabToDelete.getUrl());

            boolean isShown = tabToDelete.isShown();
            // True only for a tab that came from an external intent (pendingSwitch set, tag TRUE)
            // and is on screen. Closing such a tab also closes the activity.
            boolean closesActivity = pendingSwitch && isShown && Boolean.TRUE.equals(tabToDelete.getTag());
            BrowserTab oldCurrentTab = tabManager.getCurrentTab();
            // Closing the only tab while it shows a special page or the homepage closes the
            // activity and leaves the tab in the manager.
            if (tabManager.size() == 1 && oldCurrentTab != null && (UrlUtils.isSpecialUrl(oldCurrentTab.getUrl()) || oldCurrentTab.getUrl().equals(preferenceManager.getHomepage()))) {
                browserView.closeActivity();
            } else {
                // The WebView is detached before deletion only if this tab is the one on screen.
                if (isShown)
                    browserView.removeTabView();

                // A true result from deleteTab makes the controller select whatever index the
                // manager now reports as current.
                if (tabManager.deleteTab(position))
                    selectTab(tabManager.indexOfCurrentTab());

                BrowserTab newCurrentTab = tabManager.getCurrentTab();
                browserView.notifyTabViewRemoved(position);
                // With no current tab left, the browser itself is closed.
                if (newCurrentTab == null)
                    browserView.closeBrowser();
                else {
                    // The view is told about a new current tab only when the current tab actually
                    // changed.
                    if (newCurrentTab != oldCurrentTab)
                        browserView.notifyTabViewChanged(tabManager.indexOfCurrentTab());

                    // The flag is cleared here so that closing other tabs later does not close the
                    // activity.
                    if (closesActivity) {
                        pendingSwitch = false;
                        browserView.closeActivity();
                    }
                    browserView.updateTabNumber(tabManager.size());
                }
            }
        }
    }

    public final void notifyTabPosition(BrowserTab tab) {
        browserView.notifyTabViewChanged(tabManager.positionOf(tab));
    }

    public final void createTabFromIntent(Intent intent) {

        // initializeTabs receives the view as a BrowserActivity, and a TabUpdateTask is passed
        // into the chained calls on its result.
        tabManager.initializeTabs((BrowserActivity) browserView, intent, incognito).a(m.c()).a(new TabUpdateTask(this));
    }

    public final void setCurrentTabUrl(String url) {
        BrowserTab tab = tabManager.getCurrentTab();
        if (tab != null) {
            tab.loadUrl(url);
        }
    }

    public final synchronized boolean newTab(String url, boolean shown) {
        BrowserTab tab = tabManager.newTab((BrowserActivity) browserView, url, incognito);
        // A tab that becomes the only one has its timers resumed.
        if (tabManager.size() == 1) {
            tab.resumeTimers();
        }
        browserView.notifyTabViewAdded();
        if (shown) {
            // The manager switches first, and switchToTab then attaches the tab it returns. The
            // method always returns true.
            switchToTab(tabManager.switchToTab(tabManager.last()));
        }
        browserView.updateTabNumber(tabManager.size());
        return true;
    }

    public final void shutdown() {
        // Detaches the view and destroys the current tab before the manager shuts down.
        switchToTab(null);
        tabManager.setTabChangeListener(null);
        tabManager.shutdown();
    }

    public final synchronized void selectTab(int position) {
        // Out-of-range positions are ignored, so an empty manager selects nothing.
        if (position >= 0 && position < tabManager.size())
            switchToTab(tabManager.switchToTab(position));
    }

    /**
     * A null tab, or one without a WebView, detaches the view and pauses and destroys the previous
     * current tab. In every case currentTab then holds the argument.
     */
    public final void switchToTab(BrowserTab tab) {
        if (tab == null) {
            browserView.removeTabView();
            if (currentTab != null) {
                currentTab.pauseTimers();
                currentTab.onDestroy();
            }
        } else if (tab.getWebView() == null) {
            browserView.removeTabView();
            if (currentTab != null) {
                currentTab.pauseTimers();
                currentTab.onDestroy();
            }
        } else {
            // When a live tab replaces it, the previous tab is only moved to the background, not
            // paused.
            if (currentTab != null) {
                currentTab.setForegroundTab(false);
            }
            tab.resumeTimers();
            tab.onResume();
            tab.setForegroundTab(true);
            browserView.updateProgress(tab.getProgress());
            browserView.setBackButtonEnabled(tab.canGoBack());
            browserView.setForwardButtonEnabled(tab.canGoForward());
            browserView.updateUrl(tab.getUrl(), true);
            browserView.setTabView(tab.getWebView());
            // A tab the manager does not hold, with a negative position, updates the view without
            // a list notification.
            if (tabManager.positionOf(tab) >= 0) {
                browserView.notifyTabViewChanged(tabManager.positionOf(tab));
            }
        }
        currentTab = tab;
    }

    public final void handleIntent(Intent intent) {
        tabManager.doAfterInitialization(new IntentUrlRunnable(this, intent));
    }

    public final void setCurrentTabTitle(String title) {
        BrowserTab tab = tabManager.getCurrentTab();
        if (tab != null) {
            tab.setTitle(title);
        }
    }

    public final void reloadCurrentTab() {
        BrowserTab tab = tabManager.getCurrentTab();
        if (tab != null) {
            tab.reload();
        }
    }

    public final void restoreTabs() {
        tabManager.resumeAll();
    }
}
