/*
 * Shows a four-column grid of images, videos or audio from device storage and returns the items
 * the user picks. initViews reads the PickerMediaParameter and any preselected MediaModel list
 * from the intent, builds a MediaAdapter capped at the parameter's max, then requests
 * MANAGE_EXTERNAL_STORAGE. Once access is granted, loadMediaByType picks a MediaLoader call by
 * type, and its callback fills the adapter and switches the empty view. checkPermission also
 * starts loading when the permission is already held. submitSelection enforces a non-empty
 * selection and the minimum count before it returns the selection with result code 1000.
 */
package com.welroza.takephotos.activty

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.welroza.takephotos.R
import com.welroza.takephotos.ViewIds
import com.welroza.takephotos.ad.AdActivity
import com.welroza.takephotos.adapter.MediaAdapter
import com.welroza.takephotos.entity.MediaModel
import com.welroza.takephotos.entity.PickerMediaParameter
import com.welroza.takephotos.repository.MediaLoader
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * 媒体选择页面
 *
 * 支持选择图片、视频或音频，支持最小/最大数量限制，支持权限检测和动态申请。
 * 使用 QMUI 风格的空状态视图和 RecyclerView 网格展示。
 */
class PickerMediaActivity : AdActivity() {

    /**
     * Read in initViews; when the intent carries no "PickerMediaOptions" extra, a default
     * PickerMediaParameter is used, so every later read of type, min and max is safe.
     */
    private lateinit var pickerMediaParameter: PickerMediaParameter
    /**
     * Created in initViews before requestPermission runs, so every MediaLoader callback that
     * touches it finds it set.
     */
    private lateinit var adapter: MediaAdapter
    /**
     * The media noun derived from type, reused in the top bar title, the max and min tips, the
     * empty message and the permission-denied message.
     */
    private lateinit var title: String

    // ========== 生命周期 & 初始化 ==========

    /** 获取布局 ID */
    override fun getLayoutId(): Int = R.layout.activity_picker_media

    /**
     * 初始化视图
     */
    override fun initViews() {
        // 顶部栏
        findViewById<QMUITopBarLayout>(ViewIds.topBar).apply {
            addLeftBackImageButton().setOnClickListener { finish() }
            addRightTextButton("确定", R.id.qmui_dialog_edit_right_icon).setOnClickListener {
                submitSelection()
            }
        }

        // 横幅
        showBannerAd(findViewById<FrameLayout>(ViewIds.adContainer))

        // 参数
        pickerMediaParameter =
            intent.getParcelableExtra("PickerMediaOptions") ?: PickerMediaParameter()

        // 标题
        title = when (pickerMediaParameter.type) {
            // Type 1 means images, type 2 means video, and any other value, including an unset
            // one, means audio; loadMediaByType uses the same mapping, so the title matches what
            // is loaded.
            1 -> "图片"
            2 -> "视频"
            else -> "音频"
        }
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("选择${title}")

        // 选中的数据
        val selectedMedia = intent.getParcelableArrayListExtra<MediaModel>("PickerMedia")

        // 列表适配器
        adapter = if (selectedMedia.isNullOrEmpty()) {
            MediaAdapter(
                ArrayList(),
                pickerMediaParameter.max
            )
        } else {
            MediaAdapter(
                ArrayList(),
                pickerMediaParameter.max,
                selectedMedia
            )
        }.apply {
            // Runs when the adapter refuses a pick beyond max; "张" is the measure word for images
            // and "个" for the rest, so max 9 with type 1 shows "最多9张图片".
            setOnMaxReachedListener(object : MediaAdapter.OnMaxReachedListener {
                override fun onMaxReached() {
                    val tip = if (pickerMediaParameter.type == 1) "张" else "个"
                    showTip(
                        findViewById<QMUITopBarLayout>(ViewIds.topBar),
                        "最多${pickerMediaParameter.max}${tip}$title"
                    )
                }
            })
        }

        // RecyclerView 配置
        findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).apply {
            layoutManager = GridLayoutManager(this@PickerMediaActivity, 4)
            adapter = this@PickerMediaActivity.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // 权限检查
        requestPermission()
    }

