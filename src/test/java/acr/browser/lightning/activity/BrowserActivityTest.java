package acr.browser.lightning.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import acr.browser.lightning.explorer.FileChooser;
import acr.browser.lightning.view.BrowserTab;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blueskyapp.startbrowersbeta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private ActivityController<? extends BrowserActivity> controller;
    private BrowserActivity activity;
    private TabsManager tabs;

    private void start(Class<? extends BrowserActivity> screen, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (url != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
        }
        controller = Robolectric.buildActivity(screen, intent).setup();
        activity = controller.get();
        tabs = activity.getTabsManager();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void menu(int item) {
        shadowOf(activity).clickMenuItem(item);
        idle();
    }

    private void type(String url) {
        EditText field = (EditText) activity.findViewById(R.id.search);
        field.setText(url);
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
    }

    private String tabCount() {
        return ((TextView) activity.findViewById(R.id.tab_count)).getText().toString();
    }

    private WebView shownWebView() {
        return (WebView) ((FrameLayout) activity.findViewById(R.id.content_frame)).getChildAt(0);
    }

    private String savedUrl() {
        return activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("savedUrl", null);
    }

    private WebChromeClient chrome() {
        return shadowOf(shownWebView()).getWebChromeClient();
    }

    @Test
    public void startShowsOneTabWithHomepageOrIntentUrl() {
        start(BrowserActivity.class, null);
        assertEquals(1, tabs.size());
        assertEquals("about:blank", tabs.getCurrentTab().getUrl());
        assertSame(tabs.getCurrentTab().getWebView(), shownWebView());
        assertEquals("1", tabCount());

        start(BrowserActivity.class, "http://example.com/");
        assertEquals("http://example.com/", shownWebView().getUrl());
    }

    @Test
    public void tabsOpenSelectAndClose() {
        start(BrowserActivity.class, null);
        type("http://first.test/");
        assertEquals("http://first.test/", tabs.getCurrentTab().getUrl());
        menu(R.id.action_new_tab);
        assertEquals("2", tabCount());
        assertSame(tabs.getTabAtPosition(1).getWebView(), shownWebView());

        menu(R.id.action_tabs);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(list.getListView()).performItemClick(0);
        idle();
        assertEquals("http://first.test/", shownWebView().getUrl());

        menu(R.id.action_close_tab);
        assertEquals("http://first.test/", savedUrl());
        assertEquals("1", tabCount());
        assertTrue(tabs.getCurrentTab().isShown());
        menu(R.id.action_close_tab);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingRules() {
        start(IncognitoActivity.class, "http://private.test/");
        menu(R.id.action_new_tab);
        activity.setDisplayedTab(0);
        menu(R.id.action_close_tab);
        assertNull("incognito saves no URL", savedUrl());

        start(BrowserActivity.class, "http://a.test/");
        menu(R.id.action_new_tab);
        menu(R.id.action_close_tab);
        assertNull("special URLs are not saved", savedUrl());
        assertEquals("left neighbour is current", "http://a.test/", shownWebView().getUrl());

        menu(R.id.action_new_tab);
        menu(R.id.action_new_tab);
        activity.setDisplayedTab(1);
        menu(R.id.action_close_other_tabs);
        assertEquals(1, tabs.size());
        assertEquals("about:blank", tabs.getCurrentTab().getUrl());

        start(BrowserActivity.class, "http://only.test/");
        BrowserTab only = tabs.getCurrentTab();
        menu(R.id.action_close_tab);
        assertEquals(0, tabs.size());
        assertNull(only.getWebView());
        assertTrue("no tab left closes the browser", activity.isFinishing());
    }

    @Test
    public void newIntentsLoadOrOpenTabs() {
        start(BrowserActivity.class, null);
        Intent intoCurrent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://current.test/")).putExtra("URL_INTENT_ORIGIN", 1);
        controller.newIntent(intoCurrent);
        idle();
        assertEquals(1, tabs.size());
        assertEquals("http://current.test/", tabs.getCurrentTab().getUrl());

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/a.html")));
        idle();
        assertEquals(1, tabs.size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("file:///sdcard/a.html", shownWebView().getUrl());

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://other.test/")));
        idle();
        assertEquals("3", tabCount());
        assertEquals("http://other.test/", shownWebView().getUrl());
        menu(R.id.action_close_tab);
        assertTrue("an intent's tab closed while shown closes the screen", activity.isFinishing());
    }

    @Test
    public void currentTabTitleReloadAndShutdown() {
        start(BrowserActivity.class, "http://t.test/");
        BrowserTab tab = tabs.getCurrentTab();
        chrome().onReceivedTitle(shownWebView(), "Page");
        assertEquals("Page", activity.getTitle().toString());
        assertEquals("Page", tab.toString());
        menu(R.id.action_reload);
        assertEquals(1, shadowOf(shownWebView()).getReloadInvocations());
        controller.pause().resume();
        assertTrue(shadowOf(tab.getWebView()).wasOnResumeCalled());
        controller.destroy();
        assertNull(tab.getWebView());
    }

    @Test
    public void webViewReportsReachTheScreen() {
        start(BrowserActivity.class, "http://w.test/");
        WebView web = shownWebView();
        chrome().onProgressChanged(web, 40);
        assertEquals(40, activity.getProgress());

        View video = new View(activity);
        WebChromeClient.CustomViewCallback hidden = () -> video.setTag("hidden");
        chrome().onShowCustomView(video, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, hidden);
        assertTrue(activity.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        chrome().onHideCustomView();
        assertFalse(activity.isFullScreen());
        assertEquals("hidden", video.getTag());

        Uri[][] chosen = new Uri[1][];
        chrome().onShowFileChooser(web, (ValueCallback<Uri[]>) uris -> chosen[0] = uris, null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/1")));
        assertEquals(Uri.parse("content://x/1"), chosen[0][0]);

        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = web.new WebViewTransport();
        chrome().onCreateWindow(web, false, true, message);
        assertEquals(2, tabs.size());
        chrome().onCloseWindow(shownWebView());
        idle();
        assertEquals(1, tabs.size());
    }

    @Test
    public void menuHistoryDownloadsAndIncognito() {
        start(BrowserActivity.class, "http://h.test/");
        shadowOf(shownWebView()).pushEntryToHistory("http://old.test/");
        menu(R.id.action_history);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        idle();
        assertEquals("http://old.test/", shownWebView().getUrl());

        menu(R.id.action_downloads);
        assertEquals(FileChooser.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu(R.id.action_incognito);
        assertEquals(IncognitoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
