/*
 * Robolectric tests of PickerMediaActivity launched through PickerContract's intent. The first
 * test fills FakeMediaStore with three images, two videos and one audio row, then checks the min
 * and max rules, their toasts and the order of the result. The second refuses storage access and
 * checks the prompt that leads to app settings.
 */
package com.welroza.takephotos

import android.content.pm.PackageManager
import android.os.Looper
import android.provider.MediaStore.*
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welroza.takephotos.activty.PickerMediaActivity
import com.welroza.takephotos.entity.PickerMediaParameter
import com.welroza.takephotos.view.PickerContract
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast

@RunWith(RobolectricTestRunner::class)
class PickerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val contract = PickerContract()
    /**
     * The same contract builds the intent and later parses the result, so the request code it
     * captured is the one reported.
     */
    private fun open(p: PickerMediaParameter) =
        Robolectric.buildActivity(PickerMediaActivity::class.java, contract.createIntent(app, p)).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    private fun PickerMediaActivity.text(t: String) = ArrayList<View>().also { window.decorView.findViewsWithText(it, t, View.FIND_VIEWS_WITH_TEXT) }
    private fun PickerMediaActivity.ok() = text("确定").single().performClick()
    /**
     * Taps each adapter position in order and returns the item count. A position that is not bound
     * makes the !! throw.
     */
    private fun PickerMediaActivity.tap(vararg i: Int) = findViewById<RecyclerView>(R.id.recyclerPickerMedia)
        .let { rv -> i.forEach { rv.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }; rv.adapter!!.itemCount }

    @Test
    fun picksByTypeWithinMinAndMax() {
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        // date_added is the character code, so the newest-first list is c, b, a.
        for (n in "acb") FakeMediaStore.add(Images.Media.EXTERNAL_CONTENT_URI, "/p/$n.jpg", n.code.toLong())
        for (n in "vw") FakeMediaStore.add(Video.Media.EXTERNAL_CONTENT_URI, "/p/$n.mp4", 9, 3000)
        FakeMediaStore.add(Audio.Media.EXTERNAL_CONTENT_URI, "/p/s.mp3", 7, 3000)

        val a = open(PickerMediaParameter().picture().min(2).max(2))
        // Confirming with nothing chosen gives the choose-pictures toast. With one chosen, below
        // min 2, confirming gives the min toast.
        a.ok()
        assertEquals("请选择图片", getTextOfLatestToast())
        assertEquals(3, a.tap(0))
        a.ok()
        assertEquals("最少2张图片", getTextOfLatestToast())
        // Position 1 (b) makes two picks. Position 2 would pass max 2, so it is refused with a
        // toast.
        a.tap(1, 2)
        assertEquals("最多2张图片", getTextOfLatestToast())
        a.ok()
        val r = contract.parseResult(shadowOf(a).resultCode, shadowOf(a).resultIntent)
        assertTrue(a.isFinishing && r.isPicker)
        // The result keeps tap order: c, then b.
        assertEquals(listOf("/p/c.jpg", "/p/b.jpg"), r.resultData.map { it.path })

        // With max 1 the second tap is refused. The list still holds both videos.
        assertEquals(2, open(PickerMediaParameter().video().max(1)).tap(1, 0))
        assertEquals("最多1个视频", getTextOfLatestToast())
        assertEquals(1, open(PickerMediaParameter().audio()).tap())
    }

    @Test
    fun deniedShowsGrantPrompt() {
        // No FakeMediaStore and no granted permission here, so the picker asks for storage access.
        val a = open(PickerMediaParameter().video())
        val req = shadowOf(a).lastRequestedPermission
        // Answering the recorded request with DENIED must show the no-access message and a grant
        // button.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(1, a.text("未授予访问存储权限，无法访问本地视频！").size)
        a.text("去授权").single().performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).nextStartedActivity.action)
    }
}
