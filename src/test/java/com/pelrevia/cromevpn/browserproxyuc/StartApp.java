/*
 * Renders one screen of the app under Robolectric and saves it as a PNG. With no url system
 * property it sets up the home activity; otherwise it sets up the browser activity with the
 * address passed as the "url" extra. It then lets queued work run, draws the window's decor view
 * into an ARGB bitmap of that view's size and writes it at full quality to target/screen.png. The
 * @Config qualifiers fix the width, height and density, so they set the image size.
 */
package com.pelrevia.cromevpn.browserproxyuc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: `mvn -B test -Dtest=StartApp` shows the home screen in target/screen.png;
 * with `-Durl=<address>` the browser screen on that address. Not a test (surefire skips the name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        String url = System.getProperty("url");
        Activity activity;
        // An empty property counts as absent, so -Durl= with no value still shows the home screen.
        if (url == null || url.isEmpty()) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        } else {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", url);
            activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        }
        // Robolectric's main looper is paused, so work posted during setup runs only when it is
        // idled; twenty rounds with 50 ms real sleeps give about a second for that work and any
        // background threads to finish before drawing.
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
