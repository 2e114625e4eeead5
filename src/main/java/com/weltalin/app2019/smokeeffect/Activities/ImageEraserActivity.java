/*
 * Keeps one mutable ARGB_8888 copy of the chosen photo, which a Canvas draws into with a CLEAR
 * paint, and shows that same bitmap in the ImageView. Touch events go from the listener to
 * erase(). erase() maps each point into bitmap pixels, draws a segment from the previous point and
 * redraws the view. openEditor() then saves the bitmap and passes its path to
 * SmokePhotoEditorActivity under the same "SelectImage" key that started this screen.
 */
package com.weltalin.app2019.smokeeffect.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.common.ThemeColors;

import com.weltalin.app2019.smokeeffect.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the photo at extra "SelectImage"; a finger dragged over it makes the pixels under it
 * transparent. Done writes the result as a PNG in the cache folder and opens the smoke editor on
 * it.
 */
public class ImageEraserActivity extends AppCompatActivity {

    /**
     * The brush's radius on screen, in dp.
     */
    private static final float BRUSH_RADIUS = 16;

    ImageView eraseImage;
    /**
     * The one bitmap that canvas draws into and eraseImage shows; erasing changes it in place, and
     * openEditor saves it as it stands.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint eraser = new Paint();
    /**
     * Last stroke point in bitmap pixels, carried between touch events so each event joins onto
     * the previous one.
     */
    private float lastX, lastY;

    /**
     * Erases along the finger's path. The touch point is mapped through the inverse of the image
     * matrix, so the stroke lands on the photo's own pixels however it is scaled on screen.
     */
    private void erase(MotionEvent event) {
        Matrix inverse = new Matrix();
        eraseImage.getImageMatrix().invert(inverse);
        // getImageMatrix maps drawable pixels into the content area, which starts after the
        // padding, so the padding is taken off before the point is inverted.
        float[] point = {event.getX() - eraseImage.getPaddingLeft(), event.getY() - eraseImage.getPaddingTop()};
        inverse.mapPoints(point);
        // On ACTION_DOWN the start moves to the touch point, so a new stroke does not join the end
        // of the last one.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = point[0];
            lastY = point[1];
        }
        // The width is the brush diameter in bitmap pixels. At density 2 the radius is 32 screen
        // px; if the image matrix scales by 4, mapRadius on the inverse gives 8, so the stroke is
        // 16 px wide.
        eraser.setStrokeWidth(2 * inverse.mapRadius(BRUSH_RADIUS * getResources().getDisplayMetrics().density));
        canvas.drawLine(lastX, lastY, point[0], point[1], eraser);
        lastX = point[0];
        lastY = point[1];
        // The view shows the edited bitmap itself, so a redraw is all that is needed to show the
        // change.
        eraseImage.invalidate();
    }

    /**
     * Writes the erased photo as a PNG, which keeps the transparency, and opens the editor on it.
     * ThemeColors.closeEditor is cleared so that the new editor does not close at once.
     */
    private void openEditor() {
        // Every Done writes the same cache file, replacing the previous result.
        File file = new File(getCacheDir(), "erased.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect, and the alpha channel with the
            // erased pixels is written as is.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // If writing fails, the trace is printed and the editor is still started with this
            // path.
            e.printStackTrace();
        }
        ThemeColors.closeEditor = false;
        startActivity(new Intent(this, SmokePhotoEditorActivity.class).putExtra("SelectImage", file.getAbsolutePath()));
        // Finishing takes the eraser off the back stack, so Back from the editor does not return
        // here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_eraser);

        // A mutable copy, so that the canvas can draw on it.
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("SelectImage")).copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        // CLEAR sets the colour and alpha of every pixel the paint covers to zero, so the stroke
        // makes pixels transparent rather than painting over them.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // A stroked line with round caps gives each segment rounded ends, so consecutive segments
        // overlap at their joints without gaps.
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setAntiAlias(true);

        eraseImage = (ImageView) findViewById(R.id.iv_erase);
        eraseImage.setImageBitmap(bitmap);
        eraseImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                erase(event);
                // Returning true consumes ACTION_DOWN, which is what lets the view receive the
                // MOVE and UP events of the same gesture.
                return true;
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor();
            }
        });
    }
}
