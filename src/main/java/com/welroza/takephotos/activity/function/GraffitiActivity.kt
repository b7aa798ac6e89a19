/*
 * Lets the user draw red strokes on a view laid over the video preview. On save, it renders that
 * view into a bitmap, writes it as a PNG in the cache folder, and has the editor overlay the PNG
 * on every frame. Board owns the drawn Path. startConversion reads the Path only to check that
 * something was drawn, then draws the whole view.
 */
package com.welroza.takephotos.activity.function

import VideoHandle.EpDraw
import VideoHandle.EpVideo
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.media.MediaMetadataRetriever
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.welroza.takephotos.R
import com.welroza.takephotos.activty.function.BaseVideoActivity
import java.io.File
import org.jetbrains.anko.startActivity

/** 视频涂鸦：手指在预览上画线，保存时把画好的图盖在每一帧上。 */
class GraffitiActivity : BaseVideoActivity() {

    companion object {
        fun start(context: Context?, path: String) {
            context?.startActivity<GraffitiActivity>("videoPath" to path)
        }
    }

    private lateinit var board: Board

    override fun initViews() {
        if (!initTool("视频涂鸦")) return
        board = Board(this)
        findViewById<FrameLayout>(R.id.preview_area).addView(board)
    }

    override fun startConversion() {
        if (board.path.isEmpty) return tip("请先在画面上涂鸦")
        // The bitmap matches the Board's on-screen size, not the video's. EpDraw below stretches
        // it to the video's width and height.
        val bitmap = Bitmap.createBitmap(board.width, board.height, Bitmap.Config.ARGB_8888)
        board.draw(Canvas(bitmap))
        // The file name is fixed, so each save overwrites the previous PNG in the cache folder.
        val png = File(cacheDir, "graffiti.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // 图按视频尺寸铺满；读不到尺寸时保持图的原尺寸
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(videoPath)
        val w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toFloat()
        val h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toFloat()
        retriever.release()
        save(EpVideo(videoPath).addDraw(EpDraw(png.path, 0, 0, w ?: bitmap.width.toFloat(), h ?: bitmap.height.toFloat())))
    }

    class Board(context: Context) : View(context) {
        val path = Path()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = 10f
        }

        /**
         * Only the path is painted and no background is set, so the saved PNG holds just the
         * strokes over transparent pixels.
         */
        override fun onDraw(canvas: Canvas) = canvas.drawPath(path, paint)

        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Each ACTION_DOWN starts a new subpath at the finger. Every other action, including
            // ACTION_UP, extends the line, so all strokes live in one Path.
            if (event.action == MotionEvent.ACTION_DOWN) path.moveTo(event.x, event.y) else path.lineTo(event.x, event.y)
            invalidate()
            // Returning true claims the gesture, so the following move events keep coming to this
            // view.
            return true
        }
    }
}
