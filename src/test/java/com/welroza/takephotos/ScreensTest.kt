/*
 * Robolectric tests of the feedback, privacy and player screens. Privacy and player are started
 * from a plain host through their static helpers, and each screen is built from the captured
 * intent, so the extras the helpers write are exactly what the screens read.
 */
package com.welroza.takephotos

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.welroza.takephotos.activty.FeedbackActivity
import com.welroza.takephotos.activty.PrivacyActivity
import com.welroza.takephotos.activty.SimplePlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A bare Activity that only serves as the context for the start and play helpers.
     */
    private val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

    private fun title(a: android.app.Activity) =
        a.findViewById<QMUITopBarLayout>(R.id.topBar).topBar.title.toString()

    @Test
    fun feedbackNeedsTextThenSharesIt() {
        val a = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // Submitting empty text must only show a toast.
        a.findViewById<TextView>(R.id.submit).performClick()
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        a.findViewById<EditText>(R.id.content).setText("好用")
        a.findViewById<TextView>(R.id.submit).performClick()
        // The started intent is a chooser. The ACTION_SEND intent it wraps must carry the typed
        // text.
        val send = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("好用", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun privacyShowsPolicyOrAgreement() {
        for ((type, text) in listOf(0 to R.string.privacy_policy, 1 to R.string.user_agreement)) {
            // Type 0 must show the privacy policy text and title, and type 1 the user agreement.
            PrivacyActivity.start(host, type)
            val a = Robolectric.buildActivity(PrivacyActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            assertEquals(app.getString(text), a.findViewById<TextView>(R.id.text).text.toString())
            assertEquals(if (type == 0) "隐私政策" else "用户协议", title(a))
        }
    }

    @Test
    fun playerPlaysTheFileUnderItsName() {
        SimplePlayer.play(host, "a.mp4", "/tmp/a.mp4")
        val a = Robolectric.buildActivity(SimplePlayer::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("a.mp4", title(a))
        val video = shadowOf(a.findViewById<android.widget.VideoView>(R.id.video))
        assertEquals("/tmp/a.mp4", video.videoPath)
        // The shadow state START means playback was started on the view.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, video.currentVideoState)
    }
}
