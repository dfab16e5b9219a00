/*
 * Launches the activity and collects the texts in its decor view. It prints them and writes them
 * one per line as UTF-8 to target/screen.txt. It then draws the decor view into an ARGB_8888
 * bitmap of the same size and saves it as PNG at full quality to target/screen.png. NATIVE
 * graphics mode makes that drawing produce real pixels.
 */
package com.dalrinex.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start (README): the server stand-in serves the sample data, its first user is signed in as
 * the sign-in service would, and BaseActivity runs under Robolectric. What the screen shows is printed
 * and written to target/screen.txt and target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends TestSupport {

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in at " + server.getUrl());
        View window = launch().getWindow().getDecorView();
        String shown = String.join("\n", texts(window));
        System.out.println("The screen shows:\n" + shown);
        Files.write(Paths.get("target/screen.txt"), shown.getBytes("UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
