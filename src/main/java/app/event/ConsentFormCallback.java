/*
 * Listens to a consent form and reports to an AdManager. a stores the given status, and b
 * re-initializes. c calls h on the stored form, or re-initializes when no form is stored. d does
 * nothing. Every re-initialization happens only when reloadOnClose was set at construction.
 */
package app.event;

import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

public class ConsentFormCallback extends ConsentFormListener {
    public final AdManager consentHelper;
    public final boolean reloadOnClose;
    public final Context context;

    public ConsentFormCallback(AdManager helper, boolean reloadOnClose, Context context) {
        this.consentHelper = helper;
        this.reloadOnClose = reloadOnClose;
        this.context = context;
    }

    @Override
    public void a(ConsentStatus consentStatus, Boolean userPrefers) {
        consentHelper.consentStatus = consentStatus;
        if (reloadOnClose) {
            consentHelper.initialize(context);
        }
    }

    @Override
    public void b(String reason) {
        if (reloadOnClose) {
            consentHelper.initialize(context);
        }
    }

    @Override
    public void c() {
        ConsentForm consentForm = consentHelper.consentForm;
        // With no stored form there is nothing to call h on, so the helper is initialized instead,
        // if reloadOnClose allows it.
        if (consentForm != null) {
            consentForm.h();
        } else {
            if (reloadOnClose) {
                consentHelper.initialize(context);
            }
        }
    }

    @Override
    public void d() {

    }
}
