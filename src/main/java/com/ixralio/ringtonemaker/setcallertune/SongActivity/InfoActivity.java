/*
 * Static info screen with a back image, an AdMob banner and a native ad. Each time it resumes, it
 * schedules resetRunnable to run after 3000 ms and set Home_activity.adSuppressed back to false.
 */
package com.ixralio.ringtonemaker.setcallertune.SongActivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixralio.ringtonemaker.setcallertune.Activity.Home_activity;
import com.ixralio.ringtonemaker.setcallertune.R;

import unnamed.BaseActivity;

public class InfoActivity extends BaseActivity {

    public ImageView backButton;
    public boolean paused = false;
    public final Handler handler = new Handler();
    public final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            // Writes only when the flag is set, so a runnable that fires after the flag is already
            // cleared changes nothing.
            if (Home_activity.adSuppressed) {
                Home_activity.adSuppressed = false;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Routes back presses through the shared dispatcher; the back image calls this same
        // method.
        backDispatcher.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        showAdMobBanner((FrameLayout) findViewById(R.id.adMobView));
        showAdMobNative((FrameLayout) findViewById(R.id.adMobView1));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!paused) {
            handler.postDelayed(resetRunnable, 3000);
        }
    }
}
