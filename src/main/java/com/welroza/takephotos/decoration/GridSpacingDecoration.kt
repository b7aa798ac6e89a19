/*
 * Sets each cell's offsets from its column and row so the grid gets even gaps and edges.
 */
package com.welroza.takephotos.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Grid offsets: spacing between items, edge around the grid; all columns keep the same width. */
class GridSpacingDecoration(private val spanCount: Int, private val spacing: Int, private val edge: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // share is each cell's total horizontal offset. With 3 columns, spacing 12 and edge 15,
        // share = (30+24)/3 = 18. Column 0 gets left 15, right 3; column 1 gets 9 and 9; column 2
        // gets 3 and 15.
        val share = (2 * edge + (spanCount - 1) * spacing) / spanCount
        outRect.left = edge + column * (spacing - share)
        outRect.right = share - outRect.left
        outRect.top = if (position < spanCount) edge else spacing
        // Only the last row gets a bottom edge. RecyclerView starts outRect at zero, and every
        // other row's gap comes from the next row's top.
        if (position / spanCount == (state.itemCount - 1) / spanCount) outRect.bottom = edge
    }
}
