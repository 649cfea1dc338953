package g.i.b;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

/** Stand-in for helpers of the bottom-sheet dialog fragment library (see README). */
public class b {

    /** Whether the screen is a tablet's (600dp or more on its shorter side). */
    public static boolean T(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Whether the screen is in portrait. */
    public static boolean S(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** The resource that a theme attribute points at, or -1 when the theme does not set it. */
    public static int z(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
            return value.resourceId;
        }
        return -1;
    }
}
