/*
 * Handles a tap on a row of FileChooser's list. For an entry whose isFile is true, it asks the
 * system to view the file with a MIME type guessed from its extension, falling back to the
 * wildcard type. Failures are only logged.
 */
package acr.browser.lightning.explorer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;

import java.io.File;

final class FileClickListener implements AdapterView.OnItemClickListener {

    final FileChooser chooser;

    FileClickListener(FileChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        FileItem fileItem = chooser.adapter.getFile(position);
        // isFile returns the selectable flag, which the FileItem constructor always sets to true,
        // so every row passes.
        if (fileItem.isFile()) {
            try {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                String extension = MimeTypeMap.getFileExtensionFromUrl(fileItem.getPath());
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (mime == null)
                    mime = "*/*";
                intent.setDataAndType(Uri.fromFile(new File(fileItem.getPath())), mime);
                chooser.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
