/*
 * Butter Knife view binding for SettingFragment. The constructor looks up required views in the
 * inflated root, assigns topBar, and attaches debouncing listeners that forward clicks from three
 * views to viewClick. unbind detaches those listeners and clears every reference it set, so the
 * fragment and views are not held after the view is torn down.
 */
package com.welroza.takephotos.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welroza.takephotos.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * The views are kept only so unbind can remove their listeners.
     */
    private SettingFragment target;
    private View feedbackView;
    private View layoutPrivacyView;
    private View policyView;

    public SettingFragment_ViewBinding(SettingFragment settingFragment, View view) {
        this.target = settingFragment;
        // A required lookup throws if the id is missing or the view has the wrong type, and the
        // description string becomes part of the error message.
        settingFragment.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        this.feedbackView = Utils.findRequiredView(view, R.id.feedback, "method 'viewClick'");
        // DebouncingOnClickListener ignores repeated clicks that come in quick succession, so a
        // double tap opens at most one screen.
        this.feedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingFragment.viewClick(view);
            }
        });
        this.policyView = Utils.findRequiredView(view, R.id.policy, "method 'viewClick'");
        this.policyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingFragment.viewClick(view);
            }
        });
        this.layoutPrivacyView = Utils.findRequiredView(view, R.id.layoutPrivacy, "method 'viewClick'");
        this.layoutPrivacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingFragment.viewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Everything is nulled after use; unbind relies on this.target still being set, so it is
        // meant to run once per construction.
        this.target.topBar = null;
        this.target = null;
        this.feedbackView.setOnClickListener(null);
        this.feedbackView = null;
        this.policyView.setOnClickListener(null);
        this.policyView = null;
        this.layoutPrivacyView.setOnClickListener(null);
        this.layoutPrivacyView = null;
    }
}
