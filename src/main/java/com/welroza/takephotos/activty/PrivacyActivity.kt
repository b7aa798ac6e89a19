/*
 * Shows either the privacy policy or the user agreement from string resources, chosen by the type
 * extra. Only 1 selects the agreement, so a missing extra or any other value shows the policy.
 */
package com.welroza.takephotos.activty

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.welroza.takephotos.R
import com.welroza.takephotos.ad.AdActivity

/** type 0: privacy policy, 1: user agreement. */
class PrivacyActivity : AdActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context?, type: Int) {
            context?.startActivity(Intent(context, PrivacyActivity::class.java).putExtra("type", type))
        }
    }

    override fun getLayoutId() = R.layout.activity_privacy

    override fun initViews() {
        val agreement = intent.getIntExtra("type", 0) == 1
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle(if (agreement) "用户协议" else "隐私政策")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<TextView>(R.id.text).setText(if (agreement) R.string.user_agreement else R.string.privacy_policy)
    }
}
