/*
 * Each tile's image is the drawable id itself. Its label is the function_names entry at the item's
 * index in data, so the array must list names in the same order as the ids.
 */
package com.welroza.takephotos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welroza.takephotos.R

/** Home tiles: the image and its name from R.array.function_names. */
class MediaGridAdapter(data: MutableList<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_media, data) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.itemImage, item)
            .setText(R.id.itemText, context.resources.getStringArray(R.array.function_names)[data.indexOf(item)])
    }
}
