/*
 * Butter Knife binding that assigns Tab2Frament's topbar from the inflated root; unbind clears
 * that field and the target reference.
 */
package com.welroza.takephotos.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welroza.takephotos.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament_ViewBinding implements Unbinder {
    private Tab2Frament target;

    public Tab2Frament_ViewBinding(Tab2Frament tab2Frament, View view) {
        this.target = tab2Frament;
        // The lookup throws if the topbar id is missing or the view is not a QMUITopBarLayout.
        tab2Frament.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        this.target.topbar = null;
        this.target = null;
    }
}
