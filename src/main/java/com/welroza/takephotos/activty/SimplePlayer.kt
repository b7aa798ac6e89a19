/*
 * Plays the file at the path extra in a VideoView as soon as the screen opens, titled with the
 * name extra. play() is the entry point that packs both extras.
 */
package com.welroza.takephotos.activty

import android.content.Context
import android.content.Intent
import android.widget.VideoView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.welroza.takephotos.R
import com.welroza.takephotos.ad.AdActivity

class SimplePlayer : AdActivity() {
    companion object {
        fun play(context: Context, name: String, path: String) {
            context.startActivity(Intent(context, SimplePlayer::class.java).putExtra("name", name).putExtra("path", path))
        }
    }

    override fun getLayoutId() = R.layout.activity_simple_player

    override fun initViews() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle(intent.getStringExtra("name"))
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<VideoView>(R.id.video).run {
            setVideoPath(intent.getStringExtra("path"))
            // start() can run before the file is prepared, because VideoView begins playing once
            // it is ready.
            start()
        }
    }
}
