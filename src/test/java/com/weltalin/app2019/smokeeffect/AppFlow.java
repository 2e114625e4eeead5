/*
 * Each step builds the next screen from the Intent that the previous activity started, read from
 * its Robolectric shadow, so the tests follow the app's own navigation rather than naming target
 * classes. startApp resolves the launcher. pick and openEditor chain through My Creation, the
 * picker and the eraser, and save waits for the editor to start the share screen. Photos go into
 * the external storage folders the app reads; waitUntil and touch serve asynchronous work and
 * synthetic gestures.
 */
package com.weltalin.app2019.smokeeffect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * Takes the tests through the app's screens the way a user reaches them, from the launcher.
 */
final class AppFlow {

    /**
     * Photos offered by the picker are written here by openEditor and by the tests.
     */
    static File picturesFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /**
     * The folder named after app_name on external storage, which the My Creation tests fill with
     * saved pictures.
     */
    static File appFolder() {
        return new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /** Writes an opaque PNG of noise, which keeps it over 1 KB. */
    static File writePhoto(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A fixed seed makes every call write the same pixels, so the test files are the same on
        // each run.
        Random random = new Random(1);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Alpha forced to 0xFF keeps every pixel opaque, while the random RGB keeps the
                // compressor from shrinking the file; a 40x40 photo has 1600 such pixels.
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Starts the activity that the package manager gives for the MAIN/LAUNCHER intent. */
    static ActivityController<Activity> startApp() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws IndexOutOfBoundsException when no activity
        // answers the launcher intent.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        return start(launcher.activityInfo.name, main);
    }

    /** Starts the activity that from started last, as the system would. */
    static ActivityController<Activity> next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity also takes the Intent off the shadow's queue, so each started
        // activity can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(intent.getComponent().getClassName(), intent);
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> start(String className, Intent intent) throws ClassNotFoundException {
        // setup() runs create, start, postCreate, resume and visible, so the views are laid out
        // and clickable when the controller returns.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(className), intent).setup();
    }

    @SuppressWarnings("unchecked")
    /** Taps "New" on My Creation, taps the photo in the picker and hands its result back. */
    static ActivityController<Activity> pick(Activity creation, File photo) throws ClassNotFoundException {
        creation.findViewById(R.id.btn_new).performClick();
        Intent request = shadowOf(creation).getNextStartedActivity();
        Activity picker = start(request.getComponent().getClassName(), request).get();
        // The first child of the content frame is taken as the picker's list, so the picker's
        // layout must have the ListView as its root.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The row is found by file name; getPosition gives -1 when the adapter does not list the
        // photo.
        int position = ((ArrayAdapter<String>) list.getAdapter()).getPosition(photo.getName());
        list.performItemClick(null, position, position);
        // receiveResult calls My Creation's onActivityResult with the result code and Intent the
        // picker set.
        shadowOf(creation).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The activity that My Creation started from that result, the eraser in openEditor and the
        // tests.
        return next(creation);
    }

    /** From the launcher through the picker and the eraser's Done: the smoke editor. */
    static ActivityController<Activity> openEditor() throws Exception {
        File photo = writePhoto(new File(picturesFolder(), "photo.png"), 60, 80);
        Activity eraser = pick(startApp().get(), photo).get();
        // Done saves the erased PNG and starts the editor on it, which next() then builds.
        eraser.findViewById(R.id.btn_done).performClick();
        return next(eraser);
    }

    /** Taps the editor's download and waits for the share screen that the save opens. */
    static ActivityController<Activity> save(final Activity editor) throws Exception {
        editor.findViewById(R.id.iv_download).performClick();
        // The Intent is peeked rather than taken, so next() can still consume it once it appears.
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        return next(editor);
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep plus a main-looper idle, about 5 s, before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last check makes a wait that ran out fail the test.
        assertTrue(condition.getAsBoolean());
    }

    /** Sends a touch event with one pointer at each (x, y) pair, in view's own coordinates. */
    static void touch(View view, int action, float... xy) {
        // Integer division ignores an odd trailing value, e.g. five numbers give two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids are 0, 1, ... in argument order, the same as their indices.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The action is passed as given, so a pointer action for an index above 0 must already
        // carry its index bits; precision is 1 and meta state, buttons, device, edge flags, source
        // and flags are 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
