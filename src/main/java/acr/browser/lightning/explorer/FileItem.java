/*
 * Value object for one directory entry shown by FileChooser. It holds the name, size in bytes,
 * modification date, absolute path, icon resource name, extension and subtitle, and has no
 * setters.
 */
package acr.browser.lightning.explorer;

import android.graphics.Bitmap;

import java.util.Date;

public final class FileItem implements Comparable {
    private String name;
    private long size;
    private Date date;
    private String path;
    private String iconName;
    private boolean selectable;
    private Bitmap thumbnail;
    private String extension;
    private String subtitle;


    public FileItem(String name, long size, Date date, String path, String iconName, String extension, String subtitle) {
        this.name = name;
        this.size = size;
        this.date = date;
        this.path = path;
        this.iconName = iconName;
        this.thumbnail = null;
        this.extension = extension;
        this.selectable = true;
        this.subtitle = subtitle;
    }


    public final String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the selectable flag, which the constructor sets to true for every item.
     */
    public final boolean isFile() {
        return selectable;
    }

    public final String getExtension() {
        return extension;
    }

    /**
     * Natural order is by lower-cased name, so apple comes before Banana. An item whose own name
     * is null throws IllegalArgumentException.
     */
    @Override
    public final int compareTo(Object o) {
        FileItem fileItem = (FileItem) o;
        if (this.name != null) {
            return this.name.toLowerCase().compareTo(fileItem.name.toLowerCase());
        }
        throw new IllegalArgumentException();
    }

    public final String getName() {
        return name;
    }

    public final long getSize() {
        return size;
    }

    public final Date getDate() {
        return date;
    }

    public final String getPath() {
        return path;
    }

    public final String getIconName() {
        return iconName;
    }

}
