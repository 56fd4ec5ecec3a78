/*
 * Loads the contents of currentDir in the background for FileChooser. The constructor runs on the
 * caller's thread and replaces the chooser's files list and progress dialog. onPreExecute shows
 * the dialog. doInBackground scans the directory into FileItem objects, sorts them with mode 7 and
 * appends them to that list. onPostExecute dismisses the dialog and builds a new FileListAdapter
 * on the list for the ListView.
 */
package acr.browser.lightning.explorer;

import acr.browser.lightning.utils.FileType;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

final class FileLoadTask extends AsyncTask {
    final FileChooser chooser;


    public FileLoadTask(FileChooser fileChooser, Context context) {
        this.chooser = fileChooser;

        fileChooser.files = new ArrayList();
        fileChooser.progressDialog = new ProgressDialog(context);

        fileChooser.progressDialog.setCancelable(true);
    }

    private List scanFiles() {

        File[] fileList = chooser.currentDir.listFiles();

        List fileDetail = new ArrayList();
        try {
            for (File file : fileList) {
                long size = file.length();

                Date date = new Date(file.lastModified());

                // Only regular files are listed; subdirectories are skipped.
                if (file.isFile()) {

                    String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                    // icon_audio and icon_video are chosen for audio and video extensions, and
                    // file_icon for everything else. FileListAdapter resolves these as drawable
                    // names.
                    if (FileType.fromExtension(extension) == FileType.AUDIO) {

                        fileDetail.add(new FileItem(file.getName(), size, date, file.getAbsolutePath(), "icon_audio", extension, ""));
                    } else if (FileType.fromExtension(extension) == FileType.VIDEO) {

                        fileDetail.add(new FileItem(file.getName(), size, date, file.getAbsolutePath(), "icon_video", extension, ""));
                    } else {

                        fileDetail.add(new FileItem(file.getName(), size, date, file.getAbsolutePath(), "file_icon", extension, ""));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        chooser.sortFiles(fileDetail, 7);
        // Appends to the list the constructor created, so scanFiles returns that same list object,
        // which onPostExecute then gives to the adapter.
        chooser.files.addAll(fileDetail);

        return chooser.files;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return scanFiles();
    }

    @Override
    protected final void onPostExecute(Object result) {

        List fileDetail = (List) result;

        if (chooser.progressDialog.isShowing())
            chooser.progressDialog.dismiss();


        chooser.sortFiles(fileDetail, 7);

        // A new adapter is built for each load on chooser.files; the listeners reach it through
        // chooser.adapter.
        chooser.adapter = new FileListAdapter(chooser, fileDetail);
        chooser.listView.setAdapter(chooser.adapter);
        chooser.adapter.notifyDataSetChanged();
        super.onPostExecute(fileDetail);
    }

    @Override
    protected final void onPreExecute() {
        chooser.progressDialog.setMessage("Loading, please wait...");
        chooser.progressDialog.show();
    }

}
