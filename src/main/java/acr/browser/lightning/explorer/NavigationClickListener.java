package acr.browser.lightning.explorer;

import android.view.View;

/**
 * The toolbar's navigation (up) closes the chooser.
 */
final class NavigationClickListener implements View.OnClickListener {
    final FileChooser chooser;

    NavigationClickListener(FileChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onClick(View v) {
        chooser.finish();
    }
}
