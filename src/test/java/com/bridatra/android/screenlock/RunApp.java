/*
 * Drives the app from its launch intent as a walkthrough that makes no assertions. It opens the
 * splash, then repeatedly advances time, prints the current screen's texts and follows whichever
 * screen it started. The walk stops when no screen is started or after ten steps. When the shot
 * property is set, the last screen's decor view is drawn into a bitmap and written out as a PNG.
 */
package com.bridatra.android.screenlock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: mvn -q test -Dtest=RunApp [-Dshot=FILE]. Starts the server stand-in, points the app
 * at it, launches the launcher screen, runs the main looper through the splash's delays, follows
 * each screen that is started and prints what each shows; with -Dshot, saves the last screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        System.out.println("server stand-in at " + Device.server().base());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Device.open(SplashActivity.class, launch);
        Activity last = screen;
        // The ten-step cap stops two screens that start each other from looping forever. A null
        // from follow ends the walk early.
        for (int step = 0; screen != null && step < 10; step++) {
            Device.advance(2000);
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + Device.texts(screen));
            last = screen;
            screen = Device.follow(screen);
        }
        String shot = System.getProperty("shot");
        if (shot != null) {
            View root = last.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode lets draw
            // produce real pixels. A zero width or height would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + shot);
        }
    }
}
