package acr.browser.lightning.activity;

import acr.browser.lightning.view.BrowserTab;

public interface TabChangeListener {

    void tabChanged(BrowserTab tab);
}
