package acr.browser.lightning.app;

import acr.browser.lightning.activity.ThemableBrowserActivity;
import acr.browser.lightning.tabs.TabController;

import android.content.Context;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

@Singleton
@Component
public interface AppComponent {

    void inject(TabController tabController);

    void inject(ThemableBrowserActivity activity);

    @Component.Factory
    interface Factory {
        AppComponent create(@BindsInstance Context context);
    }
}
