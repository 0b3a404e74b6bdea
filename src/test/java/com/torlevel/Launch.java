/*
 * A single test boots MainActivity, prints the loaded URL, action bar text, menu titles and
 * booking text, then renders the whole window into a PNG. setup() must come first, because
 * optionsMenu and the custom action bar view exist only after the activity has been made visible.
 * NATIVE graphics mode makes drawing produce real pixels instead of a blank bitmap. The output is
 * only printed and written to a file; nothing is asserted.
 */
package com.torlevel;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -q test -Dtest=Launch`. Robolectric stands in for the phone: it creates
 * ApplicationClass from the manifest, then MainActivity, prints what the screen shows and draws the
 * window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = activity.optionsMenu;
        System.out.println("Loaded: " + shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        System.out.println("Action bar: " + ((TextView) activity.getSupportActionBar().getCustomView()).getText());
        System.out.println("Menu: " + menu.findItem(R.id.menu_currency).getTitle() + " | "
                + menu.findItem(R.id.menu_language).getTitle() + " | " + menu.findItem(R.id.wvReload).getTitle());
        System.out.println("Booking: " + ((TextView) activity.findViewById(R.id.txtBook)).getText());

        View root = activity.getWindow().getDecorView();
        // The decor view has a laid-out size only after setup(); createBitmap throws if width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Needs the target directory to exist, which it does under a Maven build; otherwise
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }
}
