/*
 * Creates an empty, uniquely named .jpg file in the app's external Pictures directory;
 * createTempFile needs a prefix of at least three characters and throws IOException when creation
 * fails.
 */
package com.dorvoria.mobilewallet.tools

import android.content.Context
import android.os.Environment

import java.io.File
import java.io.IOException

object ImageFileFactory {
    @JvmStatic
    @Throws(IOException::class)
    fun createImageFile(context: Context, filenamePrefix: String): File {
        return File.createTempFile(
            filenamePrefix,  /* prefix */
            ".jpg",  /* suffix */
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
        )
    }
}
