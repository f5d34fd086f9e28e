/*
 * Builds okhttp multipart form parts for document uploads. A text part carries a plain value. A
 * file part always goes under the form name "file" and is typed by mediaType from its extension.
 * The short-named methods only forward to the create methods.
 */
package com.dorvoria.mobilewallet.tools;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Parts of the multipart uploads in network.api.ClientDocumentApi, whose parameters are all
 * MultipartBody.Part: a text field, or the file under the form name "file" with its own file name.
 */
public class MultipartBuilder {

    /** A form field; a null value is sent empty. */
    public static MultipartBody.Part createTextPart(String name, String value) {
        // Substituting "" keeps a null value from reaching createFormData, so the field is still
        // sent.
        return MultipartBody.Part.createFormData(name, value == null ? "" : value);
    }

    /**
     * The upload's file part: name="file"; filename="&lt;fileName&gt;", typed from its extension. A
     * missing file is sent with no content, for the server to reject.
     */
    public static MultipartBody.Part createFilePart(String fileName, File file) {
        // The same fileName both picks the content type and is sent as the part's file name.
        MediaType type = MediaType.parse(mediaType(fileName));
        // The File overload streams the file when the request is written. The byte-array branch
        // gives a part of length zero with the same type.
        RequestBody body = file != null ? RequestBody.create(file, type) : RequestBody.create(new byte[0], type);
        return MultipartBody.Part.createFormData("file", fileName, body);
    }

    public static MultipartBody.Part textPart(String name, String value) {
        return createTextPart(name, value);
    }

    public static MultipartBody.Part filePart(String fileName, File file) {
        return createFilePart(fileName, file);
    }

    private static String mediaType(String fileName) {
        // Lowercasing with a fixed Locale.US makes the match independent of the device language.
        // For example "Scan.PDF" becomes "scan.pdf" and maps to application/pdf.
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.US);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".pdf")) return "application/pdf";
        // Any other or missing extension falls back to the generic binary type. For example
        // "notes.txt" or a null name.
        return "application/octet-stream";
    }
}
