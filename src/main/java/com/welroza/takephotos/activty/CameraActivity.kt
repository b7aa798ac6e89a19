/*
 * A camera screen that shows a live preview and offers filters, flash, front/back switching, a
 * choice of aspect ratio and a countdown timer, and it saves each captured photo. initViews
 * connects every button to onClick, sets up the filter strip and the countdown, and asks for
 * camera and storage permission. Once permission is granted, initCamera builds the preview view
 * inside the camera container. A shot goes either straight to the camera engine or through the
 * countdown, whose finish callback calls the same takePhoto. The photo listener then saves the
 * bitmap on a worker thread and returns to the UI thread to open the details screen. Every handler
 * shares the nullable cameraView, so calls made through it do nothing until initCamera's posted
 * block has run.
 */
package com.welroza.takephotos.activty

import android.Manifest
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welroza.takephotos.R
import com.welroza.takephotos.ViewIds
import com.welroza.takephotos.ad.AdActivity
import com.welroza.takephotos.adapter.FilterAdapter
import com.welroza.takephotos.util.BitmapSaver
import com.welroza.takephotos.util.PermissionHelper
import com.welroza.takephotos.view.CountdownView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.zero.magicshow.core.widget.MagicCameraView2
import lib.camera.core.engine.filter.type.FilterType
import lib.camera.core.helper.config.Constants
import lib.camera.core.helper.listener.TakePhotoListener
import lib.common.util.display.DensityUtils
import lib.common.util.ui.PopupUtils
import lib.permission.core.PermissionUtils
import org.jetbrains.anko.internals.AnkoInternals
import kotlin.concurrent.thread

class CameraActivity : AdActivity(), View.OnClickListener {
    /**
     * Countdown length in seconds, cycled 0, 1, 2, 3 and back to 0 by the timer button. At 0 the
     * countdown view is hidden and the shutter fires at once.
     */
    private var timerMode: Int = 0
    /**
     * Set to 1 once any entry in the filter strip has been tapped.
     */
    private var filterSelected: Int = 0
    /**
     * Stays null until initCamera's posted block runs, and is replaced by a new view on each later
     * call. Every use goes through ?., so a click that arrives earlier is skipped.
     */
    private var cameraView: MagicCameraView2? = null
    private var filterType: FilterType = FilterType.NONE

    /**
     * Ratio last applied from the popup: 2 for 3:4, which is the starting value, and 3 for 1:1.
     * Picking the ratio already in effect is ignored.
     */
    private var ratioMode = 2

    override fun getLayoutId(): Int {
        return R.layout.activity_camera
    }

    override fun initViews() {
        setupMainContainer(findViewById(ViewIds.flRoot))

        findViewById<View>(ViewIds.ibFlashing).setOnClickListener(this)
        findViewById<View>(ViewIds.ibRatio).setOnClickListener(this)
        findViewById<View>(ViewIds.ibSwitch).setOnClickListener(this)
        findViewById<View>(ViewIds.ibBack).setOnClickListener(this)
        findViewById<View>(ViewIds.ibAlbum).setOnClickListener(this)
        findViewById<View>(ViewIds.ibTakePhoto).setOnClickListener(this)
        findViewById<View>(ViewIds.ibFilter).setOnClickListener(this)
        findViewById<View>(ViewIds.ibTimer).setOnClickListener(this)

        //countdown module
        findViewById<CountdownView>(ViewIds.tvCountdown).setListener(object : CountdownView.CountdownListener {
            override fun onCountdownFinished() {
                // The countdown ends in the same engine call that the shutter makes without a
                // timer, so the save path in initCamera's listener handles both kinds of shot.
                cameraView?.cameraEngine2?.takePhoto()
            }
        })


        //select filterType
        val filterList = Constants.FILTER_TYPES.asList()
        val filterAdapter = FilterAdapter(filterList)

        // A tap stores the chosen type and applies it to the live preview at once. The strip stays
        // open until something else hides it.
        filterAdapter.setOnItemClickListener { _, _, position ->
            filterSelected = 1
            filterType = filterAdapter.getItem(position)

            cameraView?.setFilter(filterType)
        }
        findViewById<RecyclerView>(ViewIds.recyclerFilter).layoutManager =
            LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIds.recyclerFilter).adapter = filterAdapter

