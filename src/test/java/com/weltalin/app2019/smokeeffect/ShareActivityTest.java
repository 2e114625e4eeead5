/*
 * Robolectric tests for the share screen, reached by saving from an editor that AppFlow opens. The
 * first test checks what the screen shows and then each share path. The image opens in a dialog,
 * and the more button opens a chooser. With one package registered for image sends, a missing
 * target gives a toast and the registered one gets an ACTION_SEND carrying the file. The second
 * test checks how closing the share screen affects the editor under it. Back leaves the editor
 * open; home ends with RESULT_OK, and after one pause and resume the editor is finishing too.
 */
package com.weltalin.app2019.smokeeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltalin.app2019.smokeeffect.Activities.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * NATIVE graphics mode makes Robolectric draw bitmaps with real native code, so drawables loaded
 * from the saved file hold actual content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    @Test
    public void showsThePictureAndSharesIt() throws Exception {
        Activity share = AppFlow.save(AppFlow.openEditor().get()).get();
        // ShareActivity.imagePath is a static field, read after the save; the label must show
        // exactly that string.
        assertEquals(ShareActivity.imagePath, ((TextView) share.findViewById(R.id.tvFinalImagePath)).getText().toString());
        assertNotNull(((ImageView) share.findViewById(R.id.finalimg)).getDrawable());

        share.findViewById(R.id.finalimg).performClick();
        // The latest dialog is the one the image tap just opened, and it must show the picture
        // too.
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_image)).getDrawable());

        share.findViewById(R.id.iv_more).performClick();
        // getNextStartedActivity pops the queue of started intents, so each call sees a fresh one.
        // Here the more button must start a chooser, not one app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());

        // Only Facebook is installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, a start that no registered activity resolves fails, so the
        // single ResolveInfo added here decides which share buttons can succeed.
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "Share";
        shadowOf(share.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.facebook.katana"), facebook);

        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.iv_facebook).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(Uri.fromFile(new File(ShareActivity.imagePath)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backReturnsToTheEditorAndHomeClosesItToo() throws Exception {
        // The controller is kept so the editor's lifecycle can be driven after the share screen
        // closes.
        ActivityController<Activity> editor = AppFlow.openEditor();

        Activity share = AppFlow.save(editor.get()).get();
        share.findViewById(R.id.Iv_back_save).performClick();
        assertTrue(share.isFinishing());
        // Pause then resume replays the editor coming back to the front, so it can react to how
        // the share screen ended.
        editor.pause().resume();
        assertFalse(editor.get().isFinishing());

        share = AppFlow.save(editor.get()).get();
        share.findViewById(R.id.Iv_home).performClick();
        assertTrue(share.isFinishing());
        // Home differs from back by this RESULT_OK. After the same resume, the editor must now be
        // finishing, while after back it was not.
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        editor.pause().resume();
        assertTrue(editor.get().isFinishing());
    }
}