    /** 已授权时显示加载状态并加载媒体 */
    override fun checkPermission() {
        super.checkPermission()
        // Only this path shows the "正在加载..." state before loading; the request callback path loads
        // without it, and updateEmptyState later hides or replaces the message.
        if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            findViewById<QMUIEmptyView>(ViewIds.emptyView).show(true, "正在加载...", null, null, null)
            loadMediaByType()
        }
    }

    private fun requestPermission() {
        XXPermissions.with(this).apply {
            permission("android.permission.MANAGE_EXTERNAL_STORAGE")
            request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    // A partial grant (allGranted false) is handled the same way as a denial.
                    if (allGranted) {
                        loadMediaByType()
                    } else {
                        showPermissionDenied()
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    showPermissionDenied()
                }
            })
        }
    }

    private fun showPermissionDenied() {
        // The empty view shows the denial text and a "去授权" button that opens the system page for
        // the storage permission.
        findViewById<QMUIEmptyView>(ViewIds.emptyView).show(
            false,
            "未授予访问存储权限，无法访问本地$title！",
            "",
            "去授权",
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    XXPermissions.startPermissionActivity(this@PickerMediaActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")
                }
            }
        )
    }

    /**
     * 更新空状态视图显示
     */
    private fun updateEmptyState() {
        // With at least one item, the empty view is hidden and the grid shown; with zero items,
        // the empty view shows "暂无" followed by the media noun.
        if (adapter.itemCount > 0) {
            findViewById<QMUIEmptyView>(ViewIds.emptyView).hide()
            findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).visibility = View.VISIBLE
        } else {
            findViewById<QMUIEmptyView>(ViewIds.emptyView).show(
                false,
                "暂无$title",
                null,
                null,
                null
            )
        }
    }

    // ========== 数据加载 ==========

    /**
     * 根据类型加载媒体数据
     */
    private fun loadMediaByType() {
        when (pickerMediaParameter.type) {
            1 -> loadImages()
            2 -> loadVideos()
            else -> loadAllMedia()
        }
    }

    /**
     * 加载图片列表
     */
    private fun loadImages() {
        MediaLoader.loadImages(this, object : MediaLoader.OnMediaLoadedListener {
            override fun onMediaLoaded(mediaList: ArrayList<MediaModel>) {
                adapter.setList(mediaList)
                updateEmptyState()
            }
        })
    }

    /**
     * 加载视频列表
     */
    private fun loadVideos() {
        MediaLoader.loadVideos(this, object : MediaLoader.OnMediaLoadedListener {
            override fun onMediaLoaded(mediaList: ArrayList<MediaModel>) {
                adapter.setList(mediaList)
                updateEmptyState()
            }
        })
    }

    /** 加载音频列表 */
    private fun loadAllMedia() {
        // Despite its name, this calls loadAudios only, matching the else branch of the type
        // mapping.
        MediaLoader.loadAudios(this, object : MediaLoader.OnMediaLoadedListener {
            override fun onMediaLoaded(mediaList: ArrayList<MediaModel>) {
                adapter.setList(mediaList)
                updateEmptyState()
            }
        })
    }

    // ========== 用户交互 ==========

    /**
     * 提交选择结果
     */
    private fun submitSelection() {
        // The empty check comes first, so with min 3 and nothing picked the tip is "请选择图片"; with 2
        // picked it is "最少3张图片".
        if (adapter.getSelectedMedia().isEmpty()) {
            showTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "请选择$title")
            return
        }

        if (adapter.getSelectedMedia().size < pickerMediaParameter.min) {
            val tip = if (pickerMediaParameter.type == 1) "张" else "个"
            showTip(
                findViewById<QMUITopBarLayout>(ViewIds.topBar),
                "最少${pickerMediaParameter.min}$tip$title"
            )
            return
        }

        // The selection goes back under the "PickerMediaOptions" key, the same key the intent used
        // for the input parameters, with result code 1000.
        setResult(1000, Intent().apply {
            putExtra(
                "PickerMediaOptions",
                adapter.getSelectedMedia()
            )
        })
        finish()
    }

}
