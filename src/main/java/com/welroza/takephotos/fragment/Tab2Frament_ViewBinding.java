package com.welroza.takephotos.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.c;

import com.welroza.takephotos.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament_ViewBinding implements Unbinder {
    public Tab2Frament_ViewBinding(Tab2Frament tab2Frament, View view) {
        // Fills the topbar field that initTopBar uses. The field name and view id must stay in
        // step.
        tab2Frament.topbar = c.c(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    }
}
