/*
 * Throttles interstitial ads. A caller asks showAdIfDue whether to show an ad before it carries
 * on, and the supplied callback runs either at once or when the shown ad is closed. initialize
 * must run first: it creates the ad, opens the preferences and restores the show counter and the
 * last show time. showAdIfDue updates those two values and writes them back. loadAd requests a
 * fresh ad, with a non-personalized extra when consentStatus says so.
 */
package app.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.TimeUnit;

public class AdManager {

    public static AdManager instance;
    /**
     * Wall-clock milliseconds of the last shown ad; 0 means none yet, which together with a count
     * of 1 lets the very first ad show.
     */
    public long lastShownTime = 0;
    public int adShowCount = 0;
    public InterstitialAd interstitialAd;
    public SharedPreferences prefs;
    public ConsentForm consentForm = null;
    public ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Calls callback.onComplete once on every path except the shown branch, where it is deferred
     * to the listener's onAdClosed().
     */
    public void showAdIfDue(boolean askShow, AdCallback callback) {

        if (askShow) {
            if (interstitialAd == null) {
                loadAd();
            }
            // A call with askShow true that is not due counts twice, here and again in the not-due
            // branch: after a show resets the count to 0, call one gives 2, call two gives 4 and
            // call three reaches 5, which is due.
            adShowCount++;
        }

        if (interstitialAd == null) {
            callback.onComplete();
            return;
        }

        // Due means either the first ever request (count 1, nothing shown yet) or more than three
        // counted calls since the last show.
        if ((adShowCount == 1 && lastShownTime == 0) || adShowCount > 3) {
            long currentTimeMillis = System.currentTimeMillis();
            // If less than a minute has passed the counter is left unchanged, so it stays above 3
            // and the next call tries again.
            if ((currentTimeMillis - lastShownTime) > TimeUnit.MINUTES.toMillis(1)) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        callback.onComplete();
                    }
                });
                // The listener is attached first so that closing the ad shown here fires the
                // callback; when no ad is loaded the callback runs directly instead and a new load
                // starts.
                if (interstitialAd.isLoaded()) {
                    lastShownTime = currentTimeMillis;
                    adShowCount = 0;
                    interstitialAd.show();
                } else {
                    callback.onComplete();
                    loadAd();
                }
            } else {
                callback.onComplete();
            }
        } else {
            adShowCount++;
            callback.onComplete();
        }
        // Reached on every path once interstitialAd exists, and only initialize sets it, so prefs
        // is already open here.
        prefs.edit()
                .putLong(j.a.a.a.a(-214554665342331L), lastShownTime)
                .putInt(j.a.a.a.a(-214576140178811L), adShowCount)
                .apply();
    }

    /**
     * Requests a new interstitial ad unless one is already loaded or loading.
     */
    public void loadAd() {

        // Before initialize there is no ad object, so nothing is requested.
        if (interstitialAd == null) {
            return;
        }

        if (!interstitialAd.isLoaded()) {
            boolean loading = interstitialAd.isLoading();
            if (!loading) {

                Bundle extras = new Bundle();
                // Only a NON_PERSONALIZED consent adds a string extra to the AdMob network bundle;
                // other statuses send an empty bundle.
                if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                    extras.putString(j.a.a.a.a(-215336349390203L), j.a.a.a.a(-215353529259387L));
                }
                AdRequest.Builder admobRequest = new AdRequest.Builder();
                admobRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                interstitialAd.loadAd(admobRequest.build());
            }
        }
    }

    public final void initialize(Context context) {

        // Initializes the mobile ads SDK once per process
        MobileAds.initialize(context);

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(j.a.a.a.a(-215400773899643L));

        prefs = context.getSharedPreferences(j.a.a.a.a(-215293399717243L), Context.MODE_PRIVATE);
        lastShownTime = prefs.getLong(j.a.a.a.a(-215310579586427L), 0);
        adShowCount = prefs.getInt(j.a.a.a.a(-215332054422907L), 0);
        // A stored count of 0 or 1 is kept, but any larger restored count is reset to 0 at
        // start-up.
        if (adShowCount > 1) {
            adShowCount = 0;
        }
    }

    public interface AdCallback {
        void onComplete();
    }
}
