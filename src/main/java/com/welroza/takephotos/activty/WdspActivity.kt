/*
 * Shows a two-column grid of media, taken from the app's media path when the intent type is 1 and
 * from device images otherwise. The list is reloaded on every onResume, after PermissionHelper
 * asks for MANAGE_EXTERNAL_STORAGE. A tap records the item and calls showAd. A long press offers
 * play or view plus delete; delete removes the item through MediaLoader and FileUtil, then reloads
 * from the same source.
 */
package com.welroza.takephotos.activty

import android.app.AlertDialog
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welroza.takephotos.App
import com.welroza.takephotos.R
import com.welroza.takephotos.ViewIds
import com.welroza.takephotos.ad.AdActivity
import com.welroza.takephotos.adapter.MediaGridAdapter2
import com.welroza.takephotos.decoration.GridSpacingDecoration
import com.welroza.takephotos.entity.MediaModel
import com.welroza.takephotos.repository.FileUtil
import com.welroza.takephotos.repository.MediaLoader
import com.welroza.takephotos.util.PermissionHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import lib.common.util.display.DensityUtils

/**
 * 我的作品/视频列表页面
 *
 * 按类型展示应用目录下的媒体或本地图片，支持播放/查看和删除。
 * 使用 QMUITopBarLayout + RecyclerView 网格布局 + GridSpacingDecoration 间距。
 */
class WdspActivity : AdActivity() {

    /**
     * Nullable and assigned in initViews; the click listener reads it with !!, and the load
     * callbacks use ?. to reach it.
     */
    private var adapter: MediaGridAdapter2? = null
    /**
     * Holds the item last tapped or chosen in the long-press dialog; it is set before showAd or
     * playback runs.
     */
    private var selectedMedia: MediaModel? = null

    // ========== 初始化 ==========

    override fun getLayoutId(): Int = R.layout.activity_wdzp

    override fun initViews() {
        // This may be null when the caller passes no title.
        val title = intent.getStringExtra("title")
        findViewById<QMUITopBarLayout>(ViewIds.wdspTopBar).setTitle(title)
        findViewById<QMUITopBarLayout>(ViewIds.wdspTopBar).addLeftBackImageButton().setOnClickListener { finish() }

        adapter = MediaGridAdapter2(object : MediaGridAdapter2.MediaGridListener {
            override fun onItemClick(position: Int) {
                selectedMedia = adapter!!.getItem(position) as MediaModel
                showAd()
            }

            override fun onItemLongClick(position: Int) {
                // The first label depends on type, which defaults to 1: type 2 shows "查看" and
                // every other type shows "播放"; the second entry is always "删除".
                val items = arrayOf("播放", "删除")
                val type = intent.getIntExtra("type", 1)
                if (type == 2) {
                    items[0] = "查看"
                } else {
                    items[0] = "播放"
                }
                AlertDialog.Builder(mActivity)
                    .setTitle("请选择")
                    .setItems(items) { _, which ->
                        when (which) {
                            0 -> {
                                selectedMedia = adapter?.getItem(position) as MediaModel
                                // Type 2 opens ImageDetailsActivity at the tapped position; every
                                // other type plays the item through SimplePlayer using its name
                                // and path.
                                if (type == 2) {
                                    // 查看图片
                                    ImageDetailsActivity.start(mActivity, position)
                                } else {
                                    SimplePlayer.play(mActivity, selectedMedia!!.getName(), selectedMedia!!.getPath())
                                }
                            }
                            1 -> {
                                selectedMedia = adapter?.getItem(position) as MediaModel
                                // 删除
                                MediaLoader.deleteMedia(mContext, selectedMedia?.getPath())
                                FileUtil.deleteFile(selectedMedia?.getPath())
                                if (type == 1) {
                                    loadAppMedia()
                                } else {
                                    loadStoredMedia()
                                }
                            }
                        }
                    }
                    .show()
            }
        })

        val recyclerList = findViewById<RecyclerView>(ViewIds.list)
        recyclerList.layoutManager = GridLayoutManager(mActivity, 2)
        // The grid uses 2 columns, and the two spacing values are converted from 16dp and 12dp to
        // pixels for the current display density.
        recyclerList.addItemDecoration(GridSpacingDecoration(2, DensityUtils.dpToPx(mActivity, 16), DensityUtils.dpToPx(mActivity, 12)))
        recyclerList.adapter = adapter

        showBannerAd(findViewById<FrameLayout>(ViewIds.adContainer))
    }

    override fun onResume() {
        super.onResume()
        // Loading happens here rather than in initViews, so the first display and every return to
        // the page, for example after a deletion or playback, reload the list.
        if (intent.getIntExtra("type", 1) == 1) {
            loadAppMedia()
        } else {
            loadStoredMedia()
        }
    }

    // ========== 数据加载 ==========

    /**
     * 加载本地图片
     */
    private fun loadStoredMedia() {
        // The callback defines only onGranted, so the adapter is filled only after the permission
        // is granted.
        PermissionHelper.requestPermissions(this, object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                MediaLoader.loadImages(mActivity, object : MediaLoader.OnMediaLoadedListener {
                    override fun onMediaLoaded(mediaList: ArrayList<MediaModel>) {
                        adapter?.setList(mediaList)
                    }
                })
            }
        }, "android.permission.MANAGE_EXTERNAL_STORAGE")
    }

    /**
     * 加载 App 提供的路径下的媒体文件
     */
    private fun loadAppMedia() {
        PermissionHelper.requestPermissions(this, object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                // Media is listed from the directory returned by App.getContext().getMediaPath(),
                // not from the system-wide image collection.
                MediaLoader.loadMediaFromPath(mActivity, App.getContext().getMediaPath(), object : MediaLoader.OnMediaLoadedListener {
                    override fun onMediaLoaded(mediaList: ArrayList<MediaModel>) {
                        adapter?.setList(mediaList)
                    }
                })
            }
        }, "android.permission.MANAGE_EXTERNAL_STORAGE")
    }
}
