package acr.browser.lightning.explorer;

import android.content.DialogInterface;

final class RenameCancelListener implements DialogInterface.OnCancelListener {
    final FileActionListener parent;

    RenameCancelListener(FileActionListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
