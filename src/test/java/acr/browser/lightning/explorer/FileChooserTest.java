/*
 * Robolectric tests for FileChooser, the screen that lists the files of the BrowserDownload folder
 * under external storage. Each test writes files with chosen sizes and modification times, starts
 * the activity, and waits for its background load to swap in a new FileListAdapter before checking
 * the list through the adapter. Tests then drive the list, the sort menu, the long-press dialog,
 * the permission callback and the toolbar, idling the main looper so posted results are delivered.
 * Per the tests, long-press option indexes are 0 open, 1 delete, 2 rename and 3 share, and the
 * permission request code is 1.
 */
package acr.browser.lightning.explorer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.blueskyapp.startbrowersbeta.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {
    private Application app;
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Points the public-directory lookup at the emulated external storage root, so dir is that
        // root plus BrowserDownload. The helper writes files there, and the chooser lists them
        // from there.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        dir = Environment.getExternalStoragePublicDirectory("BrowserDownload");
    }

    /**
     * Creates the folder on demand and writes a file of zero bytes at the given length. It then
     * sets the modification time in epoch milliseconds, so the tests control the size, date and
     * order of each row.
     */
    private File file(String name, int bytes, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * Runs the tasks queued on the main looper, such as load results posted back by the scheduler.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a FileLoadTask to install a new adapter. */
    private static void awaitLoad(FileChooser chooser, FileListAdapter previous) throws Exception {
        // Polls for up to 200 × 20 ms, about 4 s, idling each time so a posted result can land. It
        // stops as soon as the adapter reference changes.
        for (int i = 0; i < 200 && chooser.adapter == previous; i++) {
            Thread.sleep(20);
            idle();
        }
        // The extra wait gives any load still in flight time to post. If no new adapter ever
        // appeared, the assertion fails the test.
        Thread.sleep(100);
        idle();
        assertNotSame(previous, chooser.adapter);
    }

    private FileChooser start() throws Exception {
        // Read access is granted before the activity is built, so the normal start path can list
        // the folder.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FileChooser chooser = Robolectric.buildActivity(FileChooser.class).setup().get();
        // The activity starts with no adapter, so comparing against null waits for the first load.
        awaitLoad(chooser, null);
        return chooser;
    }

    /**
     * Gives the file names in adapter order, separated by spaces; an empty list gives "".
     */
    private static String names(FileChooser chooser) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < chooser.adapter.getCount(); i++) {
            names.append(chooser.adapter.getFile(i).getName()).append(' ');
        }
        return names.toString().trim();
    }

    private static AlertDialog longPress(FileChooser chooser, int position, int option) {
        // Calls the listener directly with a null row view and id 0. This works because the
        // chooser looks the file up by position.
        chooser.listView.getOnItemLongClickListener().onItemLongClick(chooser.listView, null, position, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(option);
        idle();
        return dialog;
    }

    @Test
    public void listShowsFilesNewestFirstWithRows() throws Exception {
        // The times rise from a to c, so newest-first gives "c.txt b.mp4 a.mp3". The subfolder
        // must not appear because only files are listed.
        file("a.mp3", 1572864, 1000000000000L);
        file("b.mp4", 10, 1100000000000L);
        long newest = 1200000000000L;
        file("c.txt", 10, newest);
        new File(dir, "folder").mkdirs();
        FileChooser chooser = start();

        assertEquals("c.txt b.mp4 a.mp3", names(chooser));
        View row = chooser.adapter.getView(2, null, chooser.listView);
        assertEquals("a.mp3", ((TextView) row.findViewById(R.id.TextView01)).getText().toString());
        // 1572864 bytes / 1048576 = 1.5, shown as "1.5 Mb".
        assertEquals("1.5 Mb", ((TextView) row.findViewById(R.id.TextView02)).getText().toString());
        // Positions 0 to 2 hold c.txt, b.mp4 and a.mp3, which map to the generic, video and audio
        // icons.
        int[] icons = {R.drawable.file_icon, R.drawable.icon_video, R.drawable.icon_audio};
        for (int i = 0; i < 3; i++) {
            ImageView icon = (ImageView) chooser.adapter.getView(i, null, chooser.listView).findViewById(R.id.fd_Icon1);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        View first = chooser.adapter.getView(0, null, chooser.listView);
        // The expected date is formatted with the same pattern in the default time zone, so the
        // check does not depend on the zone.
        assertEquals(new SimpleDateFormat("MM/dd/yy HH:mm").format(new Date(newest)),
                ((TextView) first.findViewById(R.id.TextViewDate)).getText().toString());
    }

    @Test
    public void missingFolderGivesEmptyList() throws Exception {
        // The folder is never created here, so loading a missing directory must give an empty
        // adapter rather than fail.
        assertEquals(0, start().adapter.getCount());
    }

    @Test
    public void sortItemsToggleDescendingThenAscending() throws Exception {
        // Name, size, extension and date each give a distinct order. By size descending, for
        // example: b 30, c 20, a 10. By extension descending: txt, mp3, jpg.
        file("b.txt", 30, 3000000000000L);
        file("a.mp3", 10, 2000000000000L);
        file("c.jpg", 20, 1000000000000L);
        FileChooser chooser = start();
        int[] items = {R.id.sort_name, R.id.sort_capacity, R.id.sort_type, R.id.sort_date};
        String[] descending = {"c.jpg b.txt a.mp3", "b.txt c.jpg a.mp3", "b.txt a.mp3 c.jpg", "b.txt a.mp3 c.jpg"};
        String[] ascending = {"a.mp3 b.txt c.jpg", "a.mp3 c.jpg b.txt", "c.jpg a.mp3 b.txt", "c.jpg a.mp3 b.txt"};
        for (int i = 0; i < items.length; i++) {
            // The first click on each item sorts descending, even right after another item left
            // the list ascending; the second click reverses the order.
            shadowOf(chooser).clickMenuItem(items[i]);
            assertEquals(descending[i], names(chooser));
            shadowOf(chooser).clickMenuItem(items[i]);
            assertEquals(ascending[i], names(chooser));
        }
    }

    @Test
    public void tapOpensFileWithItsType() throws Exception {
        file("song.mp3", 10, 2000000000000L);
        file("data.zzz", 10, 1000000000000L);
        FileChooser chooser = start();
        String[] types = {"audio/mpeg", "*/*"};
        for (int i = 0; i < 2; i++) {
            shadowOf(chooser.listView).performItemClick(i);
            Intent intent = shadowOf(chooser).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(types[i], intent.getType());
            assertEquals(Uri.fromFile(new File(chooser.adapter.getFile(i).getPath())), intent.getData());
        }
    }

    @Test
    public void longPressOpenDeleteAndShare() throws Exception {
        File kept = file("kept.mp3", 10, 2000000000000L);
        File gone = file("gone.txt", 10, 1000000000000L);
        FileChooser chooser = start();

        // kept.mp3 is newer, so it is at position 0 and gone.txt is at position 1.
        longPress(chooser, 0, 0);
        assertEquals("audio/mpeg", shadowOf(chooser).getNextStartedActivity().getType());

        longPress(chooser, 0, 3);
        Intent share = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing wraps ACTION_SEND in a chooser and passes a content Uri from the file provider,
        // not a file Uri.
        assertEquals("content", stream.getScheme());
        assertEquals("com.myfileprovider", stream.getAuthority());

        // There is no awaitLoad here, so the deletion must already show in the list once the
        // looper idles.
        longPress(chooser, 1, 1);
        assertFalse(gone.exists());
        assertTrue(kept.exists());
        assertEquals("kept.mp3", names(chooser));
    }

    @Test
    public void renameMovesFileInItsFolderAndIgnoresEmptyName() throws Exception {
        File old = file("old.txt", 10, 1000000000000L);
        FileChooser chooser = start();

        AlertDialog rename = renameDialog(chooser);
        FileListAdapter before = chooser.adapter;
        // An empty name must leave the file in place and keep the same adapter object, meaning no
        // reload is started.
        enterName(rename, "");
        assertTrue(old.exists());
        assertSame(before, chooser.adapter);

        rename = renameDialog(chooser);
        enterName(rename, "new.txt");
        // A valid name renames the file inside the same folder and triggers a fresh load.
        awaitLoad(chooser, before);
        assertFalse(old.exists());
        assertTrue(new File(dir, "new.txt").exists());
        assertEquals("new.txt", names(chooser));
    }

    private static AlertDialog renameDialog(FileChooser chooser) {
        longPress(chooser, 0, 2);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void enterName(AlertDialog dialog, String name) {
        ViewGroup custom = (ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        // The dialog's custom view holds a container whose first child is the name field,
        // prefilled with the current name.
        EditText field = (EditText) ((ViewGroup) custom.getChildAt(0)).getChildAt(0);
        assertEquals("old.txt", field.getText().toString());
        field.setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void permissionIsAskedAndGrantReloads() throws Exception {
        file("a.txt", 10, 1000000000000L);
        // Permission is not granted, yet the chooser still asks with code 1 and completes a first
        // load.
        FileChooser chooser = Robolectric.buildActivity(FileChooser.class).setup().get();
        assertEquals(1, shadowOf(chooser).getLastRequestedPermission().requestCode);
        awaitLoad(chooser, null);
        FileListAdapter before = chooser.adapter;
        // Simulating a grant for code 1 must start another load, which shows up as a new adapter.
        chooser.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        awaitLoad(chooser, before);
        assertEquals("a.txt", names(chooser));
    }

    @Test
    public void rationaleStartAsksAndListsEachFileOnceAndDismissesProgress() throws Exception {
        file("a.txt", 10, 1000000000000L);
        // On the rationale path, the permission is still requested, the file is listed once, and
        // neither the progress dialog nor any other dialog is left showing.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        FileChooser chooser = Robolectric.buildActivity(FileChooser.class).setup().get();
        assertEquals(1, shadowOf(chooser).getLastRequestedPermission().requestCode);
        awaitLoad(chooser, null);
        assertEquals("a.txt", names(chooser));
        assertFalse(chooser.progressDialog.isShowing());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void upAndBackCloseTheScreen() throws Exception {
        FileChooser chooser = start();
        ViewGroup toolbar = (ViewGroup) chooser.findViewById(R.id.toolbar);
        // The toolbar's up button is an ImageButton child; clicking it must finish the activity. A
        // fresh activity then checks the back key.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(chooser.isFinishing());
        chooser = start();
        chooser.onBackPressed();
        assertTrue(chooser.isFinishing());
    }
}
