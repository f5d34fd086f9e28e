/*
 * Loads resource drawables with a colour tint. It also manages named files in a wallet_files
 * folder under the app's files dir: locating, creating, copying and deleting them, and converting
 * them to and from bitmaps and base64 bytes. Two kinds of lookup exist side by side.
 * getFileForWrite and its aliases give the path whether or not the file exists, while getFile and
 * its aliases return null for a missing file, and most other methods build on one of the two. IO
 * failures are logged through DebugLog and reported as false or null rather than thrown.
 */
package com.dorvoria.mobilewallet.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Tinted drawables, and the files the app keeps by name (photos, signatures, videos, PDFs) in one
 * folder under its files dir. Name-based getters return null when the file does not exist.
 */
public class DrawableUtils {

    /** Matches the provider the manifest declares with res/xml/drawable_utils_paths.xml. */
    private static final String FILE_PROVIDER_SUFFIX = ".fileprovider";
    /**
     * The longest side, in pixels, that scaleBitmap lets through unchanged.
     */
    private static final int MAX_BITMAP_SIDE = 1024;

    // ---------------- Drawables ----------------

    /** The drawable resource, tinted with the colour resource; null if it cannot be loaded. */
    public static Drawable getTintedDrawable(Context context, int drawableId, int colorId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) {
            return null;
        }
        // Wrapping and mutating gives this drawable its own state, so the tint does not reach
        // other uses of the same resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        // getColor throws for a colour id it cannot resolve; only a null drawable is turned into a
        // null result.
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorId));
        return drawable;
    }

    public static Drawable getTintedDrawableWithBounds(Context context, int drawableId, int colorId) {
        Drawable drawable = getTintedDrawable(context, drawableId, colorId);
        if (drawable != null) {
            // Sets the bounds to the intrinsic size, which setCompoundDrawables needs because it
            // draws with the bounds as given.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    public static Drawable changeDrawableColor(Context context, int drawableId, int colorId) {
        return getTintedDrawable(context, drawableId, colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId, int colorId) {
        return getTintedDrawable(context, drawableId, colorId);
    }

    public static Drawable getColoredDrawable(Context context, int drawableId, int colorId) {
        return getTintedDrawable(context, drawableId, colorId);
    }

    public static Drawable getEndTintedDrawable(Context context, int drawableId, int colorId) {
        return getTintedDrawable(context, drawableId, colorId);
    }

    public static Drawable getIconDrawable(Context context, int drawableId, int colorId) {
        return getTintedDrawable(context, drawableId, colorId);
    }

    public static Drawable getTintedIcon(Context context, int drawableId, int colorId) {
        return getTintedDrawable(context, drawableId, colorId);
    }

    public static Drawable loadDrawable(Context context, int drawableId, int colorId) {
        return getTintedDrawable(context, drawableId, colorId);
    }

    public static Drawable loadTintedDrawable(Context context, int drawableId, int colorId) {
        return getTintedDrawable(context, drawableId, colorId);
    }

    public static Drawable tint(Context context, int drawableId, int colorId) {
        return getTintedDrawable(context, drawableId, colorId);
    }

    public static Drawable tinted(Context context, int drawableId, int colorId) {
        return getTintedDrawable(context, drawableId, colorId);
    }

    public static Drawable tintedDrawable(Context context, int drawableId, int colorId) {
        return getTintedDrawable(context, drawableId, colorId);
    }

    // ---------------- Files kept by name ----------------

    public static File getStorageDir(Context context) {
        File dir = new File(context.getFilesDir(), "wallet_files");
        // The result of mkdirs is ignored. It is false when the folder already exists, and a
        // failed creation shows up later as an IO error on the file.
        dir.mkdirs();
        return dir;
    }

    /** The file for the name, whether or not it exists yet. */
    public static File getFileForWrite(Context context, String name) {
        // Nothing is created on disk apart from the folder.
        return new File(getStorageDir(context), name);
    }

    public static File getImageFile(String name, Context context) {
        // The argument order differs from getImageFile(Context, String). This one returns the file
        // even when it is missing, while that one returns null.
        return getFileForWrite(context, name);
    }

    public static String getFilePath(Context context, String name) {
        return getFileForWrite(context, name).getAbsolutePath();
    }

    public static String getVideoFile(Context context, String name) {
        // Returns the path text whether or not the file exists.
        return getFilePath(context, name);
    }

    /** The stored file, or null if the name is empty or no such file exists. */
    public static File getFile(Context context, String name) {
        // Covers null as well as empty, so a missing preference value maps to null.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        File file = getFileForWrite(context, name);
        return file.exists() ? file : null;
    }

    public static File getImageFile(Context context, String name) {
        return getFile(context, name);
    }

    public static File getFileByName(Context context, String name) {
        return getFile(context, name);
    }

    public static File getFileFromName(Context context, String name) {
        return getFile(context, name);
    }

    public static File getSavedFile(Context context, String name) {
        return getFile(context, name);
    }

    public static File getSelfieFile(Context context, String name) {
        return getFile(context, name);
    }

    public static File getStoredFile(Context context, String name) {
        return getFile(context, name);
    }

    public static File getFileFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    public static boolean fileExists(Context context, String name) {
        return getFile(context, name) != null;
    }

    public static boolean hasImage(Context context, String name) {
        return fileExists(context, name);
    }

    /** A new, uniquely named JPEG file in the storage folder, for the camera to write. */
    public static File createImageFile(Context context) throws IOException {
        // Creates an empty IMG_*.jpg file with a generated middle part, so that two captures never
        // share a name.
        return File.createTempFile("IMG_", ".jpg", getStorageDir(context));
    }

    /** A new file in the cache dir, or null if it cannot be created. */
    public static File createTempFile(Context context, String prefix) {
        try {
            // Every file gets a .jpg suffix, whatever the prefix. A prefix shorter than three
            // characters throws IllegalArgumentException, which this catch does not handle.
            return File.createTempFile(prefix, ".jpg", context.getCacheDir());
        } catch (IOException e) {
            DebugLog.logDebug(e.toString());
            return null;
        }
    }

    /** A content uri that other apps (camera, PDF viewer) may be granted; needs the FileProvider. */
    public static Uri getFileUri(Context context, File file) {
        // The authority is the package name plus the suffix. A file outside the provider's
        // declared paths makes getUriForFile throw.
        return FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
    }

    public static boolean copyFile(File source, File destination) {
        try {
            // Overwrites an existing destination. The folder that holds the destination must
            // already exist.
            Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            DebugLog.logDebug(e.toString());
            return false;
        }
    }

    // ---------------- Deleting ----------------

    /** Deletes the stored file; false if the name is empty or nothing was deleted. */
    public static boolean deleteFile(Context context, String name) {
        File file = getFile(context, name);
        // delete runs only when the file exists, so false means either that there was no file or
        // that the delete failed.
        return file != null && file.delete();
    }

    public static boolean deleteImageFile(Context context, String name) {
        return deleteFile(context, name);
    }

    public static boolean deleteImage(Context context, String name) {
        return deleteFile(context, name);
    }

    public static boolean deleteStoredFile(Context context, String name) {
        return deleteFile(context, name);
    }

    public static boolean deleteVideoFile(Context context, String name) {
        return deleteFile(context, name);
    }

    public static boolean deleteVideo(Context context, String name) {
        return deleteFile(context, name);
    }

    public static boolean deleteSignatureFile(Context context, String name) {
        return deleteFile(context, name);
    }

    public static boolean deleteFileByKey(Context context, String name) {
        return deleteFile(context, name);
    }

    public static boolean clearCapturedFiles(Context context, String name) {
        return deleteFile(context, name);
    }

    /** Deletes the file whose name is stored under the preference key, and the key. */
    public static boolean clearCapturedFile(Context context, String preferenceKey) {
        // The name is read with a null default, which getFile turns into null, so an unset key
        // deletes nothing and returns false.
        boolean deleted = deleteFile(context, PreferenceUtils.getString(context, preferenceKey, null));
        // The key is removed whether or not the delete succeeded.
        PreferenceUtils.remove(context, preferenceKey);
        return deleted;
    }

    /** Deletes the file at the absolute path. */
    public static boolean deleteImageFile(String path) {
        File file = getFileFromPath(path);
        return file != null && file.delete();
    }

    /** Deletes the file at the path, such as a picked PDF copied into the files dir. */
    public static boolean clearCapturedPdf(String path) {
        return deleteImageFile(path);
    }

    // ---------------- Bitmaps and bytes ----------------

    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Decodes the file and turns it upright as its EXIF orientation says; null if unreadable. */
    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int degrees;
        try {
            degrees = new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            // An unreadable EXIF block leaves the bitmap as it was decoded.
            return bitmap;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Example: a 4000x3000 decode with 90 degrees gives a 3000x4000 bitmap. Filtering is
        // switched on for the rotated copy.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap loadBitmap(Context context, String name) {
        File file = getFile(context, name);
        return file == null ? null : loadBitmap(file.getAbsolutePath());
    }

    /** Shrinks the bitmap so that its longer side is at most 1024 pixels, keeping its shape. */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        // Example: 4000x3000 gives a scale of 1024/4000 = 0.256 and a 1024x768 result. An 800x600
        // bitmap is returned as the same object.
        int longerSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longerSide <= MAX_BITMAP_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_BITMAP_SIDE / longerSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /** Writes the bitmap as a JPEG, replacing the file. */
    public static boolean writeBitmapToFile(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG quality is 90. FileOutputStream truncates any old content, and the stream is
            // closed even when compress fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            DebugLog.logDebug(e.toString());
            return false;
        }
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, File file) {
        return writeBitmapToFile(bitmap, file);
    }

    public static boolean saveDrawableToFile(Context context, BitmapDrawable drawable, String name) {
        // A null drawable returns false without touching the disk. The target comes from
        // getFileForWrite, so the file need not exist yet.
        return drawable != null && writeBitmapToFile(drawable.getBitmap(), getFileForWrite(context, name));
    }

    /** Writes the bytes to the stored file, replacing it. */
    public static boolean saveFile(Context context, byte[] bytes, String name) {
        if (bytes == null) {
            return false;
        }
        try {
            // Files.write creates the file, or truncates it before writing.
            Files.write(getFileForWrite(context, name).toPath(), bytes);
            return true;
        } catch (IOException e) {
            DebugLog.logDebug(e.toString());
            return false;
        }
    }

    public static boolean saveImage(Context context, byte[] bytes, String name) {
        return saveFile(context, bytes, name);
    }

    public static boolean saveImageFile(Context context, byte[] bytes, String name) {
        return saveFile(context, bytes, name);
    }

    public static boolean saveSignature(Context context, byte[] bytes, String name) {
        return saveFile(context, bytes, name);
    }

    public static byte[] decodeBase64(String encoded) {
        // Text that is not valid base64 throws IllegalArgumentException here rather than returning
        // null.
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    public static byte[] toBytes(String encoded) {
        return decodeBase64(encoded);
    }

    /** The image in the base64 text as a drawable, or null if it is not an image. */
    public static BitmapDrawable decodeBase64ToDrawable(String encoded) {
        byte[] bytes = decodeBase64(encoded);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // With null Resources, the drawable uses the default density instead of the screen's.
        return bitmap == null ? null : new BitmapDrawable(null, bitmap);
    }
}
