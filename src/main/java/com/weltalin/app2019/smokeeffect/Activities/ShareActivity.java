package com.weltalin.app2019.smokeeffect.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.ThemeColors;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.weltalin.app2019.smokeeffect.R;
import com.weltalin.app2019.splashexit.activity.BaseActivity;

import java.io.File;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    ImageView homeButton;
    TextView pathText;
    /**
     * Static, so the caller must set it before this activity is created; initViews reads it for
     * the preview, the full-screen view and the path label, and onClick reads it for every share.
     */
    public static String imagePath;
    private ImageView finalImage;
    private ImageView saveBackButton;
    private ImageView facebookButton;
    private ImageView instagramButton;
    private ImageView hikeButton;
    private ImageView whatsappButton;
    private ImageView twitterButton;
    private ImageView moreButton;
    /**
     * Rebuilt on every click, so it never keeps a package set by an earlier button.
     */
    Intent shareIntent;
    private InterstitialAd interstitialAd;
    private RelativeLayout adProgressLayout;


    /**
     * Binds every button to this activity's onClick and shows imagePath both as the preview and as
     * text. Tapping the preview opens the image in a full-screen dialog.
     */
    private void initViews() {
        saveBackButton = (ImageView) findViewById(R.id.Iv_back_save);
        saveBackButton.setOnClickListener(this);
        homeButton = (ImageView) findViewById(R.id.Iv_home);
        homeButton.setOnClickListener(this);
        finalImage = (ImageView) findViewById(R.id.finalimg);
        finalImage.setImageURI(Uri.parse(imagePath));
        finalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Theme_Translucent gives a see-through window, and setCanceledOnTouchOutside
                // below lets a touch outside close it.
                Dialog dt = new Dialog(ShareActivity.this, android.R.style.Theme_Translucent);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                double y = metrics.heightPixels;
                double x = metrics.widthPixels;

                // The feature is requested before setContentView, as Android requires.
                dt.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dt.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dt.setContentView(R.layout.activity_full_screen_view);
                dt.getWindow().setLayout((int) (x * 1.0), (int) (y * 1.0));
                dt.setCanceledOnTouchOutside(true);

                ImageView imageView = (ImageView) dt.findViewById(R.id.iv_image);
                imageView.setImageURI(Uri.parse(imagePath));

                dt.show();
            }
        });
        pathText = (TextView) findViewById(R.id.tvFinalImagePath);
        pathText.setText(imagePath);
        whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);
        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);
        instagramButton = (ImageView) findViewById(R.id.iv_instragram);
        instagramButton.setOnClickListener(this);
        hikeButton = (ImageView) findViewById(R.id.iv_Hike);
        hikeButton.setOnClickListener(this);
        moreButton = (ImageView) findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);
        twitterButton = (ImageView) findViewById(R.id.iv_tiwetter);
        twitterButton.setOnClickListener(this);
    }

    /**
     * When onAdLoaded fires and isAdLoaded() returns true, the overlay is hidden before show(). On
     * error the overlay is hidden after 2 s, and onCreate's 5 s timer hides it in any case.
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

    /**
     * Sets ThemeColors.closeEditor, which SmokePhotoEditorActivity.onResume checks in order to finish
     * too. The back arrow calls finish() only, so it returns to the editor instead.
     */
    @Override
    public void onBackPressed() {
        ThemeColors.closeEditor = true;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {

        // The intent is built before the switch for every button, including back and home, which
        // do not use it.
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) +
                " Created By : https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));

        switch (v.getId()) {
            case R.id.Iv_back_save:
                finish();
                break;
            case R.id.Iv_home:
                // Home goes through onBackPressed so that it also sets closeEditor and RESULT_OK.
                onBackPressed();
                break;
            case R.id.iv_whatsapp:
                try {
                    // setPackage limits delivery to one app; if that app is not installed,
                    // startActivity throws, and the catch shows a toast instead.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.iv_facebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_instragram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_Hike:
                try {
                    shareIntent.setPackage("com.bsb.hike");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_tiwetter:
                try {
                    shareIntent.setPackage("com.twitter.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Twitter doesn't installed", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_more:
                // Uses a new intent with no package set and wraps it in a chooser, so any app that
                // accepts images can be picked.
                Intent shareIntent1 = new Intent(Intent.ACTION_SEND);
                shareIntent1.setType("image/*");
                shareIntent1.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) +
                        " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent1.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                startActivity(Intent.createChooser(shareIntent1, "Share Image using"));
                break;
        }
    }

    /**
     * The order is native ad, visible overlay with a 5 s hide timer, interstitial load, and then
     * the views. imagePath must already be set when initViews runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        LinearLayout adContainer=(LinearLayout)findViewById(R.id.native_ad_container);
        loadNativeAd(adContainer);

        adProgressLayout = (RelativeLayout) findViewById(R.id.ll_Ad_Progress);
        adProgressLayout.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                adProgressLayout.setVisibility(View.GONE);
            }
        }, 5000);

        loadInterstitialAd();

        initViews();
    }
}
