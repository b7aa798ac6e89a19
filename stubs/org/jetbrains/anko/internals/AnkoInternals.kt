// Stand-in for the Anko library: the intent builder behind startActivity.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val i = Intent(ctx, activity)
        // In this stub, values of any other type are dropped silently, while Anko throws
        // AnkoException for unsupported types.
        for ((k, v) in params) when (v) {
            null -> i.putExtra(k, null as Serializable?)
            is Int -> i.putExtra(k, v)
            is Long -> i.putExtra(k, v)
            is String -> i.putExtra(k, v)
            is Boolean -> i.putExtra(k, v)
            is Float -> i.putExtra(k, v)
            is Double -> i.putExtra(k, v)
            is Parcelable -> i.putExtra(k, v)
            is Serializable -> i.putExtra(k, v)
        }
        ctx.startActivity(i)
    }
}
