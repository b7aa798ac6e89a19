/*
 * End-to-end Robolectric tests of the video tools, which need ffmpeg and ffprobe on the PATH. Each
 * test creates a short test-pattern clip, opens a tool through its static start helper, fills its
 * inputs, presses save and waits for the saved toast. It then checks the single output file in the
 * app's media folder with ffprobe or a pixel read.
 */
package com.welroza.takephotos

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import com.welroza.takephotos.activity.function.*
import com.welroza.takephotos.activty.function.RotateActivity
import com.welroza.takephotos.activty.function.ToGifActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoToolsTest {
    private val from by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    /**
     * A getter, so the folder is looked up again on each use.
     */
    private val dir get() = File(App.getContext().getMediaPath())
    private val v by lazy { clip() }

    /**
     * Writes two seconds of 320x240 test pattern at 10 frames per second to a new temp file in the
     * cache folder.
     */
    private fun clip() = File.createTempFile("clip", ".mp4", App.getContext().cacheDir).path.also {
        ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10", "-t", "2", it)
            .start().waitFor()
    }

    /**
     * Prints the requested entries as bare comma-separated values, so a 320x240 stream reads
     * 320,240.
     */
    private fun probe(f: File, e: String = "stream=width,height") = ProcessBuilder("ffprobe", "-v", "error", "-of",
        "csv=p=0", "-show_entries", e, f.path).start().inputStream.bufferedReader().readText().trim()

    /**
     * Decodes a 2x2 block at (50, 50) of the first frame as RGB bytes. It counts as red when the
     * first pixel has R above 150 and G below 100.
     */
    private fun red(f: File) = ProcessBuilder("ffmpeg", "-v", "error", "-i", f.path, "-vf", "crop=2:2:50:50", "-frames:v",
        "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start().inputStream.readBytes().map { it.toInt() and 255 }
        .let { it[0] > 150 && it[1] < 100 }

    @Suppress("UNCHECKED_CAST")
    private fun open(start: (Context) -> Unit): Activity {
        // The tool is built from the intent its own start helper sent.
        start(from)
        val i = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<Activity>, i).setup().get()
    }

    private fun press(a: Activity, vararg s: String): String? {
        val box = a.findViewById<ViewGroup>(R.id.inputs)
        val g = box?.getChildAt(0)
        // With a RadioGroup, each argument is the index of an option to click. Otherwise the
        // arguments fill the EditTexts in order.
        if (g is RadioGroup) s.forEach { g.getChildAt(it.toInt()).performClick() }
        else s.forEachIndexed { i, t -> (box.getChildAt(i) as EditText).setText(t) }
        // Cleared first, so a null result means save raised no toast.
        ShadowToast.reset()
        a.findViewById<View>(R.id.save_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    private fun saves(a: Activity, vararg s: String): File {
        // No toast right after save means the inputs passed the checks.
        assertNull(press(a, *s))
        // Polls up to 601 times at 100 ms, about a minute, idling the looper so the finishing
        // toast posted to the main thread can appear.
        for (t in 0..600) {
            if (ShadowToast.getTextOfLatestToast() != null) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Exactly one output file must exist, and the toast must name its path.
        val f = dir.listFiles()!!.single()
        assertEquals("已保存到${f.path}", ShadowToast.getTextOfLatestToast())
        return f
    }

    /**
     * Crop at (10, 10), 100 wide and 80 high.
     */
    @Test fun crop() = assertEquals("100,80", probe(saves(open { CropActivity.start(it, v) }, "10", "10", "100", "80")))

    /**
     * Cutting from 0.5 s to 1.5 s must give about one second.
     */
    @Test fun cut() = assertEquals(1f, probe(saves(open { CutActivity.start(it, v) }, "0.5", "1.5"), "format=duration").toFloat(), .1f)

    @Test fun gif() = assertTrue(saves(open { ToGifActivity.start(it, v) }, "0", "1").name.endsWith(".gif"))

    @Test fun filter() = assertTrue(red(saves(open { FilterActivity.start(it, v) }, "2")))

    /**
     * Compress option 0 must halve 320x240 to 160x120.
     */
    @Test fun compress() = assertEquals("160,120", probe(saves(open { CompressActivity.start(it, v) }, "0")))

    @Test fun relogo() { saves(open { RelogoActivity.start(it, v) }, "10", "10", "50", "40") }

    /**
     * Two different two-second clips must join into about four seconds.
     */
    @Test fun join() = assertEquals(4f, probe(saves(open { JoinerActivity.start(it, arrayListOf(v, clip())) }), "format=duration").toFloat(), .2f)

    @Test fun graffiti() {
        val a = open { GraffitiActivity.start(it, v) }
        val board = a.findViewById<ViewGroup>(R.id.preview_area).getChildAt(1)
        // Actions 0, 2 and 1 are down, move and up. Together they draw one stroke from (10, 10) to
        // (90, 90) on the layer at child index 1.
        for ((e, x) in listOf(0 to 10f, 2 to 90f, 1 to 90f)) board.dispatchTouchEvent(MotionEvent.obtain(0, 0, e, x, x, 0))
        saves(a)
    }

    @Test fun rotate() {
        // The shadow player needs media info for this path before it can prepare it: 2000 ms long,
        // with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(v), ShadowMediaPlayer.MediaInfo(2000, 0))
        val a = open { RotateActivity.start(it, v) } as RotateActivity
        // Robolectric has no real surface, so the texture callback is called by hand to start the
        // preview.
        a.onSurfaceTextureAvailable(SurfaceTexture(false), 320, 240)
        shadowOf(Looper.getMainLooper()).idle()
        // One quarter turn swaps width and height.
        a.findViewById<View>(R.id.rotate_button).performClick()
        assertEquals("240,320", probe(saves(a)))
        // Saving paused the playing preview; leaving the screen still releases the player.
        a.onSurfaceTextureDestroyed(SurfaceTexture(false))
        val player = RotateActivity::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(a)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player as MediaPlayer).state)
    }

    @Test fun toolsRefuseMistakes() {
        // Each bad input must be refused with its own toast.
        fun refuses(tip: String, a: Activity, vararg s: String) = assertEquals(tip, press(a, *s))
        refuses("裁剪区域无效", open { CropActivity.start(it, v) }, "0", "0", "0", "80")
        refuses("结束时间需大于开始时间", open { CutActivity.start(it, v) }, "1", "1")
        refuses("请输入开始和结束时间", open { ToGifActivity.start(it, v) }, "1", "")
        refuses("请选择滤镜", open { FilterActivity.start(it, v) })
        refuses("请选择压缩尺寸", open { CompressActivity.start(it, v) })
        refuses("水印区域无效", open { RelogoActivity.start(it, v) }, "0", "5", "10", "10")
        refuses("请选择两个不同的视频", open { JoinerActivity.start(it, arrayListOf(v, v)) })
        refuses("请先在画面上涂鸦", open { GraffitiActivity.start(it, v) })
        val r = open { RotateActivity.start(it, v) }
        // Four quarter turns bring the video back to its start, so there is nothing to save.
        repeat(4) { r.findViewById<View>(R.id.rotate_button).performClick() }
        refuses("未旋转，无需保存", r)
        Thread.sleep(500)
        // After a short wait, no refused tool may have written a file.
        assertEquals(0, dir.list()!!.size)
        // A path that does not exist must show a toast at once and finish the screen.
        val a = open { CutActivity.start(it, "$v.missing") }
        assertEquals("视频文件不存在", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
    }
}
