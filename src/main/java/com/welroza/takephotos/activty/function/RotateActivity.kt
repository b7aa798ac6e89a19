/*
 * Shows a video in a TextureView that the user can turn counterclockwise in 90-degree steps, then
 * writes a rotated copy of the file through EpEditor. When the texture's surface becomes
 * available, the MediaPlayer is prepared on it. Once prepared, the video is fitted into a square,
 * starts playing, and loops. The rotate button writes rotationDegrees and startConversion reads
 * it. The play button, onPause and the progress handler all share the one MediaPlayer, which is
 * released when the surface is destroyed.
 */
package com.welroza.takephotos.activty.function

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.welroza.takephotos.App
import com.welroza.takephotos.R
import com.welroza.takephotos.ViewIds
import com.welroza.takephotos.repository.FileUtil
import com.welroza.takephotos.repository.MediaLoader
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import VideoHandle.EpEditor
import VideoHandle.EpVideo
import java.util.HashMap
import kotlin.math.min
import org.jetbrains.anko.startActivity

/**
 * 视频旋转页面。
 *
 * 通过旋转 TextureView 预览旋转角度，保存时按旋转角度输出旋转后的视频文件。
 */
class RotateActivity : BaseVideoActivity(), TextureView.SurfaceTextureListener {

    companion object {
        /**
         * A null context does nothing; the path travels as the "videoPath" extra.
         */
        fun start(context: Context?, path: String) {
            context?.startActivity<RotateActivity>("videoPath" to path)
        }
    }

    private var viewCache: HashMap<Int, View?>? = null
    private val mediaPlayer = MediaPlayer()
    private var surface: Surface? = null
    /**
     * 360 means no rotation. Each click lowers it by 90, so it runs 360, 270, 180, 90 and then
     * wraps back to 360 after reaching 0.
     */
    private var rotationDegrees = 360

    override fun getLayoutId(): Int = R.layout.activity_fun_rotate

    override fun initViews() {
        setupTopBar(findViewCached<QMUITopBarLayout>(ViewIds.top_bar), "视频旋转")
        // If the path fails validation, no listeners or banner are set up, so the video is never
        // prepared.
        if (!validateVideoPath()) return
        setupListeners()
        showBannerAd(findViewCached<FrameLayout>(ViewIds.banner_container))
    }

    private fun setupListeners() {
        val textureView = findViewCached<TextureView>(ViewIds.texture_view)
        textureView.surfaceTextureListener = this

        val playerController = findViewCached<QMUIAlphaImageButton>(ViewIds.play_button)
        // The icon shows the action the next click will take, and the progress timer is started or
        // reset together with the player.
        playerController.setOnClickListener {
            if (mediaPlayer.isPlaying) {
                playerController.setImageResource(R.mipmap.ic_play)
                mediaPlayer.pause()
                resetProgressTimer(false)
            } else {
                playerController.setImageResource(R.mipmap.ic_pause)
                mediaPlayer.start()
                startProgressTimer()
            }
        }

        // 点击逆时针旋转按钮
        val rotateLeftButton = findViewCached<QMUIAlphaImageButton>(ViewIds.rotate_button)
        rotateLeftButton.setOnClickListener {
            rotationDegrees -= 90
            val textureView = findViewCached<TextureView>(ViewIds.texture_view)
            textureView.rotation = rotationDegrees.toFloat()
            // The view has already been given the value 0 at this point, which looks the same as
            // 360; only the stored angle wraps.
            if (rotationDegrees <= 0) {
                rotationDegrees = 360
            }
        }
    }

