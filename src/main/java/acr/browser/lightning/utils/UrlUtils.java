package acr.browser.lightning.utils;

public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * The browser's own pages are its about: URLs.
     */
    public static boolean isSpecialUrl(String url) {
        return url != null && url.startsWith("about:");
    }
}
