/*
 * Lists the app's saved images from its external-storage folder and lets the user preview, share
 * or delete each one, set it as wallpaper, or start a new edit. onCreate clears and refills the
 * static imagePaths list, then hands that same list to CreationAdapter, which calls back through
 * the CreationItemListener methods with a position into it. Each callback reads
 * imagePaths.get(position), so the list and the adapter's rows must stay in step, and onDelete
 * removes from the list before refreshing the adapter. The "New" button opens the picker, and
 * onActivityResult passes the first picked path on to ImageEraserActivity. While an interstitial
 * ad loads, a progress overlay covers the screen until an ad callback or a timer hides it.
 */
package com.weltalin.app2019.smokeeffect.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import adapter.CreationAdapter;
import listener.ZoomTouchListener;
import picker.PickedImage;
import picker.PickerActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.weltalin.app2019.smokeeffect.R;
import com.weltalin.app2019.splashexit.activity.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationActivity extends BaseActivity implements CreationAdapter.CreationItemListener {

    RecyclerView creationList;
    /**
     * Static, so it is shared by every instance and outlives the activity; onCreate clears it
     * before reloading so that repeated visits do not add duplicate paths.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();

    CreationAdapter creationAdapter;
    LinearLayout emptyLayout;
    private ImageView zoomImage;
    private InterstitialAd interstitialAd;
    private RelativeLayout adProgressLayout;


    /**
     * For each entry in the folder that is larger than 1024 bytes and whose path contains ".jpg",
     * ".png" or ".jpeg", adds the path to imagePaths, then sorts the whole list into descending
     * string order. A null listing, as for a missing or unreadable folder, leaves the list
     * unchanged and only prints a message.
     */
    private void loadImages(File file) {

        File[] listOfFiles = file.listFiles();

        if (listOfFiles != null) {
            for (int i = listOfFiles.length - 1; i >= 0; i--) {
                String filenames = listOfFiles[i].toString();

                File file1 = new File(filenames);

                Log.d(file1.length() + "",file1.length() + "");

                // Entries of 1024 bytes or less are skipped and only logged; they are not added to
                // the list.
                if (file1.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else {
                    if (file1.toString().contains(".jpg") || file1.toString().contains(".png") || file1.toString().contains(".jpeg")) {
                        imagePaths.add(filenames);
                    }

                }
                System.out.println(filenames);
            }

            // Sorting and then reversing gives descending string order over the whole list; for
            // example "x/2.jpg" comes before "x/10.jpg" because '2' sorts after '1'.
            Collections.sort(imagePaths);
            Collections.reverse(imagePaths);
        } else {
            System.out.println("Empty Folder");
        }

    }

    /**
     * Decodes the file at full size as ARGB_8888, installs it as the system wallpaper, and
     * requests desired dimensions of half the screen; on a 1080 x 1920 display that is 540 x 960.
     * An IOException from the wallpaper manager is printed and no toast is shown.
     */
    private void setWallpaper(String title, String path) {
        WallpaperManager m = WallpaperManager.getInstance(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Metrics come from the activity's current display, so width and height follow the current
        // orientation.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            m.setBitmap(bitmap);
            m.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(this, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the folder path from the external storage root, a separator and the app_name string,
     * giving "<root>/<app_name>"; onCreate appends "/" before listing it.
     */
    private String getAppFolderPath() {
        String output = null;
        try {
            output = Environment.getExternalStorageDirectory() +
                    File.separator + getResources().getString(R.string.app_name);
        } catch (Exception e) {
            output = Environment.getExternalStorageDirectory() +
                    File.separator + getResources().getString(R.string.app_name);
        }
        return output;
    }


    /**
     * When onAdLoaded fires and isAdLoaded() returns true, the progress overlay is hidden before
     * show(). On error the overlay is hidden after 2 s. onCreate also hides it after 5 s regardless.
     */
    private void loadInterstitialAd() {

        // The placement id comes from the fb_inter string resource; a new ad object is created on
        // each call and kept in interstitialAd so the listener can check it and show it.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    adProgressLayout.setVisibility(View.GONE);
                    interstitialAd.show();
                }
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());

                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        adProgressLayout.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        interstitialAd.loadAd();

    }


    /**
     * Opens a borderless dialog the size of the display, showing the image at position with a
     * ZoomTouchListener attached.
     */
    @Override
    public void onPreview(int position) {

        Dialog dt = new Dialog(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        double y = metrics.heightPixels;
        double x = metrics.widthPixels;

        dt.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before setContentView, and it throws
        // once content has been added.
        dt.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dt.cancel();
        dt.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dt.setContentView(R.layout.creationzoom);
        // Sizes the dialog window to the full display in pixels; the 1.0 factor keeps the whole
        // width and height.
        dt.getWindow().setLayout((int) (x * 1.0), (int) (y * 1.0));
        zoomImage = (ImageView) dt.findViewById(R.id.iv_creationzoom);

        // The stored value is a plain file path, and Uri.parse wraps it without adding a scheme.
        zoomImage.setImageURI(Uri.parse(imagePaths.get(position)));

        zoomImage.setOnTouchListener(new ZoomTouchListener());

        dt.show();
    }

    @Override
    public void onShare(int position) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) +
                " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePaths.get(position))));
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

    /**
     * Asks for confirmation first; position is final because the YES handler uses it after this
     * method has returned.
     */
    @Override
    public void onDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want delete this?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File imgFile = new File(imagePaths.get(position));
                if (imgFile.exists()) {
                    // The list entry below is removed even when the file is already gone from
                    // disk, so the row disappears either way.
                    imgFile.delete();
                }
                // Removal must come before refresh, because the adapter was built with this same
                // list; every later position shifts down by one.
                imagePaths.remove(position);
                creationAdapter.refresh();
                // When the last image is removed, the empty-state layout replaces the list,
                // matching the check in onCreate.
                if (imagePaths.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    creationList.setVisibility(View.GONE);
                }
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing is deleted on NO; the dialog is only cancelled.
                dialog.cancel();
            }
        });

        builder.show();
    }

    @Override
    public void onSetWallpaper(int position) {
        setWallpaper("Potrait Mode Camera", imagePaths.get(position));
    }

    ImageView backButton;

    /**
     * Handles the result of the picker that btn_new starts with request code 100. It passes the
     * path of the first PickedImage in the "ImagePickerImages" list to ImageEraserActivity as
     * "SelectImage". Any exception while reading it, such as a missing or empty list, is caught
     * and shown as a toast asking the user to pick again, and other request codes, non-OK results
     * and null data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {

                try {

                    startActivity(new Intent(MyCreationActivity.this, ImageEraserActivity.class)
                            .putExtra("SelectImage", ((PickedImage) data.getParcelableArrayListExtra("ImagePickerImages").get(0)).getPath()));
                } catch (Exception e) {
                    Toast.makeText(MyCreationActivity.this, "Please try again, Select Image", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }


    /**
     * The title feature and fullscreen flag are set before super.onCreate and setContentView,
     * because features cannot be requested once content is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        adProgressLayout = (RelativeLayout) findViewById(R.id.ll_Ad_Progress);
        // The overlay starts visible, and this 5 s timer hides it even if no ad callback arrives;
        // hiding a view that is already gone changes nothing.
        adProgressLayout.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                adProgressLayout.setVisibility(View.GONE);
            }
        }, 5000);

        loadInterstitialAd();


        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // "New" opens the image picker, whose result onActivityResult takes as request code 100.
        findViewById(R.id.btn_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MyCreationActivity.this, PickerActivity.class), 100);
            }
        });

        emptyLayout = (LinearLayout) findViewById(R.id.llnewvid);

        // Cleared first because imagePaths is static and may still hold paths from an earlier
        // visit.
        imagePaths.clear();
        loadImages(new File(getAppFolderPath() + "/"));

        creationList = (RecyclerView) findViewById(R.id.rv_mycreation);
        creationList.setHasFixedSize(true);
        // A span count of 1 makes the grid a single column.
        creationList.setLayoutManager(new GridLayoutManager(this, 1));

        creationAdapter = new CreationAdapter(this, this, imagePaths);
        creationList.setAdapter(creationAdapter);

        // Visibility is chosen only after loading, because the list size decides which of the two
        // views is shown.
        if (imagePaths.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            creationList.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            creationList.setVisibility(View.VISIBLE);
        }


        LinearLayout adContainer=(LinearLayout)findViewById(R.id.native_ad_container);
        // Passes the native ad container to loadNativeAd, which this class inherits from
        // BaseActivity.
        loadNativeAd(adContainer);


    }

}