    /**
     * TextureView stretches the frame to its own bounds. The matrix first undoes that stretch and
     * then scales by the smaller fit ratio. For example, with a 1080 square and a 1920x1080 video,
     * scaleX is 0.5625 and scaleY is 1, so the video is shown at 1080x607.5 and centred. A square
     * view keeps the same bounds at every 90-degree turn.
     */
    private fun fitVideoToTexture() {
        val textureView = findViewCached<TextureView>(ViewIds.texture_view)
        // This is called from onPrepared, when the video size is known.
        val containerSize = min(textureView.width, textureView.height).toFloat()

        val layoutParams = textureView.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = containerSize.toInt()
        layoutParams.height = layoutParams.width
        textureView.layoutParams = layoutParams

        val videoWidth = mediaPlayer.videoWidth.toFloat()
        val videoHeight = mediaPlayer.videoHeight.toFloat()
        val scaleX = containerSize / videoWidth
        val scaleY = containerSize / videoHeight

        val matrix = Matrix()
        // 先平移使视频居中，再还原为视频原始比例
        matrix.preTranslate((containerSize - videoWidth) / 2.0f, (containerSize - videoHeight) / 2.0f)
        matrix.preScale(videoWidth / containerSize, videoHeight / containerSize)

        val x = containerSize / 2.0f

        // containerSize = X * videoWidth; containerSize = Y * videoHeight
        // X = containerSize / videoWidth; Y = containerSize / videoHeight
        // 取较小的缩放比，使视频完整显示在正方形区域内
        if (scaleX >= scaleY) {
            matrix.postScale(scaleY, scaleY, x, x)
        } else {
            matrix.postScale(scaleX, scaleX, x, x)
        }

        textureView.setTransform(matrix)
        textureView.postInvalidate()
    }

    /**
     * 根据当前旋转角度保存文件至本地
     */
    override fun startConversion() {
        // 按照360 - 旋转角 计算
        val rotate = 360 - rotationDegrees

        if (rotate == 0) {
            showTip(findViewCached<QMUITopBarLayout>(ViewIds.top_bar), "未旋转，无需保存")
            return
        }
        // Pausing through performClick keeps the icon and the timer in step with the player.
        if (mediaPlayer.isPlaying) {
            // 获取播放按钮并模拟点击事件
            findViewCached<QMUIAlphaImageButton>(ViewIds.play_button).performClick()
        }
        showLoading("")

        val videoDir = App.getContext().getMediaPath()
        val name = FileUtil.createFileName()
        val path = videoPath
        // The output keeps the source's extension, dot included, and gets a new name in the media
        // folder.
        val extra = path.substring(path.lastIndexOf("."))
        val savePath = videoDir + "/" + name + extra

        val task = EpVideo(videoPath)
        task.rotation(rotate, false)
        // The save path is handed to the callback so the finished file can be reported.
        EpEditor.exec(task, EpEditor.OutputOption(savePath), createConvertCallback(savePath))
    }

    override fun onPause() {
        // Same toggle route as startConversion, so leaving the screen pauses playback and updates
        // the button.
        if (mediaPlayer.isPlaying) {
            // 触发点击事件
            findViewCached<QMUIAlphaImageButton>(ViewIds.play_button).performClick()
        }
        super.onPause()
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(surfaceTexture)
        // The data source and surface must be set before prepareAsync. Playback and fitting wait
        // for the onPrepared callback.
        mediaPlayer.setDataSource(videoPath)
        mediaPlayer.setSurface(surface)
        mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(player: MediaPlayer) {
                findViewCached<TextView>(ViewIds.tv_time2).text = MediaLoader.formatDuration(player.duration)
                fitVideoToTexture() // 将视频与框架适配方便旋转
                mediaPlayer.start()
                startProgressTimer()
            }
        })
        mediaPlayer.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(player: MediaPlayer) {
                // Restarting from 0 on completion makes the preview loop.
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
            }
        })
        mediaPlayer.prepareAsync()
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        surface?.release()
        surface = null
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        // The player is released here and never recreated, so it cannot be prepared again in this
        // activity. Returning true lets the TextureView release its SurfaceTexture.
        mediaPlayer.release()
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}

    override fun createProgressHandler(): Handler {
        return object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Each message refreshes the elapsed time, but only while playing.
                if (mediaPlayer.isPlaying) {
                    val playProgress = findViewCached<TextView>(ViewIds.tv_time1)
                    playProgress.text = MediaLoader.formatDuration(mediaPlayer.currentPosition)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(viewId: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId] as T?
        if (view == null) {
            view = findViewById<View>(viewId) as T?
            viewCache!![viewId] = view
        }
        return view as T
    }
}
