/*
 * Robolectric tests of the main activity's tabs, home tiles, settings links and test-screen picker
 * buttons, plus PickerContract itself. pick() answers each picker launch: it checks the
 * PickerMediaParameter that was sent, returns a fixed model list with result code 1000, and yields
 * the screen that the result opens. assertTool then checks that this screen got the first model's
 * path.
 */
package com.welroza.takephotos

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.welroza.takephotos.activity.function.*
import com.welroza.takephotos.activty.*
import com.welroza.takephotos.activty.function.*
import com.welroza.takephotos.entity.*
import com.welroza.takephotos.fragment.*
import com.welroza.takephotos.view.PickerContract
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreensTest {
    /**
     * Lazy, so each test builds its own MainActivity when it first touches it.
     */
    private val a by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val models = arrayListOf(MediaModel("a", "/v/a.mp4", 0), MediaModel("b", "/v/b.mp4", 0), MediaModel("c", "/v/c", 0))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun frag() = a.supportFragmentManager.findFragmentById(R.id.container)!!
    /**
     * Tab i is the i-th child of the tabs bar. Idling the looper lets the fragment transaction
     * finish before the asserts.
     */
    private fun tab(i: Int) = a.findViewById<LinearLayout>(R.id.tabs).getChildAt(i).performClick().also { idle() }
    private fun click(v: View) = v.performClick().also { idle() }
    private fun click(id: Int) = click(a.findViewById<View>(id))
    private fun next() = shadowOf(a).nextStartedActivity
    private fun title(): String = frag().requireView().findViewById<QMUITopBarLayout>(R.id.topbar).topBar.title.toString()

    private fun pick(type: Int, code: Int, max: Int = 1, n: Int = 1): Intent? {
        // A for-result launch also appears as a plain start. The next() below drains that copy, so
        // the final next() returns the screen the result opened.
        val r = shadowOf(a).nextStartedActivityForResult.intent
        next()
        assertEquals(PickerMediaActivity::class.java.name, r.component!!.className)
        val p = r.getParcelableExtra<PickerMediaParameter>("PickerMediaOptions")!!
        assertEquals(listOf(type, code, max), listOf(p.type, p.requestCode, p.max))
        // 1000 is the code PickerContract treats as a pick. n sets how many models come back.
        shadowOf(a).receiveResult(r, 1000, Intent().putExtra("PickerMediaOptions", ArrayList(models.take(n))))
        idle()
        return next()
    }

    private fun assertTool(i: Intent?, c: Class<*>) {
        assertEquals(c.name, i?.component?.className)
        assertEquals("/v/a.mp4", i?.getStringExtra("videoPath"))
    }

    @Test
    fun startTabsTitlesAndCamera() {
        val home = frag()
        assertTrue(home is HomeFragment)
        val kinds = listOf(Tab2Frament::class, Tab3Frament::class, Tab4Fragment::class, SettingFragment::class, TestFragment::class)
        val titles = listOf("明星", "壁纸", "语录")
        for (i in 1..5) {
            tab(i)
            // Tabs 1 to 5 must show these fragments, and only the first three have a titled top
            // bar.
            assertEquals(kinds[i - 1], frag()::class)
            if (i <= 3) assertEquals(titles[i - 1], title())
        }
        tab(0)
        // Going back to tab 0 must reuse the same HomeFragment instance.
        assertSame(home, frag())
        click(ViewIds.cutButton)
        // The cut shortcut asks for one video (type 2) with request code 1.
        assertTool(pick(2, 1), CutActivity::class.java)
        click(R.id.camera)
        assertEquals(CameraActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun homeTilesPickAndOpenTools() {
        // Pairs follow the tile order of MediaRepository.getFunctionItems: each tile's request
        // code and the tool it opens.
        val tools = listOf(2 to CropActivity::class.java, 1 to CutActivity::class.java, 7 to ToGifActivity::class.java,
            3 to FilterActivity::class.java, 4 to GraffitiActivity::class.java, 9 to JoinerActivity::class.java,
            5 to RotateActivity::class.java, 8 to CompressActivity::class.java, 6 to RelogoActivity::class.java)
        val rv = a.findViewById<RecyclerView>(ViewIds.functionList)
        tools.forEachIndexed { pos, (code, tool) ->
            rv.scrollToPosition(pos); idle()
            click(rv.findViewHolderForAdapterPosition(pos)!!.itemView)
            // Join (code 9) asks for up to two videos and gets two back. Every other tile asks for
            // one.
            val i = pick(2, code, if (code == 9) 2 else 1, if (code == 9) 2 else 1)
            assertTool(i, tool)
            if (code == 9) assertEquals(listOf("/v/a.mp4", "/v/b.mp4"), i?.getStringArrayListExtra("videoPaths"))
        }
        click(ViewIds.cutButton)
        assertTool(pick(2, 1), CutActivity::class.java)
        click(ViewIds.worksButton)
        val w = next()
        assertEquals(WdspActivity::class.java.name, w.component!!.className)
        assertEquals(1, w.getIntExtra("type", 0))
        assertEquals("我的作品", w.getStringExtra("title"))
    }

    @Test
    fun settingsOpenFeedbackAndPrivacy() {
        tab(4)
        click(R.id.feedback)
        assertEquals(FeedbackActivity::class.java.name, next().component!!.className)
        // The privacy row must send type 0 and the policy row type 1.
        listOf(R.id.layoutPrivacy to 0, R.id.policy to 1).forEach { (id, type) ->
            click(id)
            val i = next()
            assertEquals(PrivacyActivity::class.java.name, i.component!!.className)
            assertEquals(type, i.getIntExtra("type", -1))
        }
    }

    @Test
    fun testScreenPicksAndShowsResult() {
        tab(5)
        // Button k picks with request code k+1. The single-picture button uses max 1 and toasts
        // the path it got. The others use max 9 and toast the count of three.
        listOf(Triple(ViewIds.pickPictureButton, 1, "/v/a.mp4"), Triple(ViewIds.pickPicturesButton, 1, "选择了3张图片"),
            Triple(ViewIds.pickVideosButton, 2, "选择了3个视频"), Triple(ViewIds.pickAudiosButton, 3, "选择了3个音频"))
            .forEachIndexed { k, (id, type, msg) ->
                click(id)
                pick(type, k + 1, if (k == 0) 1 else 9, 3)
                assertEquals(msg, ShadowToast.getTextOfLatestToast())
            }
    }

    @Test
    fun pickerContractResultCodes() {
        val c = PickerContract()
        // createIntent must run first, because it is what stores request code 7 in the contract.
        c.createIntent(RuntimeEnvironment.getApplication(), PickerMediaParameter().video().requestCode(7))
        val data = Intent().putExtra("PickerMediaOptions", models)
        assertFalse(c.parseResult(0, data).isPicker)
        // Result code 0 and a missing intent must both count as no pick.
        assertFalse(c.parseResult(1000, null).isPicker)
        val r = c.parseResult(1000, data)
        assertTrue(r.isPicker)
        assertEquals(7, r.requestCode)
        assertEquals(models, r.resultData)
    }
}
