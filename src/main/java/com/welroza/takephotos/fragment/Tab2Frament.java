/*
 * Tab screen whose only behaviour is setting its top-bar title, using the layout fragment_tab2.
 * onFirstShow is overridden with an empty body, so nothing happens on first display.
 */
package com.welroza.takephotos.fragment;

import butterknife.BindView;

import com.welroza.takephotos.R;
import com.welroza.takephotos.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initTopBar() {
        this.topbar.setTitle("明星");
    }

    @Override
    protected void onFirstShow() {
    }
}
