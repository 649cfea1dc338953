package app.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import h.e.b.b.e.a.al2;
import h.e.b.b.e.a.an2;
import h.e.b.b.e.a.jk2;
import h.e.b.b.e.a.oa;
import h.e.b.b.e.a.ul2;
import h.e.b.b.e.a.va;
import h.e.b.b.e.a.xm2;
import h.e.b.b.e.a.ym2;
import h.e.b.b.e.a.zm2;

import java.util.concurrent.TimeUnit;

/**
 * Process-wide holder for interstitial state; initialize must run before showAdIfDue or loadAd do
 * anything.
 */
public class AdManager {

    public static AdManager instance;
    public long lastShownTime = 0;
    public int adShowCount = 0;
    public h.e.b.b.a.k_2 interstitialAd;
    public SharedPreferences prefs;
    public ConsentForm consentForm = null;
    public ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    /**
     * Lazily created on first call and kept for the rest of the process.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Calls callback.onComplete once on every path except the shown branch, where it is deferred
     * to the listener's e().
     */
    public void showAdIfDue(boolean askShow, AdCallback callback) {

        if (askShow) {
            if (interstitialAd == null) {
                loadAd();
            }
            // Each asked call counts once here and again in the skip branch below. Fresh start: 1,
            // shown. After a show: 0→2, 2→4, then 4→5 is over 3, so it is shown.
            adShowCount++;
        }

        // Returns before the prefs write, so a call here leaves the stored counters unchanged.
        if (interstitialAd == null) {
            callback.onComplete();
            return;
        }

        if ((adShowCount == 1 && lastShownTime == 0) || adShowCount > 3) {
            long currentTimeMillis = System.currentTimeMillis();
            // At least one minute must pass between shows; an earlier call completes at once
            // without touching the counter.
            if ((currentTimeMillis - lastShownTime) > TimeUnit.MINUTES.toMillis(1)) {
                interstitialAd.c(new h.e.b.b.a.c() {
                    @Override
                    public void e() {
                        callback.onComplete();
                    }
                });
                // The listener is registered before this check, so it is also attached when the
                // else branch runs.
                if (interstitialAd.a()) {
                    lastShownTime = currentTimeMillis;
                    adShowCount = 0;
                    interstitialAd.f();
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
        // Persisted on every call that gets this far so the pacing survives restarts.
        prefs.edit()
                .putLong(j.a.a.a.a(-214554665342331L), lastShownTime)
                .putInt(j.a.a.a.a(-214576140178811L), adShowCount)
                .apply();
    }

    /**
     * Requests a new interstitial ad unless one is already loaded or loading.
     */
    public void loadAd() {

        // Nothing happens before initialize has created the ad.
        if (interstitialAd == null) {
            return;
        }

        if (!interstitialAd.a()) {
            ym2 adLoader = interstitialAd.a_4;
            boolean loading = false;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                al2 remoteAd = adLoader.e;
                if (remoteAd != null) {
                    loading = remoteAd.y();
                }
            } catch (RemoteException e) {
                h.e.b.b.a.w.a.v2("#007 Could not call remote method.", e);
            }
            if (!loading) {

                Bundle extras = new Bundle();
                // Only non-personalized consent adds an extra to the request; any other status
                // sends an empty bundle.
                if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                    extras.putString(j.a.a.a.a(-215336349390203L), j.a.a.a.a(-215353529259387L));
                }
                h.e.b.b.a.e.a admobRequest = new h.e.b.b.a.e.a();
                admobRequest.a(AdMobAdapter.class, extras);
                interstitialAd.b(new h.e.b.b.a.e(admobRequest));
            }
        }
    }

    public final void initialize(Context context) {

        // Initializes the mobile ads SDK once per process
        xm2 adsSettings = xm2.c();
        synchronized (adsSettings.b) {
            // Runs only while both flags are false; d is set first, so later calls skip the whole
            // block.
            if (!adsSettings.d && !adsSettings.e) {
                adsSettings.d = true;
                if (context == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    if (oa.b == null) {
                        oa.b = new oa();
                    }
                    oa.b.a(context, null);
                    adsSettings.b(context);
                    adsSettings.c.C4(new va());
                    adsSettings.c.F0();
                    ul2 remoteSettings = adsSettings.c;
                    zm2 initListener = new zm2(adsSettings, context);
                    remoteSettings.l6(null, new h.e.b.b.c.b<>(initListener));
                    h.e.b.b.e.a.k0.a(context);
                    h.e.b.b.e.a.x<Boolean> initFlag = h.e.b.b.e.a.k0.R2;
                    if (!jk2.j.f.a(initFlag).booleanValue() && !adsSettings.a().endsWith("0")) {
                        h.e.b.b.a.w.a.A2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        adsSettings.h_3 = new an2(adsSettings);
                    }
                } catch (RemoteException e) {
                    h.e.b.b.a.w.a.o2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // Created on every call, replacing any earlier ad object.
        interstitialAd = new h.e.b.b.a.k_2(context);
        interstitialAd.d(j.a.a.a.a(-215400773899643L));

        prefs = context.getSharedPreferences(j.a.a.a.a(-215293399717243L), Context.MODE_PRIVATE);
        lastShownTime = prefs.getLong(j.a.a.a.a(-215310579586427L), 0);
        adShowCount = prefs.getInt(j.a.a.a.a(-215332054422907L), 0);
        // A restored count above 1 restarts at 0, so the "first ever show" rule cannot match from
        // stale data.
        if (adShowCount > 1) {
            adShowCount = 0;
        }
    }

    public interface AdCallback {
        void onComplete();
    }
}
