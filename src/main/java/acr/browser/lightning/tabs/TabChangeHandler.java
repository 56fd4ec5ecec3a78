package acr.browser.lightning.tabs;

import acr.browser.lightning.activity.TabChangeListener;
import acr.browser.lightning.view.BrowserTab;

/**
 * Hands a changed tab to TabController, which reports its position to the view.
 */
final class TabChangeHandler implements TabChangeListener {
    final TabController tabController;

    TabChangeHandler(TabController tabController) {
        this.tabController = tabController;
    }

    @Override
    public final void tabChanged(BrowserTab tab) {
        tabController.notifyTabPosition(tab);
    }
}
