package acr.browser.lightning.explorer;

import android.content.DialogInterface;

final class RenameCancelListener implements DialogInterface.OnCancelListener {
    RenameCancelListener(FileActionListener parent) {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
