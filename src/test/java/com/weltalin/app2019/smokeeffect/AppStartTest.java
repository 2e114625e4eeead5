/*
 * Writes one saved picture into the app folder before the launch, so the captured screen shows a
 * filled list rather than the empty view. The launcher activity is found through AppFlow and must
 * be MyCreationActivity. Then the looper's clock runs five seconds ahead and the window's decor
 * view is drawn into a bitmap and saved.
 */
package com.weltalin.app2019.smokeeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.weltalin.app2019.smokeeffect.Activities.MyCreationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start: the launcher activity, found through the package manager, opens and its screen
 * is written to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensMyCreation() throws Exception {
        AppFlow.writePhoto(new File(AppFlow.appFolder(), "Smoke Effect 1.jpeg"), 120, 160);
        Activity activity = AppFlow.startApp().get();
        assertEquals(MyCreationActivity.class, activity.getClass());

        // Five seconds of looper time let delayed tasks, such as the two-second ad overlay, run
        // before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so setup() must have measured it first.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the test run's working directory.
        File file = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only a non-empty file is required; what the picture shows is not checked.
        assertTrue(file.length() > 0);
    }
}
