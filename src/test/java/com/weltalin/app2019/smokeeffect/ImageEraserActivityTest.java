/*
 * Picks a 100x100 photo through AppFlow, erases a short horizontal stroke across the centre of the
 * eraser view, taps Done and reads the PNG whose path the editor receives. The centre pixel must
 * be transparent and a corner pixel still opaque. closeEditor is set beforehand, so an editor that
 * stays open shows that the eraser cleared the flag before starting it.
 */
package com.weltalin.app2019.smokeeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.common.ThemeColors;

import com.weltalin.app2019.smokeeffect.Activities.SmokePhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEraserActivityTest {

    @Test
    public void erasedStrokeIsTransparentInThePhotoTheEditorOpens() throws Exception {
        // Left set by an earlier visit to the share screen's Home.
        ThemeColors.closeEditor = true;
        File photo = AppFlow.writePhoto(new File(AppFlow.picturesFolder(), "photo.png"), 100, 100);
        Activity eraser = AppFlow.pick(AppFlow.startApp().get(), photo).get();
        ImageView image = eraser.findViewById(R.id.iv_erase);
        // The centre of the view, in the view's own coordinates, which touch() sends unchanged.
        float x = image.getWidth() / 2f;
        float y = image.getHeight() / 2f;

        // The photo is scaled up to fit the view; the view's centre is the photo's centre.
        AppFlow.touch(image, MotionEvent.ACTION_DOWN, x - 5, y);
        // A 10 px move between DOWN and MOVE gives a single segment through the centre.
        AppFlow.touch(image, MotionEvent.ACTION_MOVE, x + 5, y);
        AppFlow.touch(image, MotionEvent.ACTION_UP, x + 5, y);
        eraser.findViewById(R.id.btn_done).performClick();

        // Done must finish the eraser as well as start the editor.
        assertTrue(eraser.isFinishing());
        Activity editor = AppFlow.next(eraser).get();
        assertEquals(SmokePhotoEditorActivity.class, editor.getClass());
        Bitmap erased = BitmapFactory.decodeFile(editor.getIntent().getStringExtra("SelectImage"));
        // Pixel (50, 50) is the photo's centre, under the stroke, so its alpha is 0.
        assertEquals(0, Color.alpha(erased.getPixel(50, 50)));
        // (5, 5) lies far from the stroke and keeps the opaque alpha that writePhoto gave it.
        assertEquals(255, Color.alpha(erased.getPixel(5, 5)));
        assertNotNull(((ImageView) editor.findViewById(R.id.editImageView)).getDrawable());
        assertFalse(editor.isFinishing());
    }
}
