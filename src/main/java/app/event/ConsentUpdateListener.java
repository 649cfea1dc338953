/*
 * Handles the result of a consent-info update for an AdManager. The status is always stored first.
 * UNKNOWN leads to building a ConsentForm, with a ConsentFormCallback that has reloadOnClose set,
 * and calling g on it. Any other status, a failure report through a, or a malformed URL goes
 * straight to initialize.
 */
package app.event;

import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final AdManager consentHelper;
    public final Context context;

    public ConsentUpdateListener(AdManager helper, Context context) {
        this.consentHelper = helper;
        this.context = context;
    }

    @Override
    public void a(String reason) {
        this.consentHelper.initialize(this.context);
    }

    @Override
    public void b(ConsentStatus status) {
        this.consentHelper.consentStatus = status;
        if (this.consentHelper.consentStatus == ConsentStatus.UNKNOWN) {
            Context context = this.context;
            URL url;
            try {
                url = new URL(j.a.a.a.a(-215194615469435L));
            } catch (MalformedURLException e) {
                // A malformed URL skips the form, and ads are initialized with the UNKNOWN status
                // already stored.
                this.consentHelper.initialize(context);
                return;
            }
            ConsentForm.Builder formBuilder = new ConsentForm.Builder(context, url);
            formBuilder.g(new ConsentFormCallback(this.consentHelper, true, context));
            formBuilder.i();
            formBuilder.h();
            // ConsentFormCallback.c reads this field, so the form must be stored on the helper
            // here for c to use it.
            this.consentHelper.consentForm = new ConsentForm(formBuilder, null);
            this.consentHelper.consentForm.g();
        } else {
            this.consentHelper.initialize(this.context);
        }
    }
}
