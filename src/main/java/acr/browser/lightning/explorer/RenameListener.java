/*
 * Ok handler of the rename dialog. It renames the target file to the typed name in the same
 * directory and reloads the chooser's listing when the rename succeeds.
 */
package acr.browser.lightning.explorer;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import java.io.File;

final class RenameListener implements DialogInterface.OnClickListener {
    final File target;
    final EditText nameInput;
    final FileActionListener parent;

    RenameListener(FileActionListener parent, EditText nameInput, File target) {
        this.parent = parent;
        this.nameInput = nameInput;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Empty input leaves the file as it is.
        if (!TextUtils.isEmpty(nameInput.getText().toString())) {

            File newFile = new File(target.getParent() + "/" + nameInput.getText().toString());
            // A failed rename reloads nothing.
            if (target.renameTo(newFile))
                parent.parent.chooser.loadFiles(parent.parent.chooser);

        }
    }
}
