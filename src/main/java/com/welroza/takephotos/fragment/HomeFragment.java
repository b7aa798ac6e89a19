/*
 * Shows a three-column grid of function items plus a cut button and a works button; every click
 * stores a pending pick type and calls showAd. The pending type is read in onFirstShow, which
 * posts a task to the list that either launches the media picker with a video request or opens
 * WdspActivity. The picker launcher is registered in onAttach with a PickerResultHandler, so
 * picker results go to that handler and not to this fragment. Views are looked up through a
 * per-fragment id cache that is emptied in onDestroyView.
 */
package com.welroza.takephotos.fragment;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welroza.takephotos.R;
import com.welroza.takephotos.ViewIds;
import com.welroza.takephotos.activty.WdspActivity;
import com.welroza.takephotos.ad.AdFragment;
import com.welroza.takephotos.adapter.MediaGridAdapter;
import com.welroza.takephotos.entity.PickerMediaParameter;
import com.welroza.takephotos.repository.MediaRepository;
import com.welroza.takephotos.view.PickerContract;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import kotlin.TuplesKt;

import java.util.HashMap;

public final class HomeFragment extends AdFragment {
    /**
     * A value of -1 means no pick was requested, and onFirstShow then does nothing. Values 0 to 8
     * and 10 have a branch there; any other value reaches the default branch and is ignored.
     */
    private int pendingPickType = -1;
    /**
     * Registered in onAttach, before the fragment is created, which is the point by which the
     * Activity Result API requires registration. It stays null until then, which is why the launch
     * is guarded.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;

    /**
     * Maps a boxed view id to the View found for it in the current root view.
     */
    private HashMap viewCache;

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view or finds it under getView() and caches it. When there is no root
     * view, before onCreateView or after onDestroyView, it returns null and caches nothing. If
     * findViewById finds nothing, the stored null counts as a miss, so the lookup runs again on
     * the next call.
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
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        // Each item is an Integer, and an item's position in this list is the pick type it
        // triggers.
        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new MediaGridAdapter(MediaRepository.getFunctionItems());
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.functionList);
        // Three columns, so positions 0 to 2 fill the first row and 3 to 5 the second; reordering
        // getFunctionItems changes which action each cell starts.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(ViewIds.functionList);
        recyclerView2.setAdapter(adapter);
        // The clicked grid position is the pick type handled in onFirstShow
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
                pendingPickType = position;
                showAd();
            }
        });
        ((QMUIAlphaImageButton) getCachedView(ViewIds.cutButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Type 1 is also the second grid cell, so this button takes the same path: a video
                // picker with request code 1.
                pendingPickType = 1;
                showAd();
            }
        });
        ((QMUIAlphaImageButton) getCachedView(ViewIds.worksButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Type 10 skips the picker and opens the works screen.
                pendingPickType = 10;
                showAd();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The handler keeps this attach context and uses it to start the editor activities.
        ActivityResultLauncher<PickerMediaParameter> registerForActivityResult = registerForActivityResult(new PickerContract(), new PickerResultHandler(context));
        this.pickerLauncher = registerForActivityResult;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps views from the destroyed hierarchy from being returned once a
        // new view is created.
        clearViewCache();
    }

    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        if (this.pendingPickType != -1) {
            ((RecyclerView) getCachedView(ViewIds.functionList)).post(new Runnable() {
                @Override
                public final void run() {
                    ActivityResultLauncher launcher;
                    PickerMediaParameter parameter;
                    // The request code selects the editor opened by PickerResultHandler
                    switch (pendingPickType) {
                        case 0:
                            launcher = pickerLauncher;
                            // For example, pick type 0 sends request code 2, and the result
                            // handler opens CropActivity with the chosen path.
                            parameter = new PickerMediaParameter().video().requestCode(2);
                            break;
                        case 1:
                            launcher = pickerLauncher;
                            parameter = new PickerMediaParameter().video().requestCode(1);
                            break;
                        case 2:
                            launcher = pickerLauncher;
                            parameter = new PickerMediaParameter().video().requestCode(7);
                            break;
                        case 3:
                            launcher = pickerLauncher;
                            parameter = new PickerMediaParameter().video().requestCode(3);
                            break;
                        case 4:
                            launcher = pickerLauncher;
                            parameter = new PickerMediaParameter().video().requestCode(4);
                            break;
                        case 5:
                            launcher = pickerLauncher;
                            // Both max and min are 2, so exactly two videos come back, which lets
                            // the code-9 result branch read indices 0 and 1.
                            parameter = new PickerMediaParameter().video().max(2).min(2).requestCode(9);
                            break;
                        case 6:
                            launcher = pickerLauncher;
                            parameter = new PickerMediaParameter().video().requestCode(5);
                            break;
                        case 7:
                            launcher = pickerLauncher;
                            parameter = new PickerMediaParameter().video().requestCode(8);
                            break;
                        case 8:
                            launcher = pickerLauncher;
                            parameter = new PickerMediaParameter().video().requestCode(6);
                            break;
                        case 10: {
                            // The extras are put on the intent as "type"=1 and a fixed title
                            // string.
                            kotlin.Pair[] extras = {TuplesKt.to("type", 1), TuplesKt.to("title", "我的作品")};
                            FragmentActivity activity = HomeFragment.this.requireActivity();
                            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, WdspActivity.class, extras);
                            return;
                        }
                        default:
                            return;
                    }
                    // The launcher is null only if onAttach has not run yet, in which case nothing
                    // is launched.
                    if (launcher != null) {
                        launcher.launch(parameter);
                    }
                }
            });
        }
    }
}
