package acr.browser.lightning.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.blueskyapp.startbrowersbeta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void startOpensHomepage() {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabsManager tabs = activity.getTabsManager();
        assertEquals(1, tabs.size());
        assertEquals("about:blank", tabs.getCurrentTab().getUrl());
        assertTrue(tabs.getCurrentTab().isShown());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tab_count)).getText().toString());
    }
}
