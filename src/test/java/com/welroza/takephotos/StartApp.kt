/*
 * Saves MainActivity's first frame as target/start.png, so the start screen can be viewed without
 * a device. NATIVE graphics mode is what makes view.draw put real pixels into the bitmap.
 */
package com.welroza.takephotos

import android.graphics.Bitmap
import android.graphics.Canvas
import com.welroza.takephotos.activty.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts the app in its host: builds the launcher activity and draws its window into a PNG. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        // setup() has laid out the decor view, so its size is the window size. A zero size would
        // make createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the test run's working directory. absoluteFile makes the printed
        // path usable.
        val file = File("target/start.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The main screen is drawn in $file")
    }
}
