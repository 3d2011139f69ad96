/*
 * Home screen with three buttons that open the info screen, the ringtone list and the new-ringtone
 * list, plus a back image, an AdMob banner and an AdMob native ad. onCreate builds one
 * interstitial controller with loadInterstitial and then fills it with requestInterstitial, in
 * that order, since requestInterstitial does nothing while adManager is null. Each navigation and
 * back press shows the interstitial only when the AdMob flag in Splash_Activity.adConfig equals 1
 * and an ad is already loaded. Closing an ad requests the next one. Button clicks set the static
 * adSuppressed flag, which InfoActivity later clears.
 */
package com.ixralio.ringtonemaker.setcallertune.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixralio.ringtonemaker.setcallertune.R;
import com.ixralio.ringtonemaker.setcallertune.SongActivity.InfoActivity;
import com.ixralio.ringtonemaker.setcallertune.SongActivity.NewRingtoneListActivity;
import com.ixralio.ringtonemaker.setcallertune.SongActivity.RingtoneListActivity;
import com.ixralio.ringtonemaker.setcallertune.splash.Splash_Activity;

import unnamed.InterstitialController;
import unnamed.InterstitialListener;
import unnamed.BaseActivity;
import unnamed.AdRequestSpec;

public class Home_activity extends BaseActivity {

    /**
     * Shared across screens: each button click here sets it to true, and InfoActivity's delayed
     * runnable sets it back to false.
     */
    public static boolean adSuppressed;
    public ImageView backButton;
    public LinearLayout firstButton, secondButton, thirdButton;
    /**
     * Null until loadInterstitial runs, so every method that touches it checks for null first.
     */
    public InterstitialController adManager;
    public boolean paused = false;
    public final Handler handler = new Handler();
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
        }};

    /**
     * Shows only an ad that is already loaded, through the controller's delegate; with no
     * controller or no ready ad it does nothing, so callers never wait for a load.
     */
    public void showInterstitial() {
        if (adManager != null && adManager.isLoaded()) {
            adManager.delegate.show();
        }
    }

    /**
     * Replaces the controller only when there is none or its ad isn't loaded, so a ready ad is
     * never thrown away. Creating a controller does not start a load: requestInterstitial has to
     * follow.
     */
    public void loadInterstitial(Context context) {
        if (adManager == null || !adManager.isLoaded()) {
            adManager = new InterstitialController(context);
            adManager.setAdUnitId(Splash_Activity.adConfig.getAdMobInter());
            adManager.setAdListener(new InterstitialListener() {
                @Override
                public void onAdClosed() {
                    // Requests the next ad as soon as this one closes, so the following click or
                    // back press has one ready.
                    requestInterstitial();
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

    @Override
    public void onBackPressed() {
        // Back handling goes through the dispatcher first; a ready interstitial then appears on
        // top as the screen leaves.
        backDispatcher.onBackPressed();
        if (Splash_Activity.adConfig.getIsAdmobEnable() == 1 && isInterstitialLoaded()) {
            showInterstitial();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_activity);
        loadInterstitial(this);
        requestInterstitial();

        showAdMobBanner((FrameLayout) findViewById(R.id.adMobView));
        showAdMobNative((FrameLayout) findViewById(R.id.adMobView1));

        backButton = (ImageView) findViewById(R.id.iv_back);
        firstButton = (LinearLayout) findViewById(R.id.btn1);
        secondButton = (LinearLayout) findViewById(R.id.btn2);
        thirdButton = (LinearLayout) findViewById(R.id.btn3);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before leaving this screen; InfoActivity resets it three seconds after it
                // resumes.
                adSuppressed = true;
                // The target screen starts first and the interstitial is shown afterwards, so the
                // ad covers the new screen instead of holding up navigation.
                startActivity(new Intent(Home_activity.this, InfoActivity.class));
                if (Splash_Activity.adConfig.getIsAdmobEnable() == 1 && isInterstitialLoaded()) {
                    showInterstitial();
                }
            }
        });

        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adSuppressed = true;
                startActivity(new Intent(Home_activity.this, RingtoneListActivity.class));
                if (Splash_Activity.adConfig.getIsAdmobEnable() == 1 && isInterstitialLoaded()) {
                    showInterstitial();
                }
            }
        });

        thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adSuppressed = true;
                startActivity(new Intent(Home_activity.this, NewRingtoneListActivity.class));
                if (Splash_Activity.adConfig.getIsAdmobEnable() == 1 && isInterstitialLoaded()) {
                    showInterstitial();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!paused) {
            handler.postDelayed(hideRunnable, 3000);
        }
    }

    /**
     * Returns false when no controller exists yet, so readiness can be tested before
     * loadInterstitial has run.
     */
    public boolean isInterstitialLoaded() {
        if (adManager != null) {
            return adManager.isLoaded();
        }
        return false;
    }

    /**
     * Skips the request when a loaded ad is already waiting or no controller exists; for example,
     * a call made before loadInterstitial does nothing.
     */
    public void requestInterstitial() {
        if (adManager != null && !adManager.isLoaded()) {
            adManager.loadAd(new AdRequestSpec.Builder().build());
        }
    }
}
