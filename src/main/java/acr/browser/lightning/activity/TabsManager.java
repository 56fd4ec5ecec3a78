package acr.browser.lightning.activity;

import acr.browser.lightning.view.BrowserTab;

import android.content.Intent;

import com.anthonycr.a.Completable;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered tabs of one browser screen and the current one.
 */
public class TabsManager {
    private final List<BrowserTab> tabs = new ArrayList<>();
    private final List<Runnable> afterInitialization = new ArrayList<>();
    private BrowserTab currentTab;
    private TabChangeListener tabChangeListener;
    private boolean initialized;

    /**
     * Opens the intent's URL, or the homepage when it has none, as the current tab, then runs
     * what waited for initialization.
     */
    public Completable initializeTabs(final BrowserActivity activity, final Intent intent, final boolean incognito) {
        return new Completable(() -> {
            String url = intent == null ? null : intent.getDataString();
            currentTab = newTab(activity, url != null ? url : activity.preferences.getHomepage(), incognito);
            initialized = true;
            for (Runnable runnable : afterInitialization) {
                runnable.run();
            }
            afterInitialization.clear();
        });
    }

    public void doAfterInitialization(Runnable runnable) {
        if (initialized) {
            runnable.run();
        } else {
            afterInitialization.add(runnable);
        }
    }

    public BrowserTab newTab(BrowserActivity activity, String url, boolean incognito) {
        BrowserTab tab = new BrowserTab(activity, url, incognito);
        tabs.add(tab);
        return tab;
    }

    /**
     * Removes and destroys the tab; when it was the current one, its left neighbour (or the new
     * first tab) becomes current and true is returned.
     */
    public boolean deleteTab(int position) {
        BrowserTab tab = tabs.remove(position);
        tab.onDestroy();
        if (tab != currentTab) {
            return false;
        }
        currentTab = tabs.isEmpty() ? null : tabs.get(Math.max(0, position - 1));
        return true;
    }

    public BrowserTab switchToTab(int position) {
        currentTab = tabs.get(position);
        return currentTab;
    }

    public BrowserTab getTabAtPosition(int position) {
        return position < 0 || position >= tabs.size() ? null : tabs.get(position);
    }

    public BrowserTab getCurrentTab() {
        return currentTab;
    }

    public int indexOfCurrentTab() {
        return tabs.indexOf(currentTab);
    }

    public int positionOf(BrowserTab tab) {
        return tabs.indexOf(tab);
    }

    public List<BrowserTab> getTabs() {
        return tabs;
    }

    public BrowserTab lastTab() {
        return tabs.isEmpty() ? null : tabs.get(tabs.size() - 1);
    }

    public int last() {
        return tabs.size() - 1;
    }

    public int size() {
        return tabs.size();
    }

    public void resumeAll() {
        for (BrowserTab tab : tabs) {
            tab.onResume();
        }
    }

    public void setTabChangeListener(TabChangeListener listener) {
        tabChangeListener = listener;
    }

    public void notifyTabChanged(BrowserTab tab) {
        if (tabChangeListener != null) {
            tabChangeListener.tabChanged(tab);
        }
    }

    public void shutdown() {
        for (BrowserTab tab : tabs) {
            tab.onDestroy();
        }
        tabs.clear();
        currentTab = null;
        initialized = false;
    }
}
