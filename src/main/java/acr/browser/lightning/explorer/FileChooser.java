/*
 * Activity that lists the files of the configured download directory and lets the user open,
 * delete, rename, share and re-sort them. onCreate sets up the list and toolbar, attaches the
 * click and long-click listeners, and starts a FileLoadTask that fills the files list and builds
 * the adapter. A granted storage permission triggers another load. The listener and task classes
 * in this package read and replace the package-private fields files, adapter, currentDir,
 * progressDialog and listView directly, so adapter stays null until the first load finishes.
 */
package acr.browser.lightning.explorer;

import acr.browser.lightning.activity.ThemableBrowserActivity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.blueskyapp.startbrowersbeta.R;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FileChooser extends ThemableBrowserActivity {

    /**
     * Request code for the storage permission request. The field is a final int with a constant
     * initializer, so onRequestPermissionsResult can use it as a case label.
     */
    private final int requestCode = 1;
    FileListAdapter adapter;
    /**
     * Raw list of FileItem objects. FileLoadTask replaces it in its constructor, and the adapter
     * is built on that same list.
     */
    List files;
    File currentDir;
    ProgressDialog progressDialog;
    ListView listView;
    /**
     * A default only: onCreate replaces it with the download directory from preferences before
     * anything is listed.
     */
    private String downloadPath = Environment.getExternalStoragePublicDirectory("BrowserDownload").getPath();
    /**
     * Each flag records the direction last applied to its column. A menu tap flips the flag, and
     * true selects the descending mode.
     */
    private boolean sortByName = false;
    private boolean sortByType = false;
    private boolean sortByDate = false;
    private boolean sortByCapacity = false;

    public FileChooser() {
        files = new ArrayList();
    }

    /**
     * Starts a new FileLoadTask on each call. Its constructor swaps in a new files list and
     * progress dialog before the background scan begins.
     */
    void loadFiles(Context context) {

        new FileLoadTask(this, context).execute();

    }

    /**
     * Sorts the list in place with a FileComparator in the given mode, 0 to 7, using a US-locale
     * Collator so ordering is the same on every device. An empty list skips the sort.
     */
    final void sortFiles(List fileList, int sortType) {

        Collator collator = Collator.getInstance(Locale.US);

        if (!fileList.isEmpty()) {

            Collections.sort(fileList, new FileComparator(this, sortType, collator));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.file_download_layout);

        listView = (ListView) findViewById(R.id.lvDownload);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // Coloring the status bar needs the Lollipop window API, so older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(this.getResources().getColor(R.color.gray_medium));
        }
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        }
        downloadPath = preferences.getDownloadDirectory();

        // Directory the load task lists; only files directly inside it are shown.
        currentDir = new File(downloadPath);

        listView.setOnItemClickListener(new FileClickListener(this));

        listView.setOnItemLongClickListener(new FileLongClickListener(this));

        // Files are loaded whatever the permission state; a missing permission is asked for in
        // both branches below.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
            }
        }
        // Runs even while a permission request is pending, so the first scan may find nothing; a
        // grant then loads again.
        loadFiles(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_file_download, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Each sort item toggles its flag and picks the ascending or descending mode: name 0/1,
        // size 2/3, type 4/5, date 6/7. For example, the first tap on name sets sortByName and
        // sorts with mode 1 (descending), and the second tap sorts with mode 0.
        switch (menuItem.getItemId()) {
            case R.id.sort_name:

                if (sortByName) {
                    sortByName = false;
                    sortFiles(files, 0);

                } else {
                    sortByName = true;
                    sortFiles(files, 1);

                }
                // files is the list the adapter holds, so notifying redraws the rows in the new
                // order.
                adapter.notifyDataSetChanged();
                return true;

            case R.id.sort_capacity:

                if (sortByCapacity) {
                    sortByCapacity = false;
                    sortFiles(files, 2);
                } else {
                    sortByCapacity = true;
                    sortFiles(files, 3);

                }
                adapter.notifyDataSetChanged();

                return true;

            case R.id.sort_type:

                if (sortByType) {
                    sortByType = false;
                    sortFiles(files, 4);
                } else {
                    sortByType = true;
                    sortFiles(files, 5);
                }
                adapter.notifyDataSetChanged();
                return true;

            case R.id.sort_date:

                if (sortByDate) {
                    sortByDate = false;
                    sortFiles(files, 6);
                } else {
                    sortByDate = true;
                    sortFiles(files, 7);
                }
                adapter.notifyDataSetChanged();

                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResult) {


        switch (code) {
            case requestCode: {
                // The platform can return an empty result array when the request is interrupted,
                // hence the length check.
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {

                    // Loads again now that reading is allowed.
                    loadFiles(this);
                }
            }
        }
    }

}
