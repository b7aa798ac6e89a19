/*
 * Stands in for MediaStore in tests by keeping inserted rows in a list. Each row records its table
 * from the URI path. Queries and deletes filter on that table, and the generic file table matches
 * every row.
 */
package com.welroza.takephotos

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import java.io.File

/** In-memory MediaStore, registered by Robolectric.setupContentProvider(FakeMediaStore::class.java, "media"). */
class FakeMediaStore : ContentProvider() {
    private val rows = ArrayList<ContentValues>()
    private fun has(u: Uri, r: ContentValues) = u.pathSegments[1].let { it == "file" || it == r.get("kind") }

    override fun onCreate() = true
    override fun getType(u: Uri) = null
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun insert(u: Uri, v: ContentValues?): Uri {
        // Copies the values before storing them. The returned URI ends in the new row count.
        rows += ContentValues(v).apply { put("kind", u.pathSegments[1]) }
        return Uri.withAppendedPath(u, "${rows.size}")
    }
    /**
     * Sorting looks only at date_added: ascending, then reversed when the order ends in DESC. A
     * requested column that a row lacks comes back as null.
     */
    override fun query(u: Uri, p: Array<String>, s: String?, a: Array<String>?, sort: String?) = MatrixCursor(p).apply {
        val l = rows.filter { has(u, it) }
        (if (sort == null) l else l.sortedBy { it.getAsLong("date_added") }.let { if (sort.endsWith("DESC")) it.reversed() else it })
            .forEach { r -> addRow(p.map { r.get(it) }) }
    }
    /**
     * Returns the number of rows removed, because the left-hand size is read before removeAll
     * runs. Only the first argument is compared with _data, and the selection text is ignored.
     */
    override fun delete(u: Uri, s: String?, a: Array<String>?) = rows.size - rows.apply { removeAll { has(u, it) && it.get("_data") == a?.get(0) } }.size

    companion object {
        /**
         * Inserts through the real content resolver, so the row goes to whatever provider is
         * registered for media.
         */
        fun add(u: Uri, path: String, date: Long, duration: Long = 0) = RuntimeEnvironment.getApplication().contentResolver.insert(u,
            ContentValues().apply { put("_data", path); put("_display_name", File(path).name); put("date_added", date); put("duration", duration) })
    }
}
