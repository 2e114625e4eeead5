/*
 * Saves a snapshot of a layout as a JPEG in an app-named folder on external storage, then opens
 * ShareActivity. onPreExecute shows a progress dialog on the UI thread. doInBackground calls
 * saveImage, and onPostExecute calls showShareScreen. savedPath carries the outcome between these
 * steps: a path on success, or null after any failure. On success, the path is also stored in
 * ShareActivity's static imagePath before that screen starts.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.format.DateFormat;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.weltalin.app2019.smokeeffect.Activities.ShareActivity;
import com.weltalin.app2019.smokeeffect.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

@SuppressLint("StaticFieldLeak")
public class SaveImageTask extends AsyncTask<Void, Void, Void> {
    private Activity activity;
    private RelativeLayout layout;
    /**
     * Set by saveImage and read by showShareScreen; null there means the save failed.
     */
    private String savedPath;
    /**
     * Created in onPreExecute and dismissed in showShareScreen, so it exists for the whole run.
     */
    private ProgressDialog progressDialog;

    public SaveImageTask(Activity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * Runs on the background thread from doInBackground. A failure is logged and clears
     * savedPath, so that onPostExecute tells the user instead of opening the share screen.
     */
    protected Void saveImage(Void... params) {
        try {
            Date date = new Date();
            // The name ends with the date and time, which change only once a second; two saves in
            // the same second write the same file.
            savedPath = Environment.getExternalStorageDirectory().toString() + "/"
                    + activity.getResources().getString(R.string.app_name) + "/"
                    + activity.getResources().getString(R.string.app_name)
                    + DateFormat.format("yyyy-MM-dd_HH-mm-ss", date) + ".jpeg";
            // The drawing cache is enabled only long enough to copy it into a separate bitmap, and
            // disabled right after.
            layout.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(layout.getDrawingCache());
            layout.setDrawingCacheEnabled(false);
            File file = new File(savedPath);
            // Creates the app-name folder when it is missing. If creation fails, the
            // FileOutputStream below throws, and the catch reports that.
            if (!new File(file.getParent()).exists()) {
                new File(file.getParent()).mkdirs();
            }
            // try-with-resources closes the stream even when compress fails or an exception is
            // thrown.
            try (OutputStream fOut = new FileOutputStream(file)) {
                // Quality 100 is the highest JPEG setting. A false return becomes an IOException,
                // so the catch clears savedPath.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
                    throw new IOException("Could not write " + savedPath);
                }
                fOut.flush();
            }
            ShareActivity.imagePath = savedPath;
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            savedPath = null;
            return null;
        }
    }

    protected void showShareScreen(Void result) {
        super.onPostExecute(result);
        // The dialog is dismissed before either outcome, so it never stays up after the task ends.
        progressDialog.dismiss();
        if (savedPath == null) {
            Toast.makeText(activity, "Image not saved, please try again", Toast.LENGTH_LONG).show();
            return;
        }
        // The result comes back to the calling activity's onActivityResult under request code 111.
        activity.startActivityForResult(new Intent(activity, ShareActivity.class), 111);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("Save Image");
        progressDialog.setMessage("Please Wait...");
        // Not cancelable, so the user cannot dismiss it while the file is being written.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return saveImage(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showShareScreen(result);
    }
}
