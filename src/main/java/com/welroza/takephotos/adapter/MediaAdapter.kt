/*
 * Keeps the chosen items in its own list and compares them by path, so items re-created by a fresh
 * load still match. A tap adds or removes the item and redraws that row, and chosen rows get a
 * coloured background. A tap that would go past max calls the listener instead.
 */
package com.welroza.takephotos.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welroza.takephotos.R
import com.welroza.takephotos.entity.MediaModel
import com.welroza.takephotos.repository.MediaLoader

/** Picker grid: a tap toggles an item, up to max selected. */
class MediaAdapter(data: MutableList<MediaModel>, private val max: Int, selected: List<MediaModel>? = null) :
    BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_media, data) {

    interface OnMaxReachedListener {
        fun onMaxReached()
    }

    /**
     * Copies the preselected items, so later taps leave the caller's list unchanged.
     */
    private val chosen = ArrayList(selected.orEmpty())
    private var maxListener: OnMaxReachedListener? = null

    init {
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            val i = chosen.indexOfFirst { it.path == item.path }
            // Removing is allowed even at the limit, and only adding is blocked. With max 2 and
            // two chosen, tapping a third calls onMaxReached and changes nothing.
            if (i < 0 && chosen.size >= max) {
                maxListener?.onMaxReached()
                return@setOnItemClickListener
            }
            if (i >= 0) chosen.removeAt(i) else chosen.add(item)
            notifyItemChanged(position)
        }
    }

    fun setOnMaxReachedListener(listener: OnMaxReachedListener) {
        maxListener = listener
    }

    /**
     * Returns the live list, not a copy, so changing it changes the adapter's selection.
     */
    fun getSelectedMedia(): ArrayList<MediaModel> = chosen

    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        holder.setText(R.id.itemText,
            if (item.duration > 0) item.name + "\n" + MediaLoader.formatDuration(item.duration.toInt()) else item.name)
        holder.getView<ImageView>(R.id.itemImage).showPicture(item.path)
        holder.itemView.setBackgroundColor(if (chosen.any { it.path == item.path }) 0xFF3F51B5.toInt() else 0)
    }
}
