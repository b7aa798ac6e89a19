/*
 * Robolectric test of the works list: it writes one video file into the app's media folder, opens
 * WdspActivity with type and title extras, and checks that the list shows that one item. It then
 * checks that a tap starts nothing, that the long-press menu's first entry starts SimplePlayer
 * with the file's path, and that its second entry deletes the file and empties the list.
 */
package com.welroza.takephotos

import android.app.Activity
import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.welroza.takephotos.activty.SimplePlayer
import com.welroza.takephotos.activty.WdspActivity
import org.jetbrains.anko.internals.AnkoInternals
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WorksTest {
    @Test fun worksListPlaysAndDeletes() {
        // FakeMediaStore is registered under the "media" authority, which MediaStore URIs use, so
        // content-resolver calls to them reach it.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(from.application).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        val f = File(App.getContext().getMediaPath(), "a.mp4").apply { writeText("x") }
        // Starting from the plain activity only records the intent in its shadow, and the next
        // line builds WdspActivity from that recorded intent, so it gets the same extras as when
        // the app starts it.
        AnkoInternals.internalStartActivity(from, WdspActivity::class.java, arrayOf("type" to 1, "title" to "我的作品"))
        val a = Robolectric.buildActivity(WdspActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.list)
        assertEquals(1, list.adapter!!.itemCount)
        // A RecyclerView creates its child views only during layout, so without these two calls
        // getChildAt(0) would return null.
        list.measure(480, 800)
        list.layout(0, 0, 480, 800)
        fun item() = list.getChildAt(0)
        // Each call long-presses the item again and checks the menu order first, so index 0 is
        // always the first entry and index 1 the second.
        fun choose(i: Int) {
            assertTrue(item().performLongClick())
            val d = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("播放", d.listView.adapter.getItem(0))
            assertEquals("删除", d.listView.adapter.getItem(1))
            shadowOf(d).clickOnItem(i)
        }
        item().performClick()
        // A plain tap must start no activity.
        assertNull(shadowOf(a).nextStartedActivity)
        choose(0)
        val i = shadowOf(a).nextStartedActivity
        assertEquals(SimplePlayer::class.java.name, i.component!!.className)
        assertEquals(f.path, i.getStringExtra("path"))
        // The second entry must remove the file from disk and the row from the adapter.
        choose(1)
        assertFalse(f.exists())
        assertEquals(0, list.adapter!!.itemCount)
    }
}
