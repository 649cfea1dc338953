/*
 * Static helpers whose only shared state is two lazily cached typefaces. Each typeface getter
 * loads a font asset on its first call and returns the same object after that. The file helpers
 * turn an I/O failure into silence or a null return instead of an exception.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.TypedValue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The app's helpers: its typefaces, dp to pixels, its version code and small text files. */
public class AppUtils {

    /** Regular typeface, loaded once by StyledTextView. */
    public static Typeface regularTypeface;
    private static Typeface bold;
    private static Typeface extraBold;

    /** Bold typeface, loaded once. */
    public static Typeface getBoldTypeface(Context context) {
        if (bold == null) {
            // A failed load caches Typeface.DEFAULT, so a missing asset is not retried on later
            // calls.
            bold = load(context, "fonts/Montserrat-Bold.ttf");
        }
        return bold;
    }

    /** Extra-bold typeface, loaded once. */
    public static Typeface getExtraBoldTypeface(Context context) {
        if (extraBold == null) {
            extraBold = load(context, "fonts/Montserrat-ExtraBold.ttf");
        }
        return extraBold;
    }

    private static Typeface load(Context context, String path) {
        try {
            // Any exception from createFromAsset, such as a missing or unreadable asset, falls
            // back to the default typeface.
            return Typeface.createFromAsset(context.getAssets(), path);
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }

    /** dp to pixels. */
    public static float dpToPx(float dp, Context context) {
        // Multiplies by the display density: at xhdpi, where the density is 2, 16 dp gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** The app's version code. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get 0 when the package lookup fails, and no exception.
            return 0;
        }
    }

    /** Writes text to a file, replacing it; a failure is ignored. */
    public static void writeFile(File file, String text) {
        try {
            // Files.write with no options creates the file or truncates an existing one. A null
            // text throws NullPointerException before the try's catch can apply.
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    /** Reads a text file, or null when it can't be read. */
    public static String readFile(File file) {
        try {
            // A missing file raises NoSuchFileException, which is an IOException, so it also gives
            // null.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
