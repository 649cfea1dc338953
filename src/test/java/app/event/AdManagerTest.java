/*
 * Drives AdManager through a sequence of asks under Robolectric. It checks when an ad is shown,
 * how the ask counter moves, that every ask still reaches the callback, and that a new manager
 * restores the last show time and count.
 */
package app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    int completed = 0;
    /**
     * Counts callback calls; every ask ends in exactly one, whether an ad was shown or not, which
     * the total of 6 checks.
     */
    final AdManager.AdCallback callback = () -> completed++;

    @Test
    public void interstitialIsShownFirstThenEveryFourthAskAMinuteApart() {
        Context context = RuntimeEnvironment.getApplication();
        AdManager ads = new AdManager();
        ads.showAdIfDue(true, callback); // before initialize: straight through
        assertEquals(1, completed);

        ads = new AdManager();
        ads.initialize(context);
        ads.loadAd();
        ads.showAdIfDue(true, callback);
        long firstShow = ads.lastShownTime;
        assertTrue("first ever ask shows the ad", firstShow > 0);
        // Showing leaves the count at 0, and the two asks after it raise it to 4 without a new
        // show.
        assertEquals(0, ads.adShowCount);
        ads.loadAd();
        ads.showAdIfDue(true, callback);
        ads.showAdIfDue(true, callback);
        assertEquals(4, ads.adShowCount);
        assertEquals(firstShow, ads.lastShownTime);
        ads.showAdIfDue(true, callback);
        assertEquals("under a minute since the last show", firstShow, ads.lastShownTime);
        assertEquals(5, ads.adShowCount);

        // Moving the last show 61 s back clears the one-minute gap, so this ask shows the ad and
        // resets the count to 0.
        ads.lastShownTime -= 61_000;
        ads.showAdIfDue(true, callback);
        assertEquals(0, ads.adShowCount);
        assertTrue(ads.lastShownTime > firstShow - 61_000);
        assertEquals(6, completed);

        ads.showAdIfDue(false, callback); // a tap counts one
        AdManager restored = new AdManager();
        restored.initialize(context);
        // A new manager initialized on the same context reads the values the first one stored, so
        // the state outlives the instance.
        assertEquals(ads.lastShownTime, restored.lastShownTime);
        assertEquals(1, restored.adShowCount);
        ads.showAdIfDue(false, callback);
        restored.initialize(context);
        assertEquals("restored counts above 1 start again", 0, restored.adShowCount);
    }
}
