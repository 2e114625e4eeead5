/*
 * Lays a smoke effect over a chosen photo and lets the user save the result. The photo path
 * arrives as the "SelectImage" extra and is shown in editImage with a ZoomTouchListener. Tapping
 * an effect in the horizontal EffectAdapter list calls applyEffect, which loads that effect's
 * bitmaps from assets into the back and fore views. The download button hands saveImageLayout to
 * SaveImageTask, and onResume closes the editor once the share screen has set
 * ThemeColors.closeEditor.
 */
package com.weltalin.app2019.smokeeffect.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import adapter.EffectAdapter;
import callback.EffectSelectListener;
import app.common.AssetBitmapLoader;
import app.common.SaveImageTask;
import app.common.ThemeColors;
import listener.ZoomTouchListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.weltalin.app2019.smokeeffect.R;

import java.io.File;
import java.util.ArrayList;

public class SmokePhotoEditorActivity extends AppCompatActivity {

    String imagePath;
    Activity activity;
    ImageView backImage, editImage, foreImage, backArrowButton;
    RelativeLayout saveImageLayout;
    ImageView downloadButton;
    RecyclerView effectList;
    private RelativeLayout adProgressLayout;
    private InterstitialAd interstitialAd;

    /**
     * EffectAdapter reports the tapped position, and that position is used directly as the number
     * of the asset subfolder.
     */
    EffectSelectListener effectSelectListener = new EffectSelectListener() {
        @Override
        public void onEffectSelected(int position) {
            applyEffect(position);
        }
    };

    /**
     * Loads the bitmaps in the asset folder "effect/photoEffect/<position>", so position 3 reads
     * "effect/photoEffect/3", and shows the first in backImage and the second in foreImage. Any
     * exception, such as a missing folder, is printed and the views keep their earlier images.
     * With only one bitmap, the back view changes but the fore view does not.
     */
    private void applyEffect(int position) {
        try {
            ArrayList<Bitmap> bitmaps = AssetBitmapLoader.loadBitmaps(activity, "effect/photoEffect/" + position);
            backImage.setImageBitmap(bitmaps.get(0));
            foreImage.setImageBitmap(bitmaps.get(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When onAdLoaded fires and isAdLoaded() returns true, the overlay is hidden before show(). On
     * error it is hidden after 2 s, and the 5 s timer in onCreate also hides it.
     */
    private void loadInterstitialAd() {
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

    @Override
    public void onBackPressed() {

        // Uses the activity field, which onCreate must already have set. "Close" has no listener,
        // so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage("Are you sure you want to cancel this smoke?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        activity.finish();
                    }
                })
                .setNegativeButton("Close", null).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smoke_photo_editor);


        adProgressLayout = (RelativeLayout) findViewById(R.id.ll_Ad_Progress);
        adProgressLayout.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                adProgressLayout.setVisibility(View.GONE);
            }
        }, 5000);
        loadInterstitialAd();

        // Must be set before the adapter below and applyEffect(0), which both use activity.
        activity = this;
        // The extra is required, because a null path makes new File throw at the setImageURI call
        // below.
        imagePath = getIntent().getStringExtra("SelectImage");
        saveImageLayout = (RelativeLayout) findViewById(R.id.saveImageLayout);
        backImage = (ImageView) findViewById(R.id.backImageView);
        editImage = (ImageView) findViewById(R.id.editImageView);
        foreImage = (ImageView) findViewById(R.id.foreImageView);
        backArrowButton = (ImageView) findViewById(R.id.iv_backArrow);
        downloadButton = (ImageView) findViewById(R.id.iv_download);
        effectList = (RecyclerView) findViewById(R.id.recyclerView);

        effectList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectList.setAdapter(new EffectAdapter(activity, effectSelectListener));

        editImage.setImageURI(Uri.fromFile(new File(imagePath)));
        editImage.setOnTouchListener(new ZoomTouchListener());



        backArrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveImageTask saveImageTask = new SaveImageTask(activity, saveImageLayout);
                saveImageTask.execute();
            }
        });
        // Shows effect 0 at start, so the editor opens with an effect already applied; it runs
        // last, after every view is bound.
        applyEffect(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set when the user goes home from the share screen; leave the editor as well.
        if (ThemeColors.closeEditor) {
            finish();
        }
    }
}
