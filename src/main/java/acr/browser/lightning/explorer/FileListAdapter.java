/*
 * Adapter that renders FileItem rows for FileChooser's list from the file_view layout, reusing a
 * recycled row view when one is passed in. It reads from the same List it hands to ArrayAdapter,
 * so changes that FileChooser and its listeners make to that list show up after
 * notifyDataSetChanged.
 */
package acr.browser.lightning.explorer;

import acr.browser.lightning.utils.FileType;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blueskyapp.startbrowersbeta.R;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.List;

public final class FileListAdapter extends ArrayAdapter {
    /**
     * Up to three decimals with no trailing zeros, for example 1.5 rather than 1.500.
     */
    DecimalFormat sizeFormat = new DecimalFormat("#.###");
    private Context context;
    private int layoutResId;
    private List files;

    public FileListAdapter(Context context, List files) {
        super(context, R.layout.file_view, files);

        this.context = context;
        this.layoutResId = R.layout.file_view;
        this.files = files;
    }

    public final FileItem getFile(int position) {
        // Casts because the list is raw; a position past the end throws IndexOutOfBoundsException.
        return (FileItem) files.get(position);
    }

    @Override
    public final Object getItem(int position) {
        return getFile(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {

            // Inflates a new row, with no parent, only when no recycled view is given.
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, null);
        }
        FileItem fileItem = (FileItem) files.get(position);
        if (fileItem != null) {

            TextView subtitle;
            TextView date;
            ImageView imageView;
            TextView text1 = (TextView) view.findViewById(R.id.TextView01);
            subtitle = (TextView) view.findViewById(R.id.TextView02);
            date = (TextView) view.findViewById(R.id.TextViewDate);
            String iconName = fileItem.getIconName();
            imageView = (ImageView) view.findViewById(R.id.fd_Icon1);
            FileType type = FileType.fromExtension(fileItem.getExtension());

            // For image files, the icon is the file itself decoded at full size. Other types look
            // up a drawable by the icon name set in FileLoadTask, such as icon_audio.
            if (type == FileType.IMAGE) {
                imageView.setImageBitmap(BitmapFactory.decodeFile(fileItem.getPath()));
            } else {
                iconName = "drawable/" + iconName;
                // getIdentifier resolves a name such as drawable/icon_audio in the app package to
                // a resource id.
                int id = context.getResources().getIdentifier(iconName, null, context.getPackageName());
                Drawable drawable = context.getResources().getDrawable(id);
                imageView.setImageDrawable(drawable);
            }

            text1.setText(fileItem.getName());
            if (fileItem.isFile()) {
                // Converts bytes to megabytes, keeping three decimals through integer math first.
                // For example, 1572864 bytes gives 1572864000 / 1048576 = 1500, then 1500 / 1000 =
                // 1.5, shown as 1.5 Mb.
                float f = (((fileItem.getSize() * 1000L) / 1048576L) / 1000F);
                subtitle.setText(sizeFormat.format(f) + " Mb");
            } else {
                subtitle.setText(fileItem.getSubtitle());
            }

            // Month, day and two-digit year, followed by 24-hour time.
            Format formatter = new SimpleDateFormat("MM/dd/yy HH:mm");
            String stringDate = formatter.format(fileItem.getDate());
            date.setText(stringDate);
        }

        return view;
    }
}
