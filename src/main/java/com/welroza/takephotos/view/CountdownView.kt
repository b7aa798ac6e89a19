/*
 * Counts whole seconds down on the main thread by reposting one runnable, and notifies a listener
 * when the count reaches zero.
 */
package com.welroza.takephotos.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** Counts down once a second and tells the listener at zero. */
class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    interface CountdownListener {
        fun onCountdownFinished()
    }

    private var listener: CountdownListener? = null
    private var left = 0
    private val tick = object : Runnable {
        override fun run() {
            // Decrements before showing. After start(3) the text reads 2, then 1, then 0 at the
            // third second, when the listener fires.
            text = (--left).toString()
            if (left > 0) postDelayed(this, 1000) else listener?.onCountdownFinished()
        }
    }

    fun setListener(listener: CountdownListener) {
        this.listener = listener
    }

    /**
     * Only sets the text. The count and any pending tick stay as they are.
     */
    fun setSecond(second: String) {
        text = second
    }

    fun start(seconds: Int) {
        // Drops a pending tick so that a restart never runs two chains at once.
        removeCallbacks(tick)
        left = seconds
        text = seconds.toString()
        postDelayed(tick, 1000)
    }
}
