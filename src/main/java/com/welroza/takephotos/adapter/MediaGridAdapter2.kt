/*
 * Grid for saved works and albums. Taps and long presses report only the position, so the listener
 * looks the item up itself. Binding shows the name and a downscaled picture through showPicture,
 * which MediaAdapter shares.
 */
package com.welroza.takephotos.adapter

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welroza.takephotos.R
import com.welroza.takephotos.entity.MediaModel

/** Works and album grid: the name and, for pictures, a small copy of the picture. */
class MediaGridAdapter2(listener: MediaGridListener) :
    BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_media) {

    interface MediaGridListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(position: Int)
    }

    init {
        setOnItemClickListener { _, _, position -> listener.onItemClick(position) }
        // Returning true consumes the long press so no click follows it.
        setOnItemLongClickListener { _, _, position -> listener.onItemLongClick(position); true }
    }

    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        holder.setText(R.id.itemText, item.name)
        holder.getView<ImageView>(R.id.itemImage).showPicture(item.path)
    }
}

/** Shows the file decoded to about 256 px wide, or nothing when it is not a picture. */
internal fun ImageView.showPicture(path: String) {
    val o = BitmapFactory.Options().apply { inJustDecodeBounds = true; inSampleSize = 1 }
    BitmapFactory.decodeFile(path, o)
    // Doubles the sample size until the decoded width is at most 256. A 2000-wide picture goes to
    // 2, 4, then 8, and decodes at 250 px.
    while (o.outWidth / o.inSampleSize > 256) o.inSampleSize *= 2
    o.inJustDecodeBounds = false
    // outWidth is not positive when the bounds pass failed, which also keeps the loop above from
    // running.
    setImageBitmap(if (o.outWidth > 0) BitmapFactory.decodeFile(path, o) else null)
}