        // Touching the preview area closes the filter strip. Returning false leaves the event
        // unconsumed, so the touch is still passed on.
        findViewById<FrameLayout>(ViewIds.flMainContainer).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                hideFilterList()
            }
            return@setOnTouchListener false
        }
        // The camera is built only from this grant callback or from checkPermission. Until one of
        // them runs, cameraView stays null.
        PermissionHelper.requestPermissions(this, permissionCallback, Manifest.permission.CAMERA,Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    private val permissionCallback: PermissionHelper.PermissionCallback =
        object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                initCamera()
            }
        }

    /**
     * Runs the base check first, then starts the camera whenever both permissions are already
     * held.
     */
    override fun checkPermission() {
        super.checkPermission()
        if (PermissionUtils.isGranted(mActivity,Manifest.permission.CAMERA,Manifest.permission.MANAGE_EXTERNAL_STORAGE))
            initCamera()
    }


    /**
     * 隐藏滤镜选择列表
     */
    private fun hideFilterList() {
        // Called from the preview touch handler and from the flash and switch actions, so the
        // strip closes when the user does something else.
        if (findViewById<RecyclerView>(ViewIds.recyclerFilter).visibility == VISIBLE) {
            findViewById<RecyclerView>(ViewIds.recyclerFilter).visibility = GONE
        }
    }


    /**
     * 初始化相机
     */
    private fun initCamera() {
        // Deferred with post until the container has been laid out. initCamera can run from both
        // onGranted and checkPermission, so old views are cleared first to keep a single
        // camera view in the container.
        findViewById<FrameLayout>(ViewIds.flMainContainer).post {

            findViewById<FrameLayout>(ViewIds.flCameraContainer).removeAllViews()

            // The view is given a 4:3 ratio before it is added to the cleared camera container.
            // setZOrderOnTop(false) keeps the preview surface from being placed above the window's
            // own views.
            cameraView = MagicCameraView2(this@CameraActivity)

            cameraView?.setZOrderOnTop(false)

            cameraView?.setRatio(4f / 3)


            cameraView?.setTakePhotoListener(object : TakePhotoListener {
                // After each capture the flash button goes back to its unselected state and off
                // icon. The bitmap, which may be null, is written by BitmapSaver on a new thread
                // so the UI thread does not wait for the save.
                override fun onTakePhoto(bitmap: Bitmap?) {
                    findViewById<QMUIAlphaImageButton>(ViewIds.ibFlashing).isSelected = false

                    findViewById<QMUIAlphaImageButton>(ViewIds.ibFlashing)
                        .setImageResource(R.mipmap.sgdg)


                    thread {
                        BitmapSaver.save(mActivity,bitmap)
                            // View work must return to the UI thread. This block opens
                            // ImageDetailsActivity with 0 and sets the shutter clickable. If the
                            // countdown is showing, it also resets the countdown label to the full
                            // length, so with timerMode 3 the label reads "3" again.
                            runOnUiThread {

                                ImageDetailsActivity.start(mActivity,0)
                                findViewById<QMUIAlphaImageButton>(ViewIds.ibTakePhoto)
                                    .isClickable = true
                                if (findViewById<CountdownView>(ViewIds.tvCountdown).visibility != GONE) {
                                    findViewById<CountdownView>(ViewIds.tvCountdown).setSecond(
                                        timerMode.toString()
                                    )
                                }

                            }
                    }

                }
            })
            findViewById<FrameLayout>(ViewIds.flCameraContainer).addView(cameraView)

        }
    }

    /**
     * Builds a popup anchored to the ratio button with two actions, 3:4 and 1:1. Each action
     * dismisses the popup and returns early if its ratio is already active. Otherwise it swaps the
     * icon and writes dimensionRatio into the main container's ConstraintLayout params.
     */
    private fun showRatioPopup() {
        val anchorView = findViewById<QMUIAlphaImageButton>(ViewIds.ibRatio)

        // The popup is 60 by 70 dp, converted to pixels for this device.
        val popup = QMUIPopups.quickAction(
            mContext,
            DensityUtils.dpToPx(mContext, 60),
            DensityUtils.dpToPx(mContext, 70)
        )
        popup.bgColor(ContextCompat.getColor(mContext,R.color.colorPrimary))
        popup.borderColor(ContextCompat.getColor(mContext,R.color.colorPrimary))

        popup.radius(DensityUtils.dpToPx(mContext, 5))
        popup.edgeProtection(PopupUtils.getStatusBarHeight(mContext))
        popup.shadow(false)

        val action: QMUIQuickAction.Action = QMUIQuickAction.Action()
        action.icon(R.mipmap.pz_34)
        action.text("3:4")
        action.onClick(object : QMUIQuickAction.OnClickListener {
            override fun onClick(
                action: QMUIQuickAction,
                _action: QMUIQuickAction.Action,
                _pos: Int
            ) {
                action.dismiss()
                if (ratioMode == 2) return
                ratioMode = 2

                findViewById<QMUIAlphaImageButton>(ViewIds.ibRatio)
                    .setImageResource(R.mipmap.pz_34)


                // The cast throws ClassCastException unless the container's parent is a
                // ConstraintLayout. The params are assigned back so that the new ratio triggers a
                // fresh layout.
                val mConstraintSet = findViewById<FrameLayout>(ViewIds.flMainContainer)
                    .layoutParams as ConstraintLayout.LayoutParams
                mConstraintSet.dimensionRatio = "3:4"
                findViewById<FrameLayout>(ViewIds.flMainContainer).layoutParams =
                    mConstraintSet
            }
        })
        popup.addAction(action)

        val action2: QMUIQuickAction.Action = QMUIQuickAction.Action()
        action2.icon(R.mipmap.pz_11)
        action2.text("1:1")
        action2.onClick(object : QMUIQuickAction.OnClickListener {
            override fun onClick(
                action: QMUIQuickAction,
                action2: QMUIQuickAction.Action,
                pos: Int
            ) {
                action.dismiss()
                if (ratioMode == 3) return

                ratioMode = 3
                findViewById<QMUIAlphaImageButton>(ViewIds.ibRatio)
                    .setImageResource(R.mipmap.pz_11)


                val mConstraintSet = findViewById<FrameLayout>(ViewIds.flMainContainer)
                    .layoutParams as ConstraintLayout.LayoutParams
                mConstraintSet.dimensionRatio = "1:1"
                findViewById<FrameLayout>(ViewIds.flMainContainer).layoutParams =
                    mConstraintSet

            }
        })
        popup.addAction(action2)
        popup.show(anchorView)
    }

    /**
     * Shows the banner ad inside the given root view.
     */
    protected fun setupMainContainer(view: FrameLayout?) {
        showBannerAd(view)
    }

    /**
     * Each branch compares the clicked view with a new findViewById lookup, and only the first
     * match runs.
     */
    override fun onClick(v: View) {
        if (v == findViewById<View>(ViewIds.ibBack)) {
            finish()
        } else if (v == findViewById<View>(ViewIds.ibAlbum)) {
            AnkoInternals.internalStartActivity(this@CameraActivity, WdspActivity::class.java, arrayOf(
                "type" to 2,
                "title" to "相册"
            ))
        } else if (v == findViewById<View>(ViewIds.ibFlashing)) {
            hideFilterList()

            // Asks the engine for the opposite of the button's current selection and stores what
            // setFlash returns. If no camera exists yet, ?: false leaves the button unselected.
            // The icon then follows the selection.
            findViewById<QMUIAlphaImageButton>(ViewIds.ibFlashing).isSelected =
                cameraView?.cameraEngine2?.setFlash(!findViewById<QMUIAlphaImageButton>(ViewIds.ibFlashing).isSelected)
                    ?: false
            if (findViewById<QMUIAlphaImageButton>(ViewIds.ibFlashing).isSelected) {
                findViewById<QMUIAlphaImageButton>(ViewIds.ibFlashing)
                    .setImageResource(R.mipmap.sgdk)
            } else {
                findViewById<QMUIAlphaImageButton>(ViewIds.ibFlashing)
                    .setImageResource(R.mipmap.sgdg)
            }
        } else if (v == findViewById<View>(ViewIds.ibTakePhoto)) {
            // With timerMode 0 the countdown is hidden and the photo is taken now. Otherwise the
            // countdown starts from timerMode seconds and onCountdownFinished takes the photo.
            if (findViewById<CountdownView>(ViewIds.tvCountdown).visibility == GONE)
                cameraView?.cameraEngine2?.takePhoto()
            else
                findViewById<CountdownView>(ViewIds.tvCountdown).start(timerMode)
        } else if (v == findViewById<View>(ViewIds.ibSwitch)) {
            // If the flash is on, performClick runs the flash branch to turn it off, and that
            // branch also hides the filter strip. Otherwise only the strip is hidden. In both
            // cases the camera switches afterwards.
            if (findViewById<QMUIAlphaImageButton>(ViewIds.ibFlashing).isSelected)
                findViewById<QMUIAlphaImageButton>(ViewIds.ibFlashing).performClick()
            else
                hideFilterList()
            cameraView?.switchCamera()
        } else if (v == findViewById<View>(ViewIds.ibRatio)) {
            showRatioPopup()
        } else if (v == findViewById<View>(ViewIds.ibFilter)) {
            // Toggles the filter strip between shown and gone.
            if (findViewById<View>(ViewIds.recyclerFilter).visibility == VISIBLE) {
                findViewById<View>(ViewIds.recyclerFilter).visibility = GONE
            } else {
                findViewById<View>(ViewIds.recyclerFilter).visibility = VISIBLE
            }
        } else if (v == findViewById<View>(ViewIds.ibTimer)) {

            // Moves to the next timer length, wrapping after 3: for example 2 becomes 3, and 3
            // becomes 0.
            timerMode = if (timerMode < 3) {
                timerMode + 1
            } else {
                0
            }

            // Case 0 hides the countdown. Cases 1 to 3 show it with a label that matches the new
            // length and set the matching timer icon.
            when (timerMode) {
                0 -> {
                    findViewById<CountdownView>(ViewIds.tvCountdown).visibility = GONE
                    findViewById<QMUIAlphaImageButton>(ViewIds.ibTimer)
                        .setImageResource(R.mipmap.djsg)
                }
                1 -> {
                    findViewById<CountdownView>(ViewIds.tvCountdown).visibility = VISIBLE
                    findViewById<CountdownView>(ViewIds.tvCountdown).setSecond("1")

                    findViewById<QMUIAlphaImageButton>(ViewIds.ibTimer)
                        .setImageResource(R.mipmap.djsg1)
                }
                2 -> {
                    findViewById<CountdownView>(ViewIds.tvCountdown).visibility = VISIBLE
                    findViewById<CountdownView>(ViewIds.tvCountdown).setSecond("2")

                    findViewById<QMUIAlphaImageButton>(ViewIds.ibTimer)
                        .setImageResource(R.mipmap.djsg2)
                }
                3 -> {
                    findViewById<CountdownView>(ViewIds.tvCountdown).visibility = VISIBLE
                    findViewById<CountdownView>(ViewIds.tvCountdown).setSecond("3")

                    findViewById<QMUIAlphaImageButton>(ViewIds.ibTimer)
                        .setImageResource(R.mipmap.djsg3)
                }
            }

        }
    }



    override fun onDestroy() {
        // The engine is released before the base teardown runs.
        cameraView?.cameraEngine2?.release()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Pausing is delayed 200 ms through the preview view's queue. If cameraView is null,
        // nothing is scheduled.
        cameraView?.postDelayed(Runnable { cameraView?.cameraEngine2?.pause() }, 200)
    }
}
