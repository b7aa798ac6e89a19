/*
 * Opens one picture by its position. It asks MediaLoader for the image list, then shows the entry
 * at the position from the intent, titled with the entry's name.
 */
package com.welroza.takephotos.activty

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.welroza.takephotos.R
import com.welroza.takephotos.ad.AdActivity
import com.welroza.takephotos.entity.MediaModel
import com.welroza.takephotos.repository.MediaLoader

class ImageDetailsActivity : AdActivity() {
    companion object {
        fun start(context: Context, position: Int) {
            context.startActivity(Intent(context, ImageDetailsActivity::class.java).putExtra("position", position))
        }
    }

    override fun getLayoutId() = R.layout.activity_image_details

    override fun initViews() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        MediaLoader.loadImages(this, object : MediaLoader.OnMediaLoadedListener {
            override fun onMediaLoaded(mediaList: ArrayList<MediaModel>) {
                // The position indexes the list loaded now, so it must match the order the caller
                // saw. An out-of-range position leaves the screen blank with no title.
                val m = mediaList.getOrNull(intent.getIntExtra("position", 0)) ?: return
                topBar.setTitle(m.getName())
                findViewById<ImageView>(R.id.image).setImageBitmap(BitmapFactory.decodeFile(m.getPath()))
            }
        })
    }
}
