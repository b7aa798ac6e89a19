/*
 * Builds a row of six text tabs in code and swaps the matching fragment into the container on each
 * tap, while a separate button opens the camera screen. current holds the selected index. It
 * starts at -1, so the first select(0) is not skipped.
 */
package com.welroza.takephotos.activty

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.welroza.takephotos.R
import com.welroza.takephotos.ad.AdActivity
import com.welroza.takephotos.fragment.*

class MainActivity : AdActivity() {
    private val titles = arrayOf("首页", "明星", "壁纸", "语录", "我的", "测试")
    // The fragments are created once with the activity and reused on every switch. Their order
    // must match titles.
    private val frags: Array<Fragment> = arrayOf(HomeFragment(), Tab2Frament(), Tab3Frament(), Tab4Fragment(), SettingFragment(), TestFragment())
    private var current = -1

    override fun getLayoutId() = R.layout.activity_main

    override fun initViews() {
        val row = findViewById<LinearLayout>(R.id.tabs)
        // Each tab is inserted at index i, so getChildAt(k) in select finds tab k. Width 0 with
        // weight 1 splits the row evenly, and -1 is MATCH_PARENT height.
        titles.forEachIndexed { i, t ->
            row.addView(TextView(this).apply {
                text = t
                gravity = Gravity.CENTER
                setOnClickListener { select(i) }
            }, i, LinearLayout.LayoutParams(0, -1, 1f))
        }
        findViewById<View>(R.id.camera).setOnClickListener { startActivity(Intent(this, CameraActivity::class.java)) }
        select(0)
    }

    private fun select(i: Int) {
        if (i == current) return
        current = i
        val row = findViewById<LinearLayout>(R.id.tabs)
        for (k in titles.indices) (row.getChildAt(k) as TextView).setTextColor(
            if (k == i) ContextCompat.getColor(this, R.color.colorPrimary) else Color.GRAY)
        // replace drops the previous fragment's view, but the fragment object stays in frags for
        // the next visit.
        supportFragmentManager.beginTransaction().replace(R.id.container, frags[i]).commit()
    }
}
