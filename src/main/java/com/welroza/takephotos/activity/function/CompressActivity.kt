/*
 * Adds three size choices to the tool page. On save, it builds a scale filter from the chosen
 * index and passes it to save().
 */
package com.welroza.takephotos.activity.function

import VideoHandle.EpVideo
import android.content.Context
import android.widget.RadioGroup
import com.welroza.takephotos.activty.function.BaseVideoActivity
import org.jetbrains.anko.startActivity

/** 视频压缩：宽高缩小为原来的 1/2、1/3 或 1/4。 */
class CompressActivity : BaseVideoActivity() {

    companion object {
        fun start(context: Context?, path: String) {
            context?.startActivity<CompressActivity>("videoPath" to path)
        }
    }

    private lateinit var group: RadioGroup

    override fun initViews() {
        if (initTool("视频压缩")) group = addChoices("1/2", "1/3", "1/4")
    }

    override fun startConversion() {
        // For index i the width becomes trunc(iw/(2(i+2)))*2. With i=1 on a 1920-wide video this
        // is trunc(320)*2 = 640, a third, and the result is always even.
        val i = group.choice()
        if (i < 0) return tip("请选择压缩尺寸")
        // 宽取偶数，高按比例
        save(EpVideo(videoPath).addFilter("scale=trunc(iw/${2 * (i + 2)})*2:-2"))
    }
}
