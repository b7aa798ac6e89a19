/*
 * Butter Knife binding that assigns Tab3Frament's list and topbar from the inflated root. unbind
 * clears both fields and then the target; the target must be cleared last, because the field
 * writes go through it.
 */
package com.welroza.takephotos.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welroza.takephotos.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab3Frament_ViewBinding implements Unbinder {
    private Tab3Frament target;

    public Tab3Frament_ViewBinding(Tab3Frament tab3Frament, View view) {
        this.target = tab3Frament;
        // Each required lookup throws if its id is absent or the view has another type.
        tab3Frament.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        tab3Frament.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        this.target.list = null;
        this.target.topbar = null;
        this.target = null;
    }
}
