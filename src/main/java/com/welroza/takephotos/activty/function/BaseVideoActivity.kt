/*
 * Shared base for the single-video tools. It reads the videoPath extra before the layout is built
 * and sets up a title bar whose save button calls the subclass's startConversion. It then previews
 * the video and builds number fields or radio choices in the inputs area. Subclasses call initTool
 * first in initViews and add inputs only when it returns true. In startConversion they read values
 * through numbers() or choice() and hand an EpVideo to save(), which shows a loading dialog,
 * writes a new file in the media folder, and reports the result through the callback.
 */
package com.welroza.takephotos.activty.function

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.VideoView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.welroza.takephotos.App
import com.welroza.takephotos.R
import com.welroza.takephotos.ad.AdActivity
import com.welroza.takephotos.repository.FileUtil
import java.io.File

/**
 * 视频工具基类：读取 videoPath，顶栏保存按钮，播放进度计时与转换回调。
 */
abstract class BaseVideoActivity : AdActivity() {

    /**
     * Set before super.onCreate, because super.onCreate calls initViews, which already needs it. A
     * missing extra becomes an empty string.
     */
    lateinit var videoPath: String
    /**
     * Holds fields in creation order, which is the order numbers() returns and subclasses
     * destructure.
     */
    private val fields = ArrayList<EditText>()
    /**
     * The handler is built lazily, on first timer use, so a subclass's createProgressHandler
     * override is the one used.
     */
    private val progressHandler by lazy { createProgressHandler() }
    /**
     * Reposts itself every second and sends message 0 each time, until resetProgressTimer removes
     * it.
     */
    private val tick = object : Runnable {
        override fun run() {
            progressHandler.sendEmptyMessage(0)
            progressHandler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        videoPath = intent.getStringExtra("videoPath") ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_fun_tool

    abstract fun startConversion()

    /**
     * Subclasses override this to act on the per-second message. The default main-looper Handler
     * ignores it.
     */
    open fun createProgressHandler(): Handler = Handler(Looper.getMainLooper())

    fun validateVideoPath(): Boolean {
        if (File(videoPath).exists()) return true
        tip("视频文件不存在")
        // finish() only schedules closing, so callers must stop when this returns false, as
        // initTool does.
        finish()
        return false
    }

    fun setupTopBar(topBar: QMUITopBarLayout, title: String) {
        topBar.setTitle(title)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("保存", R.id.save_button).setOnClickListener { startConversion() }
    }

    fun startProgressTimer() = resetProgressTimer(true)

    /**
     * Always removes the pending tick first, so repeated calls never stack two timers.
     * restart=false just stops it.
     */
    fun resetProgressTimer(restart: Boolean) {
        progressHandler.removeCallbacks(tick)
        if (restart) progressHandler.postDelayed(tick, 1000)
    }

    override fun onDestroy() {
        // Stops the tick before teardown so the Runnable no longer reposts itself.
        resetProgressTimer(false)
        super.onDestroy()
    }

    /**
     * Both outcomes switch to the UI thread before hiding the dialog and showing a toast, so the
     * editor may call from any thread. Progress values are ignored.
     */
    fun createConvertCallback(savePath: String): OnEditorListener = object : OnEditorListener {
        override fun onSuccess() = runOnUiThread { hideLoading(); tip("已保存到$savePath") }
        override fun onFailure() = runOnUiThread { hideLoading(); tip("处理失败") }
        override fun onProgress(progress: Float) {}
    }

    fun tip(text: String) = showTip(window.decorView, text)

    /** 公共工具页：顶栏、检查文件、预览；文件不存在时返回 false。 */
    fun initTool(title: String): Boolean {
        setupTopBar(findViewById(R.id.top_bar), title)
        if (!validateVideoPath()) return false
        findViewById<VideoView>(R.id.preview).run { setVideoPath(videoPath); start() }
        return true
    }

    /**
     * Each hint adds one decimal-number field to the inputs area and to fields, so the call order
     * fixes the order of numbers().
     */
    fun addInputs(vararg hints: String) = hints.forEach { h ->
        val field = EditText(this)
        field.hint = h
        field.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        findViewById<LinearLayout>(R.id.inputs).addView(field)
        fields += field
    }

    /** 输入框中的数字，有一个不是数字时为 null。 */
    fun numbers(): List<Float>? = fields.map { it.text.toString().toFloatOrNull() ?: return null }

    /** 开始、结束时间（秒）之间的一段；输入有误时提示并返回 null。 */
    fun clipFromInputs(): EpVideo? {
        // Takes the first two numbers. The second argument of clip is a length: start 2 and end 5
        // give clip(2, 3). A negative start also triggers the second tip.
        val (start, end) = numbers() ?: return null.also { tip("请输入开始和结束时间") }
        if (start < 0 || end <= start) return null.also { tip("结束时间需大于开始时间") }
        return EpVideo(videoPath).clip(start, end - start)
    }

    /**
     * RadioGroup gives added buttons generated ids, so checkedRadioButtonId can find them. The
     * group is returned for use with choice().
     */
    fun addChoices(vararg names: String) = RadioGroup(this).also { group ->
        group.orientation = LinearLayout.HORIZONTAL
        names.forEach { group.addView(RadioButton(this).apply { text = it }) }
        findViewById<LinearLayout>(R.id.inputs).addView(group)
    }

    /** 选中项的序号，未选时为 -1。 */
    fun RadioGroup.choice() = indexOfChild(findViewById(checkedRadioButtonId))

    /**
     * The default extension runs from the source's last dot, so /x/a.mp4 gives .mp4. The file name
     * comes from FileUtil.createFileName inside the media folder.
     */
    fun outPath(ext: String = videoPath.substring(videoPath.lastIndexOf('.'))) =
        App.getContext().getMediaPath() + "/" + FileUtil.createFileName() + ext

    /**
     * savePath is fixed once, so the editor and the success toast use the same path.
     */
    fun save(video: EpVideo, savePath: String = outPath()) {
        showLoading("")
        EpEditor.exec(video, EpEditor.OutputOption(savePath), createConvertCallback(savePath))
    }
}
