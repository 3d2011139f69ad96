/*
 * Grid of nine cards that each open SetCallTuneActivity, with a back image, an AdMob banner, a
 * native ad and two interstitials: an AdMob controller and a Facebook InterstitialAd. onCreate
 * must assign analytics before loadFbInterstitial, which logs through it. It must also call
 * initFbInterstitial before loading, because the Facebook ad stays null unless its flag is 1.
 * Every card click goes through handleAdSwitch, which rations ads using the gateOpen and admobNext
 * state. Both ads reload themselves once dismissed, and Facebook loading, loaded and error events
 * are logged to Firebase Analytics with the unit id.
 */
package com.ixralio.ringtonemaker.setcallertune.SongActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixralio.ringtonemaker.setcallertune.R;
import com.ixralio.ringtonemaker.setcallertune.splash.Splash_Activity;

import unnamed.InterstitialController;
import unnamed.InterstitialListener;
import unnamed.BaseActivity;
import unnamed.AdRequestSpec;

public class SetCardActivity extends BaseActivity implements View.OnClickListener {

    public ImageView backButton;
    public LinearLayout img1Layout, img2Layout, img3Layout, img4Layout, img5Layout;
    public LinearLayout img6Layout, img7Layout, img8Layout, img9Layout;
    public InterstitialAd fbInterstitial;
    public InterstitialController adManager;
    /**
     * True when the next handleAdSwitch call may show an ad; every call flips it.
     */
    public boolean gateOpen = true;
    /**
     * Chooses which network takes the next open turn: AdMob when true, Facebook when false.
     */
    public boolean admobNext = true;
    public FirebaseAnalytics analytics;

    /**
     * Returns false while fbInterstitial is null, which is the case when the Facebook flag isn't 1
     * or before initFbInterstitial has run.
     */
    public boolean isFbLoaded() {
        if (fbInterstitial != null) {
            return fbInterstitial.isAdLoaded();
        }
        return false;
    }

    public void loadAdRequest() {
        if (adManager != null && !adManager.isLoaded()) {
            adManager.loadAd(new AdRequestSpec.Builder().build());
        }
    }

    public void loadFbInterstitial() {
        // Loads and logs only when nothing is loaded yet, so repeated calls don't restart a ready
        // ad and the "FBInterLoading" event counts real requests. Concatenating the id with ""
        // puts it in the bundle as a String.
        if (fbInterstitial != null && !fbInterstitial.isAdLoaded()) {
            fbInterstitial.loadAd();
            Bundle bundle = new Bundle();
            bundle.putString("adid", "" + Splash_Activity.adConfig.getFbInter());
            analytics.logEvent("FBInterLoading", bundle);
        }
    }

    public void showAdmobInterstitial() {
        if (adManager != null && adManager.isLoaded()) {
            adManager.delegate.show();
        }
    }

