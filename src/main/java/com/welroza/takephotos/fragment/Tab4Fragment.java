/*
 * Tab screen with a bound list and top bar, inflated from fragment_tab4. Only the title is set;
 * the list is not configured here, and onFirstShow does nothing.
 */
package com.welroza.takephotos.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welroza.takephotos.R;
import com.welroza.takephotos.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab4Fragment extends AdFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initTopBar() {
        this.topbar.setTitle("语录");
    }

    @Override
    protected void onFirstShow() {
    }
}
