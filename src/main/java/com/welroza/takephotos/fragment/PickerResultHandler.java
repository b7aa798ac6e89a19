/*
 * Receives media picker results and starts the editor activity that matches the request code,
 * passing the path of the first picked item. Code 9 instead passes the first two paths as a list
 * to JoinerActivity. Results where isPicker is false, or whose code is not 1 to 9, start nothing.
 */
package com.welroza.takephotos.fragment;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;

import com.welroza.takephotos.activity.function.CompressActivity;
import com.welroza.takephotos.activity.function.CropActivity;
import com.welroza.takephotos.activity.function.CutActivity;
import com.welroza.takephotos.activity.function.FilterActivity;
import com.welroza.takephotos.activity.function.GraffitiActivity;
import com.welroza.takephotos.activity.function.JoinerActivity;
import com.welroza.takephotos.activity.function.RelogoActivity;
import com.welroza.takephotos.activty.function.RotateActivity;
import com.welroza.takephotos.activty.function.ToGifActivity;
import com.welroza.takephotos.entity.MediaModel;
import com.welroza.takephotos.entity.PickerMediaResutl;

final class PickerResultHandler implements ActivityResultCallback<PickerMediaResutl> {
    /**
     * Holds whatever context was given to onAttach, not necessarily the application context. Every
     * activity start uses it.
     */
    final Context appContext;

    PickerResultHandler(Context context) {
        this.appContext = context;
    }

    @Override
    public final void onActivityResult(PickerMediaResutl pickerMediaResutl) {
        // Only results with isPicker true are acted on.
        if (pickerMediaResutl.isPicker()) {
            switch (pickerMediaResutl.getRequestCode()) {
                case 1:
                    // get(0) assumes at least one item was picked; an empty result list would
                    // throw here.
                    CutActivity.Companion.start(this.appContext, ((MediaModel) pickerMediaResutl.getResultData().get(0)).getPath());
                    return;
                case 2:
                    CropActivity.Companion.start(this.appContext, ((MediaModel) pickerMediaResutl.getResultData().get(0)).getPath());
                    return;
                case 3:
                    FilterActivity.Companion.start(this.appContext, ((MediaModel) pickerMediaResutl.getResultData().get(0)).getPath());
                    return;
                case 4:
                    GraffitiActivity.Companion.start(this.appContext, ((MediaModel) pickerMediaResutl.getResultData().get(0)).getPath());
                    return;
                case 5:
                    RotateActivity.Companion.start(this.appContext, ((MediaModel) pickerMediaResutl.getResultData().get(0)).getPath());
                    return;
                case 6:
                    RelogoActivity.Companion.start(this.appContext, ((MediaModel) pickerMediaResutl.getResultData().get(0)).getPath());
                    return;
                case 7:
                    ToGifActivity.Companion.start(this.appContext, ((MediaModel) pickerMediaResutl.getResultData().get(0)).getPath());
                    return;
                case 8:
                    CompressActivity.Companion.start(this.appContext, ((MediaModel) pickerMediaResutl.getResultData().get(0)).getPath());
                    return;
                case 9:
                    // Both indices are assumed present, which holds when the request was made with
                    // min and max of 2. The order of the paths follows the order of the result
                    // list.
                    String[] paths = new String[2];
                    paths[0] = ((MediaModel) pickerMediaResutl.getResultData().get(0)).getPath();
                    paths[1] = ((MediaModel) pickerMediaResutl.getResultData().get(1)).getPath();
                    JoinerActivity.Companion.start(this.appContext, kotlin.collections.CollectionsKt.arrayListOf(paths));
                    return;
                default:
                    return;
            }
        }
    }
}
