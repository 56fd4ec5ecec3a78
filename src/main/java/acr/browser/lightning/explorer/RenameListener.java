package acr.browser.lightning.explorer;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import java.io.File;

final class RenameListener implements DialogInterface.OnClickListener {
    final File target;
    final EditText nameInput;
    final FileActionListener parent;

    RenameListener(FileActionListener parent, EditText Name, File item) {
        this.parent = parent;
        this.nameInput = Name;
        this.target = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // An empty name is ignored.
        if (!TextUtils.isEmpty(nameInput.getText().toString())) {

            // The new name stays in the same parent directory. The list is reloaded only when
            // renameTo succeeds; a failure is silent.
            File newFile = new File(target.getParent() + "/" + nameInput.getText().toString());
            boolean response = target.renameTo(newFile);
            if (response)
                parent.parent.chooser.loadFiles(parent.parent.chooser);

        }
    }
}
