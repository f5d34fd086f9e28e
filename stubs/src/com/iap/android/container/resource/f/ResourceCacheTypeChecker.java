package com.iap.android.container.resource.f;

import java.util.Locale;

/**
 * Stand-in for the IAP container's resource type check (not served by any registry), by the
 * extension of the address's path: .html/.htm (or no extension) is a main document; scripts,
 * style sheets, images and fonts are web assets.
 */
public final class ResourceCacheTypeChecker {

    private static final String[] WEB_ASSETS = {"js", "css", "png", "jpg", "jpeg", "gif", "webp", "svg",
            "ico", "woff", "woff2", "ttf", "otf", "json"};

    private ResourceCacheTypeChecker() {
    }

    public static boolean isWebAsset(String url) {
        String ext = extension(url);
        for (String e : WEB_ASSETS) {
            if (e.equals(ext)) return true;
        }
        return false;
    }

    public static boolean isMainDocument(String url) {
        String ext = extension(url);
        return ext.isEmpty() || ext.equals("html") || ext.equals("htm");
    }

    /** The lower-case extension of the path (query and fragment left out), or "". */
    private static String extension(String url) {
        if (url == null) return "";
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            int slash = path.indexOf('/', scheme + 3);
            path = slash < 0 ? "" : path.substring(slash);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
