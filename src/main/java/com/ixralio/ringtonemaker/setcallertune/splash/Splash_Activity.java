package com.ixralio.ringtonemaker.setcallertune.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.ixralio.ringtonemaker.setcallertune.Activity.Home_activity;
import com.ixralio.ringtonemaker.setcallertune.R;

/**
 * The launcher. It reads the ad settings from the app's resources into adConfig, which every
 * screen reads, and opens Home_activity.
 */
public class Splash_Activity extends Activity {

    public static AdConfig adConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        adConfig = new AdConfig(res.getInteger(R.integer.is_admob_enable), res.getInteger(R.integer.is_fb_enable),
                res.getString(R.string.admob_inter), res.getString(R.string.fb_inter));
        startActivity(new Intent(this, Home_activity.class));
        finish();
    }
}
