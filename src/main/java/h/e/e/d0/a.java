package h.e.e.d0;

/**
 * Holds the running Java's major version, worked out once when the class loads.
 */
public class a {
    // Major Java version, e.g. 8 for "1.8.0_292" and 11 for "11.0.2"
    // (and 17 for an early-access "17-ea")
    public static final int a;

    public a() {
    }

    static {
        String version = System.getProperty("java.version");
        String[] versionArray = version.split("[._-]");
        int ver = Integer.parseInt(versionArray[0]);
        // Versions before 9 start with "1.", so the second part is the major version.
        if (ver == 1 && versionArray.length > 1) {
            ver = Integer.parseInt(versionArray[1]);
        }

        a = ver;
    }
}
