/*
 * Each test writes files into the app folder or the Pictures folder, starts the launcher's
 * MyCreationActivity, and checks its list, its empty view or a row control. tap() reaches a row's
 * control through the RecyclerView's view holder. answer() clicks a button of the latest
 * AlertDialog and idles the main looper, so the effects of its handler can be seen. The static
 * MyCreationActivity.imagePaths is read directly, as the list the adapter shows.
 */
package com.weltalin.app2019.smokeeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.weltalin.app2019.smokeeffect.Activities.ImageEraserActivity;
import com.weltalin.app2019.smokeeffect.Activities.MyCreationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationActivityTest {

    /**
     * findViewHolderForAdapterPosition finds only rows that are bound, so the position must be on
     * screen after setup().
     */
    private static void tap(Activity creation, int position, int control) {
        RecyclerView list = creation.findViewById(R.id.rv_mycreation);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(control).performClick();
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs whatever the button's handler posted, such as the list refresh after a
        // delete.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsPicturesOverOneKilobyteNewestNameFirst() throws Exception {
        File folder = AppFlow.appFolder();
        // The three 40x40 noise pictures are well over 1 KB, whatever their extension.
        File older = AppFlow.writePhoto(new File(folder, "b1.jpg"), 40, 40);
        File newer = AppFlow.writePhoto(new File(folder, "b2.png"), 40, 40);
        AppFlow.writePhoto(new File(folder, "b3.gif"), 40, 40);
        // Exactly 1024 zero bytes, so this file sits at the limit rather than over it.
        try (FileOutputStream small = new FileOutputStream(new File(folder, "b4.jpeg"))) {
            small.write(new byte[1024]);
        }
        Activity creation = AppFlow.startApp().get();

        // Only b2.png and b1.jpg remain, b2 first: b3.gif and b4.jpeg are both left out of the
        // list.
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), MyCreationActivity.imagePaths);
        // getChildCount counts the row views laid out, two here.
        assertEquals(2, ((RecyclerView) creation.findViewById(R.id.rv_mycreation)).getChildCount());
        assertEquals(View.GONE, creation.findViewById(R.id.llnewvid).getVisibility());
    }

    @Test
    public void emptyFolderShowsTheEmptyView() throws Exception {
        // No file is written before the launch, so the app folder holds no pictures.
        Activity creation = AppFlow.startApp().get();

        assertEquals(View.VISIBLE, creation.findViewById(R.id.llnewvid).getVisibility());
        assertEquals(View.GONE, creation.findViewById(R.id.rv_mycreation).getVisibility());
    }

    @Test
    public void previewShareAndWallpaperTakeTheRowsPicture() throws Exception {
        File picture = AppFlow.writePhoto(new File(AppFlow.appFolder(), "c.jpg"), 40, 40);
        Activity creation = AppFlow.startApp().get();

        // Preview opens a dialog whose iv_creationzoom must hold the picture.
        tap(creation, 0, R.id.btn_preview);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_creationzoom)).getDrawable());

        tap(creation, 0, R.id.btn_share);
        Intent chooser = shadowOf(creation).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send Intent, whose stream extra must be the row's own file URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));

        tap(creation, 0, R.id.btn_wallpaper);
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
        // The shadow records the bitmap set as the system wallpaper, so a null here means none was
        // set.
        assertNotNull(shadowOf(WallpaperManager.getInstance(creation)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void deleteRemovesOnlyAfterYes() throws Exception {
        File picture = AppFlow.writePhoto(new File(AppFlow.appFolder(), "d.jpg"), 40, 40);
        Activity creation = AppFlow.startApp().get();

        tap(creation, 0, R.id.btn_delete);
        // No leaves both the file and the list entry in place.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(picture.exists());
        assertEquals(1, MyCreationActivity.imagePaths.size());

        tap(creation, 0, R.id.btn_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(picture.exists());
        // Yes deletes the file, and the adapter, reading the shared list, reports zero rows.
        assertEquals(0, ((RecyclerView) creation.findViewById(R.id.rv_mycreation)).getAdapter().getItemCount());
        // With the last picture gone, the empty view shows again.
        assertEquals(View.VISIBLE, creation.findViewById(R.id.llnewvid).getVisibility());
    }

    @Test
    public void newPicksAPhotoForTheEraser() throws Exception {
        File photo = AppFlow.writePhoto(new File(AppFlow.picturesFolder(), "e.png"), 40, 40);
        Activity creation = AppFlow.startApp().get();

        Activity eraser = AppFlow.pick(creation, photo).get();
        assertEquals(ImageEraserActivity.class, eraser.getClass());
        // The eraser gets the picked photo's absolute path under "SelectImage".
        assertEquals(photo.getAbsolutePath(), eraser.getIntent().getStringExtra("SelectImage"));

        creation.findViewById(R.id.btn_new).performClick();
        Intent request = shadowOf(creation).getNextStartedActivity();
        // RESULT_OK with an Intent that carries no data makes My Creation show a toast instead of
        // starting the eraser.
        shadowOf(creation).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertEquals("Please try again, Select Image", ShadowToast.getTextOfLatestToast());
    }
}
