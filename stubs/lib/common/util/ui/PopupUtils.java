// Stand-in for the project's common library: the status bar height.
package lib.common.util.ui;

import android.content.Context;
import android.content.res.Resources;

public final class PopupUtils {
    public static int getStatusBarHeight(Context context) {
        Resources r = context.getResources();
        int id = r.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? r.getDimensionPixelSize(id) : 0;
    }
}
