/*
 * Tab screen with a bound list and top bar, inflated from fragment_tab3. Only the title is set;
 * the list is bound but never configured here, and onFirstShow is empty.
 */
package com.welroza.takephotos.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welroza.takephotos.R;
import com.welroza.takephotos.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab3Frament extends AdFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initTopBar() {
        this.topbar.setTitle("壁纸");
    }

    @Override
    protected void onFirstShow() {
    }
}
