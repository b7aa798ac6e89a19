/*
 * Shows a text box and, on submit, hands the trimmed text to the system share chooser as plain
 * text. The app itself sends nothing.
 */
package com.welroza.takephotos.activty

import android.content.Intent
import android.widget.EditText
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.welroza.takephotos.R
import com.welroza.takephotos.ad.AdActivity

class FeedbackActivity : AdActivity() {
    override fun getLayoutId() = R.layout.activity_feedback

    override fun initViews() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("意见反馈")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.submit).setOnClickListener {
            val text = findViewById<EditText>(R.id.content).text.toString().trim()
            // Because of trim, whitespace-only input counts as empty and only shows a toast.
            if (text.isEmpty()) showTip(it, "请输入反馈内容")
            else startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), "意见反馈"))
        }
    }
}
