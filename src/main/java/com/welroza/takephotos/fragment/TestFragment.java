/*
 * Test screen with four buttons that launch the media picker for one picture, up to nine pictures,
 * up to nine videos or up to nine audio files, using request codes 1 to 4. The callback registered
 * in onAttach turns each result into a message: the path for a single picture, otherwise the count
 * of items. It passes that message with the top bar to showMessage. Views are read through an id
 * cache that is emptied in onDestroyView.
 */
package com.welroza.takephotos.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.welroza.takephotos.R;
import com.welroza.takephotos.ViewIds;
import com.welroza.takephotos.base.BaseFragment;
import com.welroza.takephotos.entity.MediaModel;
import com.welroza.takephotos.entity.PickerMediaParameter;
import com.welroza.takephotos.entity.PickerMediaResutl;
import com.welroza.takephotos.view.PickerContract;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class TestFragment extends BaseFragment {
    /**
     * Null until onAttach registers it, so each click handler checks it before launching.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;

    /**
     * Maps a boxed view id to the View found in the current root view.
     */
    private HashMap viewCache;

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view or finds and caches it. With no root view it returns null without
     * caching, and a stored null is looked up again on the next call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    protected void initTopBar() {
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).setTitle(R.string.app_name);
        ((Button) getCachedView(ViewIds.pickPictureButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityResultLauncher<PickerMediaParameter> launcher = pickerLauncher;
                if (launcher != null) {
                    // No max is given, and the result branch for code 1 reads only the first
                    // item's path.
                    launcher.launch(new PickerMediaParameter().picture().requestCode(1));
                }
            }
        });
        ((Button) getCachedView(ViewIds.pickPicturesButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityResultLauncher<PickerMediaParameter> launcher = pickerLauncher;
                if (launcher != null) {
                    // With up to nine pictures, the code-2 result reports a count; for example,
                    // three picks produce a message containing 3.
                    launcher.launch(new PickerMediaParameter().picture().max(9).requestCode(2));
                }
            }
        });
        ((Button) getCachedView(ViewIds.pickVideosButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityResultLauncher<PickerMediaParameter> launcher = pickerLauncher;
                if (launcher != null) {
                    launcher.launch(new PickerMediaParameter().video().max(9).requestCode(3));
                }
            }
        });
        ((Button) getCachedView(ViewIds.pickAudiosButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityResultLauncher<PickerMediaParameter> launcher = pickerLauncher;
                if (launcher != null) {
                    launcher.launch(new PickerMediaParameter().audio().max(9).requestCode(4));
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback reads views through getCachedView, so it depends on the fragment's view
        // still existing when the result arrives.
        ActivityResultLauncher<PickerMediaParameter> registerForActivityResult = registerForActivityResult(new PickerContract(), new ActivityResultCallback<PickerMediaResutl>() {
            @Override
            public final void onActivityResult(PickerMediaResutl result) {
                if (result.isPicker()) {
                    View topBar;
                    String message;
                    switch (result.getRequestCode()) {
                        case 1:
                            // get(0) assumes a non-empty result list.
                            topBar = getCachedView(ViewIds.topBar);
                            message = ((MediaModel) result.getResultData().get(0)).getPath();
                            break;
                        case 2:
                            topBar = getCachedView(ViewIds.topBar);
                            message = "选择了" + result.getResultData().size() + "张图片";
                            break;
                        case 3:
                            topBar = getCachedView(ViewIds.topBar);
                            message = "选择了" + result.getResultData().size() + "个视频";
                            break;
                        case 4:
                            topBar = getCachedView(ViewIds.topBar);
                            message = "选择了" + result.getResultData().size() + "个音频";
                            break;
                        default:
                            return;
                    }
                    // Runs only for codes 1 to 4; any other code returns before this line.
                    showMessage(topBar, message);
                }
            }
        });
        this.pickerLauncher = registerForActivityResult;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache stops views from the destroyed hierarchy from being reused after the
        // view is recreated.
        clearViewCache();
    }
}
