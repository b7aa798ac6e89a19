/*
 * Base of all screens. onCreate sets the layout from getLayoutId and then calls initViews, so
 * subclasses build their views there and can rely on anything set before super.onCreate. It also
 * owns one loading-dialog reference and a toast helper.
 */
package com.welroza.takephotos.ad

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

/**
 * Base of every screen. No ad network is linked, so the banner stays empty and the interstitial
 * shows nothing.
 */
abstract class AdActivity : AppCompatActivity() {
    /**
     * Both hold this activity and are set before initViews runs.
     */
    lateinit var mActivity: AppCompatActivity
    lateinit var mContext: Context
    private var loading: QMUITipDialog? = null

    protected abstract fun getLayoutId(): Int

    protected abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        mContext = this
        setContentView(getLayoutId())
        initViews()
    }

    override fun onRestart() {
        super.onRestart()
        checkPermission()
    }

    /** Runs each time the screen comes back, to re-check what it needs. */
    protected open fun checkPermission() {}

    fun showBannerAd(container: FrameLayout?) {}

    fun showAd() {}

    fun showTip(view: View, text: String) {
        Toast.makeText(view.context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Each call builds a new dialog and overwrites the reference, so hideLoading dismisses only
     * the latest one. Pair each show with one hide.
     */
    fun showLoading(text: String) {
        loading = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(text).create()
        loading?.show()
    }

    fun hideLoading() {
        loading?.dismiss()
    }
}
