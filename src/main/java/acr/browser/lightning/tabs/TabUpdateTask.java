/*
 * Passed into the call chain in TabController.createTabFromIntent. When b runs, it tells the view
 * the tabs are initialized, updates the tab count and selects the manager's last tab.
 */
package acr.browser.lightning.tabs;

import com.anthonycr.a.j;

final class TabUpdateTask extends j {
    final TabController tabController;

    TabUpdateTask(TabController tabController) {
        this.tabController = tabController;
    }

    @Override
    public final void b() {
        tabController.browserView.notifyTabViewInitialized();
        tabController.browserView.updateTabNumber(tabController.tabManager.size());
        tabController.selectTab(tabController.tabManager.last());
    }
}
