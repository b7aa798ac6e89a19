/*
 * Takes a start and end time from two inputs and saves that stretch like CutActivity, except that
 * save() gets a path ending in .gif.
 */
package com.welroza.takephotos.activty.function

import android.content.Context
import org.jetbrains.anko.startActivity

/** 视频转 GIF：把开始到结束（秒）的一段存为 .gif。 */
class ToGifActivity : BaseVideoActivity() {

    companion object {
        fun start(context: Context?, path: String) {
            context?.startActivity<ToGifActivity>("videoPath" to path)
        }
    }

    override fun initViews() {
        if (initTool("视频转GIF")) addInputs("开始时间(秒)", "结束时间(秒)")
    }

    override fun startConversion() {
        save(clipFromInputs() ?: return, outPath(".gif"))
    }
}
