/*
 * Renders the list as text, one line per header or event, and the whole window as a picture. It
 * asserts nothing, so it only fails if launching, drawing or writing the file fails.
 */
package com.syrolia.oddstalker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.event.Event;
import app.event.EventListAdapter;
import app.event.PriceSeries;

/**
 * The start (README): the stub server and the main screen under Robolectric, printing what the
 * screen shows after the first load and saving a picture of it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = launchMain().get();
        EventListAdapter adapter = page(activity, 0).adapter;
        System.out.println("Main screen: " + activity.searchBar.getText() + " | filters button: " + activity.filtersButton.getText());
        for (Object item : adapter.items) {
            if (item instanceof Event) {
                Event event = (Event) item;
                StringBuilder line = new StringBuilder("    " + event.homeTeam + " - " + event.awayTeam + " (" + event.league + ")");
                for (PriceSeries outcome : event.odds) {
                    // %+.2f always prints a sign, so a rate of 0 shows as +0.00.
                    line.append(String.format("  %.2f (%+.2f)", outcome.value.price, outcome.value.rate));
                }
                System.out.println(line);
            } else {
                // Any other item is printed through its toString.
                System.out.println("  " + item);
            }
        }
        View root = activity.getWindow().getDecorView();
        // The width and height come from the laid-out decor view under the configured 360x640 dp
        // xhdpi qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream creates no folders,
        // so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/main-screen.png");
    }
}
