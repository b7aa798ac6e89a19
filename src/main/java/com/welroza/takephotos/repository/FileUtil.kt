/*
 * File helpers: deletion that ignores a null path, and a timestamp name that BitmapSaver uses for
 * new JPEGs.
 */
package com.welroza.takephotos.repository

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileUtil {
    fun deleteFile(path: String?) {
        if (path != null) File(path).delete()
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    fun createFileName(): String = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
}
