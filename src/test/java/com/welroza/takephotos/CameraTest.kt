/*
 * Robolectric tests of the camera screen and the folder listing. camera() drives one
 * CameraActivity through its filter, shutter, timer, flash, ratio and album buttons. It checks
 * saved photos through MediaLoader against FakeMediaStore, which both the saver and the loader
 * reach through the content resolver.
 */
package com.welroza.takephotos

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.welroza.takephotos.activty.*
import com.welroza.takephotos.entity.MediaModel
import com.welroza.takephotos.repository.MediaLoader
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration.ofMillis
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class CameraTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())
    /**
     * Polls up to 300 times, idling the looper and sleeping 10 ms each time, so delayed work has
     * about three seconds to start an activity. firstNotNullOf throws if none starts.
     */
    private fun started(a: Activity) = (1..300).firstNotNullOf { looper.idle(); Thread.sleep(10); shadowOf(a).nextStartedActivity }
    /**
     * MediaLoader calls the listener before returning, so the collected list is complete when load
     * returns.
     */
    private fun load(f: (MediaLoader.OnMediaLoadedListener) -> Unit) = ArrayList<MediaModel>().also { r ->
        f(object : MediaLoader.OnMediaLoadedListener { override fun onMediaLoaded(mediaList: ArrayList<MediaModel>) { r += mediaList } })
    }
    private fun photos() = load { MediaLoader.loadImages(app, it) }

    @Test
    fun camera() {
        // Must come before the activity is built, so that every media query and insert lands in
        // FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.camera).performClick()
        val a = Robolectric.buildActivity(CameraActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        looper.idle()
        val v = { id: Int -> a.findViewById<View>(id) }

        v(R.id.ibFilter).performClick()
        looper.idle()
        val rv = v(R.id.recyclerFilter) as RecyclerView
        // Picks the filter at adapter position 2. The second ibFilter click must hide the list
        // again.
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        v(R.id.ibFilter).performClick()
        assertEquals(View.GONE, rv.visibility)
        v(R.id.ibTakePhoto).performClick()
        val shot = started(a)
        assertEquals(ImageDetailsActivity::class.java.name to 0, shot.component!!.className to shot.getIntExtra("position", -1))
        // The low byte of the ARGB pixel is blue. At (300, 400) the filtered photo must read 20,
        // within 8.
        assertEquals(20.0, (ImageIO.read(File(photos().single().path)).getRGB(300, 400) and 255).toDouble(), 8.0)

        v(R.id.ibTimer).performClick()
        val cd = v(R.id.tvCountdown) as TextView
        // One ibTimer click shows the countdown at 1. Two more must leave a three-second timer,
        // since the shutter then shows 2 and then 1.
        assertEquals(View.VISIBLE to "1", cd.visibility to cd.text.toString())
        repeat(2) { v(R.id.ibTimer).performClick() }
        v(R.id.ibTakePhoto).performClick()
        looper.idleFor(ofMillis(100))
        // The first 100 ms lets the countdown start. Each following second must show the next
        // digit, and no photo screen may start before zero.
        for (s in "21") { looper.idleFor(ofMillis(1000)); assertEquals("$s", cd.text.toString()) }
        assertNull(shadowOf(a).nextStartedActivity)
        looper.idleFor(ofMillis(1000))
        val t = started(a)
        looper.idleFor(ofMillis(5000))
        // After the count, the view must read 3 again and two photos must exist.
        assertEquals("3" to 2, cd.text.toString() to photos().size)
        // Photos are listed newest first, so the details screen at position i must be titled with
        // the i-th listed name.
        for (i in 0..1) assertEquals(photos()[i].name, Robolectric.buildActivity(ImageDetailsActivity::class.java, t.putExtra("position", i))
            .setup().get().findViewById<QMUITopBarLayout>(R.id.topBar).topBar.title)
        MediaLoader.deleteMedia(app, photos()[0].path)
        assertEquals(1, photos().size)

        v(R.id.ibFlashing).performClick()
        assertTrue(v(R.id.ibFlashing).isSelected)
        v(R.id.ibSwitch).performClick()
        // Switching cameras must clear the flash selection.
        assertFalse(v(R.id.ibFlashing).isSelected)

        v(R.id.ibRatio).performClick()
        val found = ArrayList<View>()
        // The ratio menu is a popup. The view clicked is the parent of the 1:1 label, and the
        // preview container's constraint ratio must follow it.
        shadowOf(app).latestPopupWindow.contentView.findViewsWithText(found, "1:1", View.FIND_VIEWS_WITH_TEXT)
        (found.single().parent as View).performClick()
        assertEquals("1:1", (v(R.id.flMainContainer).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio)

        v(R.id.ibAlbum).performClick()
        val album = shadowOf(a).nextStartedActivity
        assertEquals(WdspActivity::class.java.name to 2, album.component!!.className to album.getIntExtra("type", 0))
    }

    @Test
    fun folderNewestFirst() {
        val dir = File(app.cacheDir, "w").apply { resolve("sub").mkdirs() }
        // Names x, z and y get modification times 0, 1000000 and 2000000 ms. The sub folder checks
        // that directories are skipped.
        for ((i, n) in "xzy".withIndex()) File(dir, "$n").apply { writeText("$n"); setLastModified(1000000L * i) }
        assertEquals(listOf("y", "z", "x"), load { MediaLoader.loadMediaFromPath(app, dir.path, it) }.map { it.name })
    }
}
