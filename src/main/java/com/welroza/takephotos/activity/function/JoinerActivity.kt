/*
 * Joins two chosen videos end to end with EpEditor.merge. start passes the first path as
 * videoPath, so the base class's preview and file check use it, and passes the whole list as
 * videoPaths.
 */
package com.welroza.takephotos.activity.function

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import android.content.Context
import com.welroza.takephotos.activty.function.BaseVideoActivity
import org.jetbrains.anko.startActivity

/** 视频拼接：两个视频首尾相接。 */
class JoinerActivity : BaseVideoActivity() {

    companion object {
        fun start(context: Context?, paths: ArrayList<String>) {
            context?.startActivity<JoinerActivity>("videoPath" to paths[0], "videoPaths" to paths)
        }
    }

    override fun initViews() {
        initTool("视频拼接")
    }

    override fun startConversion() {
        val paths = intent.getStringArrayListExtra("videoPaths")!!
        if (paths[0] == paths[1]) return tip("请选择两个不同的视频")
        showLoading("")
        // outPath takes its extension from the first video, so the joined file gets that video's
        // extension.
        val savePath = outPath()
        EpEditor.merge(paths.map { EpVideo(it) }, EpEditor.OutputOption(savePath), createConvertCallback(savePath))
    }
}
