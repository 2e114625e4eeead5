/*
 * Robolectric tests for the photo editor screen, each starting from AppFlow.openEditor. They check
 * that the photo sits between a background and a foreground layer. Picking another entry from the
 * three-item effects list must recolour the background. Touches on the layer group must drag and
 * pinch-scale the photo. Back, from the arrow or the system, asks for confirmation first. Download
 * must write a JPEG named by date and time into the app folder and open the share screen, or show
 * a toast if writing fails.
 */
package com.weltalin.app2019.smokeeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weltalin.app2019.smokeeffect.Activities.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmokePhotoEditorActivityTest {

    /**
     * Reads the top-left pixel of the bitmap behind an ImageView. It throws if the drawable is
     * missing or is not a BitmapDrawable, and it tells effects apart only where those pixels
     * differ.
     */
    private static int colorOf(Activity editor, int layer) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(layer)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void photoSitsBetweenTheChosenEffectsLayersAndMoves() throws Exception {
        Activity editor = AppFlow.openEditor().get();
        ViewGroup layers = editor.findViewById(R.id.saveImageLayout);
        View photo = editor.findViewById(R.id.editImageView);
        // A ViewGroup draws its children in index order, so index 1 puts the photo over child 0
        // and under any later child.
        assertEquals(photo, layers.getChildAt(1));
        assertEquals(0xFF1A237E, colorOf(editor, R.id.backImageView));
        // Zero is fully transparent, so the first effect's foreground is clear at that corner.
        assertEquals(0, colorOf(editor, R.id.foreImageView));

        RecyclerView effects = editor.findViewById(R.id.recyclerView);
        assertEquals(3, effects.getAdapter().getItemCount());
        // Position 1 is the second effect; the holder is null unless that row has been laid out,
        // and then this line throws.
        effects.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(0xFFB71C1C, colorOf(editor, R.id.backImageView));

        // Touches reach the photo through the foreground layer over it.
        AppFlow.touch(layers, MotionEvent.ACTION_DOWN, 100, 100);
        AppFlow.touch(layers, MotionEvent.ACTION_MOVE, 130, 120);
        AppFlow.touch(layers, MotionEvent.ACTION_UP, 130, 120);
        // The finger moved from (100,100) to (130,120), so the photo must move one to one, by 30
        // and 20.
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(20, photo.getTranslationY(), 0.01);

        AppFlow.touch(layers, MotionEvent.ACTION_DOWN, 100, 100);
        // ACTION_POINTER_DOWN with index 1 in the pointer bits is a second finger landing; the
        // fingers start 50 apart, at x 100 and x 150.
        AppFlow.touch(layers, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100);
        AppFlow.touch(layers, MotionEvent.ACTION_MOVE, 75, 100, 175, 100);
        // The move takes them to x 75 and x 175, 100 apart, doubling the distance from 50, so the
        // scale must be 2.
        assertEquals(2, photo.getScaleX(), 0.01);
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        Activity editor = AppFlow.openEditor().get();

        editor.findViewById(R.id.iv_backArrow).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The message is compared exactly, wording included.
        assertEquals("Are you sure you want to cancel this smoke?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the button click posted to the main looper, so the check sees its
        // full effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());

        // The system back must open the same confirmation, and its positive button must then close
        // the editor.
        editor.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void downloadSavesAJpegAndOpensTheShareScreen() throws Exception {
        Activity editor = AppFlow.openEditor().get();

        Activity share = AppFlow.save(editor).get();
        // The activity reached by saving must be ShareActivity itself, not another screen.
        assertEquals(ShareActivity.class, share.getClass());
        File saved = new File(ShareActivity.imagePath);
        // The file must sit directly in the app folder, not in a subfolder.
        assertEquals(AppFlow.appFolder(), saved.getParentFile());
        // Shared storage refuses colons in names; the date and time are written with dashes.
        assertTrue(saved.getName(), saved.getName().matches("Smoke Effect\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.jpeg"));
        // A JPEG starts with the bytes 0xFF 0xD8, so this checks the format itself and not just
        // the extension.
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void aFailedSaveSaysSoAndOpensNoShareScreen() throws Exception {
        Activity editor = AppFlow.openEditor().get();
        // A file where the app's folder belongs, so that the picture can't be written.
        AppFlow.appFolder().delete();
        // delete() fails on a non-empty folder, and createNewFile returns false if anything is
        // still there, so this assert catches a folder that could not be removed.
        assertTrue(AppFlow.appFolder().createNewFile());

        editor.findViewById(R.id.iv_download).performClick();
        // The toast is waited for rather than read at once, since the save outcome may come after
        // the click returns.
        AppFlow.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Image not saved, please try again", ShadowToast.getTextOfLatestToast());
        // Null means nothing was started, so no share screen opened.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
