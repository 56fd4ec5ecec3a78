package acr.browser.lightning.activity;

/**
 * The browser screen for incognito tabs: closed tabs' URLs are not saved.
 */
public class IncognitoActivity extends BrowserActivity {

    @Override
    protected boolean isIncognito() {
        return true;
    }
}
