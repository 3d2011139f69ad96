/*
 * Checks that the launcher, the home screen and the three screens home opens behave as a user
 * would see them: the ad settings read at start, which screen each button opens, that each back
 * icon finishes its screen, and how long ads stay suppressed after a screen resumes. Screens are
 * moved between as a user moves between them, through click and follow, and each test starts from
 * a fresh launch.
 */
package com.ixralio.ringtonemaker.setcallertune;

import static com.ixralio.ringtonemaker.setcallertune.AppStart.follow;
import static com.ixralio.ringtonemaker.setcallertune.AppStart.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixralio.ringtonemaker.setcallertune.Activity.Home_activity;
import com.ixralio.ringtonemaker.setcallertune.SongActivity.InfoActivity;
import com.ixralio.ringtonemaker.setcallertune.SongActivity.NewRingtoneListActivity;
import com.ixralio.ringtonemaker.setcallertune.SongActivity.RingtoneListActivity;
import com.ixralio.ringtonemaker.setcallertune.SongActivity.SetCallTuneActivity;
import com.ixralio.ringtonemaker.setcallertune.SongActivity.SetCardActivity;
import com.ixralio.ringtonemaker.setcallertune.splash.Splash_Activity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void device() throws Exception {
        // Registers a length for every raw tone, since opening btn2 and btn3 builds lists that
        // read them.
        AppStart.registerTones(RuntimeEnvironment.getApplication(), AppStart.TONE_MS);
    }

    /** Clicks a view of the screen and starts the screen that the click asks for. */
    static <T extends Activity> T open(Activity from, int viewId) {
        // Clicks first, then follows every start request the click produced, and returns the last
        // screen built.
        from.findViewById(viewId).performClick();
        return follow(from);
    }

    @Test
    public void launcherFillsAdConfigFromResourcesAndOpensHome() {
        Activity home = launch();
        assertTrue(home instanceof Home_activity);
        // The resources are expected to switch both networks on, which the ad tests rely on after
        // each launch.
        assertEquals(1, Splash_Activity.adConfig.getIsAdmobEnable());
        assertEquals(1, Splash_Activity.adConfig.getIsfbEnable());
        assertEquals(home.getString(R.string.admob_inter), Splash_Activity.adConfig.getAdMobInter());
        assertEquals(home.getString(R.string.fb_inter), Splash_Activity.adConfig.getFbInter());
    }

    @Test
    public void homeButtonsOpenTheirScreensAndSuppressAds() {
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3};
        Class<?>[] screens = {InfoActivity.class, RingtoneListActivity.class, NewRingtoneListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // adSuppressed is a shared static that survives between launches, so it is reset
            // before each button; the later true then proves that this button set it.
            Home_activity.adSuppressed = false;
            Activity screen = open(launch(), buttons[i]);
            assertEquals(screens[i], screen.getClass());
            assertTrue(Home_activity.adSuppressed);
        }
    }

    @Test
    public void backIconFinishesEachScreen() {
        Activity home = launch();
        Activity info = open(home, R.id.btn1);
        // All three screens are opened from one home, which stays open; each uses its own
        // back-icon id, listed in order in backs.
        Activity list = open(home, R.id.btn2);
        Activity newList = open(home, R.id.btn3);
        int[] backs = {R.id.iv_back, R.id.back, R.id.back1};
        Activity[] screens = {info, list, newList};
        for (int i = 0; i < backs.length; i++) {
            assertFalse(screens[i].isFinishing());
            screens[i].findViewById(backs[i]).performClick();
            assertTrue(screens[i].isFinishing());
        }
        // Home's back icon shares its id with the info screen's.
        home.findViewById(R.id.iv_back).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void infoClearsAdSuppressedThreeSecondsAfterResume() {
        open(launch(), R.id.btn1);
        // At 2.9 s the flag is still set; 0.1 s more, reaching 3 s, must clear it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(Home_activity.adSuppressed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(Home_activity.adSuppressed);
    }
}
