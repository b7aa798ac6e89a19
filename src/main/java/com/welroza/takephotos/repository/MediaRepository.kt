/*
 * Supplies the home screen's tile icons as a new mutable list on each call. @JvmStatic lets Java
 * callers skip INSTANCE.
 */
package com.welroza.takephotos.repository

import com.welroza.takephotos.R

object MediaRepository {
    /** Home tiles in HomeFragment's order: crop, cut, GIF, filter, graffiti, join, rotate, compress, logo. */
    @JvmStatic
    fun getFunctionItems(): MutableList<Int> = mutableListOf(R.mipmap.tile_crop, R.mipmap.tile_cut, R.mipmap.tile_gif,
        R.mipmap.tile_filter, R.mipmap.tile_graffiti, R.mipmap.tile_join, R.mipmap.tile_rotate, R.mipmap.tile_compress,
        R.mipmap.tile_logo)
}
