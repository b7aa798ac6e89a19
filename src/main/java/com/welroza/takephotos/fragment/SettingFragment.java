/*
 * Settings tab. It sets the top-bar title and sends clicks from three views to viewClick. Feedback
 * opens FeedbackActivity; the privacy and policy entries open PrivacyActivity with type 0 or 1.
 * The click listeners themselves are attached by SettingFragment_ViewBinding.
 */
package com.welroza.takephotos.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.welroza.takephotos.R;
import com.welroza.takephotos.activty.FeedbackActivity;
import com.welroza.takephotos.activty.PrivacyActivity;
import com.welroza.takephotos.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected void initTopBar() {
        this.topBar.setTitle("我的");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @OnClick
    public void viewClick(View view) {
        int type;
        switch (view.getId()) {
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                return;
            case R.id.layoutPrivacy:
                // Type 0 is for the privacy layout and 1 for the policy entry. The value is passed
                // to PrivacyActivity.start, and other view ids return without effect.
                type = 0;
                break;
            case R.id.policy:
                type = 1;
                break;
            default:
                return;
        }
        PrivacyActivity.start(getContext(), type);
    }
}
