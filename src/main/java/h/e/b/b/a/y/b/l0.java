package h.e.b.b.a.y.b;

import android.graphics.Color;

import com.syrolia.oddstalker.OddStalker;

/** The app's colours; n() sets the ones that follow night mode. */
public class l0 {

    /** Cards at night. */
    public static int b = Color.parseColor("#1E1E1E");
    /** Bars at night. */
    public static int c = Color.parseColor("#2C2C2C");
    /** Accent by day. */
    public static int d = Color.parseColor("#1565C0");
    /** Accent at night. */
    public static int e = Color.parseColor("#64B5F6");
    /** Menu button on. */
    public static int f = Color.BLACK;
    /** Menu button off. */
    public static int g = Color.parseColor("#9E9E9E");

    public static void n() {
        f = OddStalker.nightMode ? Color.WHITE : Color.BLACK;
        g = OddStalker.nightMode ? Color.parseColor("#757575") : Color.parseColor("#9E9E9E");
    }
}
