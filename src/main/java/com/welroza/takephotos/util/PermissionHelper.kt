/*
 * Requests runtime permissions through XXPermissions and reduces the result to one no-argument
 * callback.
 */
package com.welroza.takephotos.util

import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

object PermissionHelper {
    interface PermissionCallback {
        fun onGranted()
    }

    /** Calls back only once every permission is held. */
    fun requestPermissions(activity: FragmentActivity, callback: PermissionCallback, vararg permissions: String) {
        XXPermissions.with(activity).permission(*permissions).request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                // A partial grant or a denial reaches no callback at all, so the caller never
                // proceeds.
                if (allGranted) callback.onGranted()
            }
        })
    }
}
