/*
 * Reads a rectangle from four inputs and saves the video with the delogo filter applied over that
 * area.
 */
package com.welroza.takephotos.activity.function

import VideoHandle.EpVideo
import android.content.Context
import com.welroza.takephotos.activty.function.BaseVideoActivity
import org.jetbrains.anko.startActivity

/** 去水印：用 delogo 抹去 x、y、宽、高（像素）围成的区域。 */
class RelogoActivity : BaseVideoActivity() {

    companion object {
        fun start(context: Context?, path: String) {
            context?.startActivity<RelogoActivity>("videoPath" to path)
        }
    }

    override fun initViews() {
        if (initTool("去水印")) addInputs("X", "Y", "宽度", "高度")
    }

    override fun startConversion() {
        // The floats are truncated to Int for the filter text, so 10.7 becomes 10. Unlike crop, x
        // and y must be at least 1 here.
        val (x, y, w, h) = numbers()?.map { it.toInt() } ?: return tip("请输入水印区域")
        if (x < 1 || y < 1 || w <= 0 || h <= 0) return tip("水印区域无效")
        save(EpVideo(videoPath).addFilter("delogo=x=$x:y=$y:w=$w:h=$h"))
    }
}
