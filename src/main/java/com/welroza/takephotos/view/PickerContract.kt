/*
 * Connects the Activity Result API to PickerMediaActivity. The parameter goes out under the extra
 * key PickerMediaOptions, and the chosen list comes back under the same key.
 */
package com.welroza.takephotos.view

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.welroza.takephotos.activty.PickerMediaActivity
import com.welroza.takephotos.entity.MediaModel
import com.welroza.takephotos.entity.PickerMediaParameter
import com.welroza.takephotos.entity.PickerMediaResutl

/** Starts the picker; the result carries the request code of the last launch. */
class PickerContract : ActivityResultContract<PickerMediaParameter, PickerMediaResutl>() {
    /**
     * Kept between createIntent and parseResult, because it is not sent in the Intent.
     */
    private var requestCode = 0

    override fun createIntent(context: Context, input: PickerMediaParameter): Intent {
        requestCode = input.requestCode
        return Intent(context, PickerMediaActivity::class.java).putExtra("PickerMediaOptions", input)
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun parseResult(resultCode: Int, intent: Intent?): PickerMediaResutl {
        // as? yields null when the extra is missing or is not a list.
        val list = intent?.getSerializableExtra("PickerMediaOptions") as? ArrayList<MediaModel>
        // Success needs result code 1000 and a list. Code 0 or a null intent gives isPicker false
        // with an empty list, never null.
        return PickerMediaResutl(resultCode == 1000 && list != null, requestCode, list ?: ArrayList())
    }
}
