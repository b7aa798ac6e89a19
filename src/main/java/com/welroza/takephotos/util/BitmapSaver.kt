/*
 * Saves a bitmap as a JPEG photo and registers it in MediaStore, so MediaLoader.loadImages lists
 * it.
 */
package com.welroza.takephotos.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import com.welroza.takephotos.repository.FileUtil
import java.io.File
import java.io.FileOutputStream

object BitmapSaver {
    /** Writes a JPEG into the public pictures folder and adds its MediaStore row. */
    @JvmStatic
    fun save(context: Context, bitmap: Bitmap?) {
        if (bitmap == null) return
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // Creates the folder on first use and leaves an existing folder as it is.
        dir.mkdirs()
        val file = File(dir, FileUtil.createFileName() + ".jpg")
        // Quality is 90. use closes the stream even if compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The row is added only after the file is complete. date_added is in seconds, and the
        // newest-first image queries sort on it.
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("_data", file.path)
            put("_display_name", file.name)
            put("mime_type", "image/jpeg")
            put("date_added", System.currentTimeMillis() / 1000)
        })
    }
}
