package h.e.d.l;

import android.util.Log;

/** Stand-in for the crash reporter: a report is written to the log. */
public class e {

    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }

    public void b(Throwable throwable) {
        Log.e("CrashReport", "non-fatal", throwable);
    }
}
