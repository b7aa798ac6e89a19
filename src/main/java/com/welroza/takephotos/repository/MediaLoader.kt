/*
 * Reads media lists and hands each finished list to a listener before returning, so a caller can
 * use the list right after the call. Images, videos and audio come from their MediaStore tables,
 * newest first, while loadMediaFromPath lists a folder. deleteMedia removes index rows by path,
 * and formatDuration turns milliseconds into a clock label.
 */
package com.welroza.takephotos.repository

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.welroza.takephotos.entity.MediaModel
import java.io.File

/** Lists media from MediaStore or a folder; listeners are called synchronously. */
object MediaLoader {

    interface OnMediaLoadedListener {
        fun onMediaLoaded(mediaList: ArrayList<MediaModel>)
    }

    fun loadImages(context: Context, listener: OnMediaLoadedListener) =
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, listener)

    fun loadVideos(context: Context, listener: OnMediaLoadedListener) =
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, listener)

    fun loadAudios(context: Context, listener: OnMediaLoadedListener) =
        query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, listener)

    private fun query(context: Context, uri: Uri, timed: Boolean, listener: OnMediaLoadedListener) {
        val list = ArrayList<MediaModel>()
        // The loop reads columns by position: name at 0, path at 1 and, for video and audio only,
        // duration at 2. Images get duration 0.
        val columns = if (timed) arrayOf("_display_name", "_data", "duration") else arrayOf("_display_name", "_data")
        // A null cursor skips the loop, so the listener still gets an empty list. use closes the
        // cursor.
        context.contentResolver.query(uri, columns, null, null, "date_added DESC")?.use {
            while (it.moveToNext()) list.add(MediaModel(it.getString(0), it.getString(1), if (timed) it.getLong(2) else 0))
        }
        listener.onMediaLoaded(list)
    }

    /** The files of a folder, newest first; durations are not read (0). */
    @Suppress("UNUSED_PARAMETER")
    fun loadMediaFromPath(context: Context, path: String, listener: OnMediaLoadedListener) {
        // listFiles gives null for a missing or unreadable folder, which becomes an empty list.
        // Subfolders are dropped. Files x, z, y modified at 0, 1000000 and 2000000 ms come back as
        // y, z, x.
        val files = File(path).listFiles()?.filter { it.isFile }?.sortedByDescending { it.lastModified() }.orEmpty()
        listener.onMediaLoaded(files.mapTo(ArrayList()) { MediaModel(it.name, it.path, 0) })
    }

    /**
     * Removes only index rows whose _data equals path, from the generic files table and the image
     * and video tables. The file itself stays, and a null path does nothing.
     */
    fun deleteMedia(context: Context, path: String?) {
        if (path == null) return
        for (uri in arrayOf(MediaStore.Files.getContentUri("external"),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI))
            context.contentResolver.delete(uri, "_data=?", arrayOf(path))
    }

    /**
     * Minutes are not wrapped into hours: 125000 ms gives 02:05, and 3600000 ms gives 60:00.
     */
    fun formatDuration(ms: Int): String = String.format("%02d:%02d", ms / 60000, ms / 1000 % 60)
}
