/*
 * Lists filter types as text-only items in the media item layout. At creation each holder is made
 * content-wide and its image hidden, and binding sets only the type's name.
 */
package com.welroza.takephotos.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welroza.takephotos.R
import lib.camera.core.engine.filter.type.FilterType

class FilterAdapter(data: List<FilterType>) :
    BaseQuickAdapter<FilterType, BaseViewHolder>(R.layout.item_media, data.toMutableList()) {

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        viewHolder.itemView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        viewHolder.setGone(R.id.itemImage, true)
    }

    override fun convert(holder: BaseViewHolder, item: FilterType) {
        holder.setText(R.id.itemText, item.name)
    }
}
