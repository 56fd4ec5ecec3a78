/*
 * Opens an Open, Delete, Rename, Share menu for a long-pressed row. It hands the picked index,
 * together with that row's FileItem, to FileActionListener.
 */
package acr.browser.lightning.explorer;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class FileLongClickListener implements AdapterView.OnItemLongClickListener {


    final FileChooser chooser;

    FileLongClickListener(FileChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View v, int position, long id) {

        String[] options = new String[]{"Open", "Delete", "Rename", "Share"};

        FileItem fileItem = chooser.adapter.getFile(position);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(chooser);
        dialogBuilder.setItems(options, new FileActionListener(this, fileItem));


        dialogBuilder.show();


        // Returning true consumes the long press so no normal click follows.
        return true;
    }
}
