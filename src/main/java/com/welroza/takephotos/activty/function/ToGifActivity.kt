package com.welroza.takephotos.activty.function

import VideoHandle.EpVideo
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
        val (start, end) = numbers() ?: return tip("请输入开始和结束时间")
        if (start < 0 || end <= start) return tip("结束时间需大于开始时间")
        save(EpVideo(videoPath).clip(start, end - start), ".gif")
    }
}
