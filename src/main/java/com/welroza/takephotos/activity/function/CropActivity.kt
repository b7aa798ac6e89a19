/*
 * Reads x, y, width and height from four inputs and saves the video cut down to that rectangle.
 */
package com.welroza.takephotos.activity.function

import VideoHandle.EpVideo
import android.content.Context
import com.welroza.takephotos.activty.function.BaseVideoActivity
import org.jetbrains.anko.startActivity

/** 视频裁剪：保留 x、y、宽、高（像素）围成的区域。 */
class CropActivity : BaseVideoActivity() {

    companion object {
        fun start(context: Context?, path: String) {
            context?.startActivity<CropActivity>("videoPath" to path)
        }
    }

    override fun initViews() {
        if (initTool("视频裁剪")) addInputs("X", "Y", "宽度", "高度")
    }

    override fun startConversion() {
        // numbers() returns one value per field, in the order addInputs made them. A blank or
        // non-numeric field makes it null and shows the tip. crop takes width and height before x
        // and y.
        val (x, y, w, h) = numbers() ?: return tip("请输入裁剪区域")
        if (x < 0 || y < 0 || w <= 0 || h <= 0) return tip("裁剪区域无效")
        save(EpVideo(videoPath).crop(w, h, x, y))
    }
}
