/*
 * Manual run that checks only that the app reaches a screen. It copies the layout and
 * product_layout system properties into app_config when set, launches MainActivity, and waits for
 * either the message view or a fragment in the container. Then it lets the looper run three more
 * seconds, prints each visible text after "SCREEN: ", and draws the decor view into
 * target/screen.png.
 */
package com.obvofen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Runs the app against the store server stand-in: starts it, waits until the first screen is
 * drawn, prints the screen's texts and saves it as target/screen.png. The system properties
 * layout and product_layout set the app config's values first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class RunApp extends AppTestSupport {

    @Test
    public void run() throws Exception {
        for (String key : new String[]{"layout", "product_layout"}) {
            if (System.getProperty(key) != null) {
                // Done before launch so the app reads the changed config; keys whose property is
                // unset keep the server's values.
                server.data().getJSONObject("app_config").put(key, System.getProperty(key));
            }
        }
        final MainActivity activity = launch();
        // Either ends the wait: a shown message, as for a server error or an inactive app, or any
        // fragment in the container.
        waitFor("the first screen", () -> activity.findViewById(R.id.tv_message).getVisibility() == View.VISIBLE
                || activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        // Lets the screen's own requests and images arrive.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            // idle() runs what is queued without moving the clock; the sleep lets background loads
            // deliver results.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        for (String text : visibleTexts(root)) {
            System.out.println("SCREEN: " + text);
        }
        int width = root.getWidth(), height = root.getHeight();
        // createBitmap throws IllegalArgumentException if the decor view has no size yet.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode makes drawing produce real pixels rather than a blank
        // bitmap.
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN: saved target/screen.png (" + width + "x" + height + ")");
    }
}
