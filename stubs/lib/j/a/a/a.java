package j.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the build step that hid the app's own strings behind numeric ids. It decodes
 * nothing: each id is looked up in settings.properties on the class path, this machine's value
 * for it (the stub server reads the same file).
 */
public class a {

    private static Properties settings;

    public static synchronized String a(long id) {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = a.class.getResourceAsStream("/settings.properties")) {
                settings.load(in);
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException("settings.properties is missing", e);
            }
        }
        String value = settings.getProperty(String.valueOf(id));
        if (value == null) {
            throw new IllegalArgumentException("no setting for " + id);
        }
        return value;
    }
}
