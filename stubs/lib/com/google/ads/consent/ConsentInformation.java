package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.List;

/**
 * Stand-in for the ads consent SDK (see README). Nothing is stored here, so every status request
 * reports UNKNOWN, which makes the app show the consent form.
 */
public class ConsentInformation {

    private static ConsentInformation instance;
    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConsentInformation d(Context context) {
        if (instance == null) {
            instance = new ConsentInformation(context);
        }
        return instance;
    }

    /** Whether this device is a registered test device: none is registered here. */
    public boolean f() {
        return false;
    }

    /** This device's id, as shown in the hint for registering a test device. */
    public String c() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "unknown" : id;
    }

    /** The status request; its answer reaches the listener on the main thread. */
    public static class ConsentInfoUpdateTask {
        private final ConsentInfoUpdateListener listener;

        /**
         * The url, information and publisher ids are ignored and nothing goes over the network,
         * unlike the SDK, whose task asks a server for the status.
         */
        public ConsentInfoUpdateTask(String url, ConsentInformation information, List<String> publisherIds,
                                     ConsentInfoUpdateListener listener) {
            this.listener = listener;
        }

        public void execute() {
            new Handler(Looper.getMainLooper()).post(() -> listener.b(ConsentStatus.UNKNOWN));
        }
    }
}
