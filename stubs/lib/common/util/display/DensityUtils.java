// Stand-in for the project's common library: dp to pixels.
package lib.common.util.display;

import android.content.Context;

public final class DensityUtils {
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
