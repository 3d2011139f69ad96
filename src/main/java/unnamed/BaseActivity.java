package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ixralio.ringtonemaker.setcallertune.splash.Splash_Activity;

/**
 * The screens' common base: the platform's back behaviour and the three ad slots.
 */
public class BaseActivity extends Activity {

    /**
     * Screens override onBackPressed and call this, which does what Activity's own back does.
     */
    public final BackDispatcher backDispatcher = new BackDispatcher();

    public class BackDispatcher {
        public void onBackPressed() {
            BaseActivity.super.onBackPressed();
        }
    }

    public void showAdMobBanner(FrameLayout frame) {
        if (Splash_Activity.adConfig.getIsAdmobEnable() == 1) {
            frame.addView(new AdSlotView(this, "AdMob banner"));
        }
    }

    public void showAdMobNative(FrameLayout frame) {
        if (Splash_Activity.adConfig.getIsAdmobEnable() == 1) {
            frame.addView(new AdSlotView(this, "AdMob native"));
        }
    }

    public void showFbNative(FrameLayout frame) {
        if (Splash_Activity.adConfig.getIsfbEnable() == 1) {
            frame.addView(new AdSlotView(this, "Facebook native"));
        }
    }
}
