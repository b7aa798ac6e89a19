/*
 * Maps three radio choices to filter strings by index and saves the video with the chosen one.
 */
package com.welroza.takephotos.activity.function

import VideoHandle.EpVideo
import android.content.Context
import android.widget.RadioGroup
import com.welroza.takephotos.activty.function.BaseVideoActivity
import org.jetbrains.anko.startActivity

/** 视频滤镜：黑白、复古、反色。 */
class FilterActivity : BaseVideoActivity() {

    companion object {
        fun start(context: Context?, path: String) {
            context?.startActivity<FilterActivity>("videoPath" to path)
        }
    }

    /**
     * Order must match the labels in initViews. Index 0 sets saturation to zero, index 1 pairs
     * with the second label, and index 2 negates the colours.
     */
    private val filters = arrayOf(
        "hue=s=0",
        "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131",
        "negate"
    )
    private lateinit var group: RadioGroup

    override fun initViews() {
        if (initTool("视频滤镜")) group = addChoices("黑白", "复古", "反色")
    }

    override fun startConversion() {
        val i = group.choice()
        if (i < 0) return tip("请选择滤镜")
        save(EpVideo(videoPath).addFilter(filters[i]))
    }
}
