/*
 * Butter Knife binding that assigns Tab4Fragment's list and topbar from the inflated root. unbind
 * nulls both fields and then the target, in that order, since the field writes go through the
 * target reference.
 */
package com.welroza.takephotos.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welroza.takephotos.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab4Fragment_ViewBinding implements Unbinder {
    private Tab4Fragment target;

    public Tab4Fragment_ViewBinding(Tab4Fragment tab4Fragment, View view) {
        this.target = tab4Fragment;
        // Each required lookup throws if its id is absent or the view is of another type.
        tab4Fragment.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        tab4Fragment.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        this.target.list = null;
        this.target.topbar = null;
        this.target = null;
    }
}
