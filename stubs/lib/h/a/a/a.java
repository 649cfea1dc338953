package h.a.a;

import android.os.Build;

/** Stand-in for a helper of the bottom-sheet dialog fragment library (see README). */
public class a {

    /** Whether the device runs at least the given SDK level. */
    public static boolean f(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }
}
