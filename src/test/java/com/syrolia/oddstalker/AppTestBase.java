/*
 * Base class for screen tests. It starts one stub server per test class, resets the app's static
 * state before each test, and offers helpers that run the main looper until the feed's background
 * work is done, so assertions see the finished screen.
 */
package com.syrolia.oddstalker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.event.AdManager;
import hotchemi.android.rate.AppRate;
import app.event.EventFeed;
import app.event.core.list.EventsFragment;
import stubserver.StubServer;

/** Starts the stub server for a test class and the app as a user would, with fresh state each test. */
public abstract class AppTestBase {

    public static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Static, so all tests in a subclass share one server that is started once.
        server = new StubServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetState() throws ReflectiveOperationException {
        Field rating = AppRate.class.getDeclaredField("singleton"); // else it keeps an earlier test's app
        rating.setAccessible(true);
        // Setting the static field to null makes the next launch build a new instance.
        rating.set(null, null);
        // Tests may change the server's version code, so it is set back to 10 here.
        server.versionCode = 10;
        EventFeed.instance = null;
        EventFeed.eventCache.clear();
        EventFeed.favorites.clear();
        // Clearing these statics makes each launch behave like a first start of the app.
        OddStalker.initialized = false;
        AdManager.instance = null;
    }

    /** Runs the main thread's tasks until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1000 tries with a 10 ms sleep each, plus the time spent idling.
        for (int i = 0; i < 1000; i++) {
            // Idling runs the queued main-thread tasks first, so results posted back from
            // background work are applied before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Waits until the feed's background tasks have ended and their results are shown. */
    public static void settle() throws InterruptedException {
        // ThreadPoolExecutor's counts are approximate while tasks run, so the check repeats until
        // they agree. The idle after it then runs whatever the last task posted.
        waitFor(() -> EventFeed.instance.executor.getCompletedTaskCount() == EventFeed.instance.executor.getTaskCount());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static EventsFragment page(MainActivity activity, int position) {
        // Returns the pager's cached fragment, which is null for a page that was never created.
        return (EventsFragment) activity.pagerAdapter.getCachedFragment(position);
    }

    /** Launches the main screen and waits for the first load to fill the sports page. */
    public static ActivityController<MainActivity> launchMain() throws InterruptedException {
        // setup runs create, start and resume and makes the activity visible, which starts the
        // first load on page 0.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }
}
