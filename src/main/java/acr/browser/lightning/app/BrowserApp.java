package acr.browser.lightning.app;

import android.app.Application;

public class BrowserApp extends Application {
    private static AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.factory().create(this);
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }
}
