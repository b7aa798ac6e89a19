package com.welroza.takephotos.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.welroza.takephotos.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Assigns SettingFragment's topBar and attaches click listeners to its three clickable views.
 */
public class SettingFragment_ViewBinding implements Unbinder {
    private View feedbackView;
    private View layoutPrivacyView;
    private View policyView;

    public SettingFragment_ViewBinding(SettingFragment settingFragment, View view) {
        settingFragment.topBar = c.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        this.feedbackView = c.b(view, R.id.feedback, "method 'viewClick'");
        // All three listeners forward to viewClick. A new clickable view needs both a listener
        // here and a matching case in viewClick.
        this.feedbackView.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                settingFragment.viewClick(view);
            }
        });
        this.policyView = c.b(view, R.id.policy, "method 'viewClick'");
        this.policyView.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                settingFragment.viewClick(view);
            }
        });
        this.layoutPrivacyView = c.b(view, R.id.layoutPrivacy, "method 'viewClick'");
        this.layoutPrivacyView.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                settingFragment.viewClick(view);
            }
        });
    }
}
