/*
 * Carries out the option a user picks from the long-press menu built by FileLongClickListener. The
 * menu order Open, Delete, Rename, Share maps to which values 0 to 3. Each branch works on the
 * FileChooser reached through parent.chooser: opening and sharing start activities from it,
 * deleting edits its files list and adapter, and renaming opens a second dialog whose
 * RenameListener reloads the directory. The menu dialog is dismissed after every branch.
 */
package acr.browser.lightning.explorer;

import acr.browser.lightning.utils.DisplayUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.blueskyapp.startbrowersbeta.R;

import java.io.File;

final class FileActionListener implements DialogInterface.OnClickListener {
    final FileLongClickListener parent;
    final FileItem item;

    FileActionListener(FileLongClickListener parent, FileItem fileItem) {
        this.parent = parent;
        this.item = fileItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Used by the delete and rename branches.
        File file = new File(item.getPath());

        switch (which) {

            case 0:

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String extension = MimeTypeMap.getFileExtensionFromUrl(item.getPath());
                    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    // An extension the MIME map does not know falls back to the wildcard type, so
                    // any viewer may offer itself.
                    if (mime == null)
                        mime = "*/*";
                    intent.setDataAndType(Uri.fromFile(new File(item.getPath())), mime);
                    // A failure here, such as no activity able to handle the intent, is caught and
                    // only logged, so the menu still closes.
                    parent.chooser.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1:

                // When the file system refuses the delete, the list is left untouched and keeps
                // matching the disk.
                if (!file.delete())
                    break;

                // chooser.files is the same list object FileLoadTask built the adapter on, so
                // removing the item from it and notifying the adapter updates the rows.
                parent.chooser.files.remove(item);
                parent.chooser.adapter.notifyDataSetChanged();

                break;
            case 2:

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(parent.chooser);
                // Back presses and taps outside do not close the rename dialog.
                dialogBuilder.setCancelable(false);

                dialogBuilder.setTitle(parent.chooser.getString(R.string.action_rename));
                EditText nameInput = new EditText(parent.chooser);

                // Prefilled with the current name so the user edits it rather than retyping it.
                nameInput.setText(item.getName());
                nameInput.setSingleLine();


                LinearLayout layout = new LinearLayout(parent.chooser);
                layout.setOrientation(LinearLayout.VERTICAL);
                int padding = DisplayUtils.dpToPx(10);
                layout.setPadding(padding, padding, padding, padding);
                layout.addView(nameInput);

                dialogBuilder.setView(layout);
                dialogBuilder.setOnCancelListener(new RenameCancelListener(this));
                // RenameListener keeps the EditText and the target File and reads the text only
                // when Ok is pressed.
                dialogBuilder.setPositiveButton("Ok", new RenameListener(this, nameInput, file));

                dialogBuilder.show();

                break;
            case 3:

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                String filename = item.getPath();
                // Takes the text after the last dot, for example gz for a path ending in a.tar.gz.
                // A path without a dot yields no extension to look up.
                String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.') + 1) : "";
                String type = mime.getMimeTypeFromExtension(ext);
                if (type == null)
                    type = "*/*";
                intent.setType(type);

                // Shares a FileProvider content URI instead of a file URI. The authority passed
                // must match a provider declared for the app.
                Uri contentUri = FileProvider.getUriForFile(parent.chooser.getBaseContext(), "com.myfileprovider", new File(item.getPath()));
                // Lets the receiving app read that content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);

                parent.chooser.startActivity(Intent.createChooser(intent, "Share To:"));

                break;
        }
        // Reached after every branch, including a refused delete.
        dialog.dismiss();
    }

}
