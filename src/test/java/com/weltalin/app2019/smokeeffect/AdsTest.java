/*
 * Takes the app through its three ad screens with AppFlow and checks each with
 * assertNoFillAnswered. The helper expects the progress overlay to be visible at first, moves the
 * main looper's clock on by two seconds, and expects the overlay to be gone. A native ad container
 * is required to be hidden only on screens whose layout has one.
 */
package com.weltalin.app2019.smokeeffect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The ad service answers every load with "no fill": each screen's overlay goes 2 s later and the
 * native ad's place is hidden.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

    private static void assertNoFillAnswered(Activity screen) {
        View overlay = screen.findViewById(R.id.ll_Ad_Progress);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // idleFor moves the paused main looper's clock forward and runs the tasks that fall due,
        // including the overlay's delayed hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, overlay.getVisibility());
        // The editor shows no native ad.
        View nativeAd = screen.findViewById(R.id.native_ad_container);
        if (nativeAd != null) {
            assertEquals(View.GONE, nativeAd.getVisibility());
        }
    }

    @Test
    public void everyScreenGoesOnAfterNoFill() throws Exception {
        assertNoFillAnswered(AppFlow.startApp().get());
        // The editor is kept in a variable because the share screen can only be reached by a save
        // from it.
        Activity editor = AppFlow.openEditor().get();
        assertNoFillAnswered(editor);
        assertNoFillAnswered(AppFlow.save(editor).get());
    }
}
