package acr.browser.lightning.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
@Singleton
public class PreferenceManager {
    private final SharedPreferences prefs;

    @Inject
    public PreferenceManager(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getDownloadDirectory() {
        return prefs.getString("downloadDirectory", Environment.getExternalStoragePublicDirectory("BrowserDownload").getPath());
    }

    public String getHomepage() {
        return prefs.getString("homepage", "about:blank");
    }

    public void setSavedUrl(String url) {
        prefs.edit().putString("savedUrl", url).apply();
    }
}
