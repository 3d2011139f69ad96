/*
 * Screen with a back image and a single Facebook native ad frame, opened by every card on
 * SetCardActivity.
 */
package com.ixralio.ringtonemaker.setcallertune.SongActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixralio.ringtonemaker.setcallertune.R;

import unnamed.BaseActivity;

public class SetCallTuneActivity extends BaseActivity {

    public ImageView backButton;

    @Override
    public void onBackPressed() {
        // The back image calls this too, so the on-screen button and the system back key both go
        // through backDispatcher.
        backDispatcher.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_call_tune);
        backButton = (ImageView) findViewById(R.id.imgback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        // Only a Facebook native ad is shown here, with no AdMob banner or interstitial.
        showFbNative((FrameLayout) findViewById(R.id.fb_native_ad));
    }
}
