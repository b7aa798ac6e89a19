/*
 * Reads a start and end time from two inputs and saves that stretch of the video. clipFromInputs
 * shows its own tip and returns null on bad input, which ends startConversion without saving.
 */
package com.welroza.takephotos.activity.function

import android.content.Context
import com.welroza.takephotos.activty.function.BaseVideoActivity
import org.jetbrains.anko.startActivity

/** 视频剪切：按开始、结束时间（秒）截取一段。 */
class CutActivity : BaseVideoActivity() {

    companion object {
        fun start(context: Context?, path: String) {
            context?.startActivity<CutActivity>("videoPath" to path)
        }
    }

    override fun initViews() {
        if (initTool("视频剪切")) addInputs("开始时间(秒)", "结束时间(秒)")
    }

    override fun startConversion() {
        save(clipFromInputs() ?: return)
    }
}