    public void showFbInterstitial() {
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        }
    }

    // Shows an ad on every other call, alternating between AdMob and Facebook
    public void handleAdSwitch() {
        // Starting from gateOpen and admobNext both true, calls 1 to 4 give an AdMob turn,
        // nothing, a Facebook turn and nothing, and then the cycle repeats.
        if (gateOpen) {
            if (admobNext) {
                if (Splash_Activity.adConfig.getIsAdmobEnable() == 1 && isAdmobLoaded()) {
                    showAdmobInterstitial();
                }
                // The turn passes to Facebook even when no AdMob ad was shown because it was
                // disabled or not loaded; a missed turn is not retried.
                admobNext = false;
            } else {
                if (Splash_Activity.adConfig.getIsfbEnable() == 1 && isFbLoaded()) {
                    showFbInterstitial();
                }
                admobNext = true;
            }
            // Closing the gate makes the next call skip ads and only reopen it.
            gateOpen = false;
        } else {
            gateOpen = true;
        }
    }

    public void loadInterstitial(Context context) {
        // Keeps a controller that already holds a loaded ad; otherwise it builds a new one with
        // the AdMob unit id from Splash_Activity.adConfig, which loadAdRequest must then fill.
        if (adManager == null || !adManager.isLoaded()) {
            adManager = new InterstitialController(context);
            adManager.setAdUnitId(Splash_Activity.adConfig.getAdMobInter());
            adManager.setAdListener(new InterstitialListener() {
                @Override
                public void onAdClosed() {
                    // Reloads right after an ad closes, so the next AdMob turn can show one.
                    loadAdRequest();
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
        }
    }

    /**
     * Returns false before loadInterstitial has created the controller.
     */
    public boolean isAdmobLoaded() {
        if (adManager != null) {
            return adManager.isLoaded();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_card);

        backButton = (ImageView) findViewById(R.id.imgback);
        backButton.setOnClickListener(this);

        img1Layout = (LinearLayout) findViewById(R.id.img1);
        img1Layout.setOnClickListener(this);
        img2Layout = (LinearLayout) findViewById(R.id.img2);
        img2Layout.setOnClickListener(this);
        img3Layout = (LinearLayout) findViewById(R.id.img3);
        img3Layout.setOnClickListener(this);
        img4Layout = (LinearLayout) findViewById(R.id.img4);
        img4Layout.setOnClickListener(this);
        img5Layout = (LinearLayout) findViewById(R.id.img5);
        img5Layout.setOnClickListener(this);
        img6Layout = (LinearLayout) findViewById(R.id.img6);
        img6Layout.setOnClickListener(this);
        img7Layout = (LinearLayout) findViewById(R.id.img7);
        img7Layout.setOnClickListener(this);
        img8Layout = (LinearLayout) findViewById(R.id.img8);
        img8Layout.setOnClickListener(this);
        img9Layout = (LinearLayout) findViewById(R.id.img9);
        img9Layout.setOnClickListener(this);

        analytics = FirebaseAnalytics.getInstance(this);
        loadInterstitial(this);
        // Depends on the controller created on the line above; if that line had not run, this call
        // would do nothing.
        loadAdRequest();
        initFbInterstitial();
        loadFbInterstitial();

        showAdMobBanner((FrameLayout) findViewById(R.id.adMobView));
        showAdMobNative((FrameLayout) findViewById(R.id.adMobView1));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgback:
                // Closes the screen directly with finish, so the back image skips backDispatcher,
                // unlike the system back key.
                finish();
                break;
            case R.id.img1:
                // Opens the target screen first and then lets handleAdSwitch decide whether an ad
                // covers it; all nine cards behave the same way.
                startActivity(new Intent(SetCardActivity.this, SetCallTuneActivity.class));
                handleAdSwitch();
                break;
            case R.id.img2:
                startActivity(new Intent(SetCardActivity.this, SetCallTuneActivity.class));
                handleAdSwitch();
                break;
            case R.id.img3:
                startActivity(new Intent(SetCardActivity.this, SetCallTuneActivity.class));
                handleAdSwitch();
                break;
            case R.id.img4:
                startActivity(new Intent(SetCardActivity.this, SetCallTuneActivity.class));
                handleAdSwitch();
                break;
            case R.id.img5:
                startActivity(new Intent(SetCardActivity.this, SetCallTuneActivity.class));
                handleAdSwitch();
                break;
            case R.id.img6:
                startActivity(new Intent(SetCardActivity.this, SetCallTuneActivity.class));
                handleAdSwitch();
                break;
            case R.id.img7:
                startActivity(new Intent(SetCardActivity.this, SetCallTuneActivity.class));
                handleAdSwitch();
                break;
            case R.id.img8:
                startActivity(new Intent(SetCardActivity.this, SetCallTuneActivity.class));
                handleAdSwitch();
                break;
            case R.id.img9:
                startActivity(new Intent(SetCardActivity.this, SetCallTuneActivity.class));
                handleAdSwitch();
                break;
        }
    }

    public void initFbInterstitial() {
        // When the Facebook flag isn't 1, nothing is created, so every Facebook method above
        // becomes a no-op or returns false.
        if (Splash_Activity.adConfig.getIsfbEnable() == 1) {
            fbInterstitial = new InterstitialAd(this, Splash_Activity.adConfig.getFbInter());
            fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Starts the next load as soon as the ad is dismissed, ready for the next
                    // Facebook turn.
                    loadFbInterstitial();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Bundle bundle = new Bundle();
                    bundle.putString("adid", "" + Splash_Activity.adConfig.getFbInter());
                    analytics.logEvent("FBInterError", bundle);
                    // The error is sent both to analytics and to logcat; nothing here retries the
                    // load.
                    Log.e("fb", "onError: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Bundle bundle = new Bundle();
                    bundle.putString("adid", "" + Splash_Activity.adConfig.getFbInter());
                    // Paired with the "FBInterLoading" event, this makes it possible to compare
                    // requests with successful loads for the same unit id.
                    analytics.logEvent("FbInterLoaded", bundle);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        }
    }

}
