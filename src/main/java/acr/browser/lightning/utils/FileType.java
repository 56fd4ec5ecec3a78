package acr.browser.lightning.utils;

import android.webkit.MimeTypeMap;

/**
 * The kind of a file, from the MIME type of its extension.
 */
public enum FileType {
    IMAGE, AUDIO, VIDEO, OTHER;

    public static FileType fromExtension(String extension) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mime == null) {
            return OTHER;
        } else if (mime.startsWith("image/")) {
            return IMAGE;
        } else if (mime.startsWith("audio/")) {
            return AUDIO;
        } else if (mime.startsWith("video/")) {
            return VIDEO;
        }
        return OTHER;
    }
}
