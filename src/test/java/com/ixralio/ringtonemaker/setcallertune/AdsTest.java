/*
 * Checks how the home, card and tune screens show ads by clicking their views, then reading the ad
 * managers' show counters, the Log events tagged FirebaseAnalytics and the child count of each ad
 * slot. Each network is switched on or off by replacing the shared Splash_Activity.adConfig.
 * launch() rebuilds that object from resources, so turnOff only holds if it runs after the launch
 * it is meant to affect. Every test starts from a fresh launch, and the card screen is reached the
 * way a user reaches it, through a list row's settings dialog.
 */
package com.ixralio.ringtonemaker.setcallertune;

import static com.ixralio.ringtonemaker.setcallertune.AppStart.follow;
import static com.ixralio.ringtonemaker.setcallertune.AppStart.launch;
import static com.ixralio.ringtonemaker.setcallertune.StartTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixralio.ringtonemaker.setcallertune.Activity.Home_activity;
import com.ixralio.ringtonemaker.setcallertune.SongActivity.SetCallTuneActivity;
import com.ixralio.ringtonemaker.setcallertune.SongActivity.SetCardActivity;
import com.ixralio.ringtonemaker.setcallertune.splash.AdConfig;
import com.ixralio.ringtonemaker.setcallertune.splash.Splash_Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The nine tiles of the card screen, in the order that the expected-count arrays of the
     * alternation test follow.
     */
    private static final int[] TILES = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6,
            R.id.img7, R.id.img8, R.id.img9};

    @Before
    public void device() throws Exception {
        // Gives every raw tone a 0.1 s length before each test, so the ringtone list that setCard
        // passes through can read its tones.
        AppStart.registerTones(RuntimeEnvironment.getApplication(), AppStart.TONE_MS);
    }

    /** Lets the ad networks answer pending loads. */
    private static void idle() {
        // Runs every task queued on the main looper; in these tests that is where an ad request
        // finishes loading, so a show counter only moves past a reload after this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The flags are inverted: true writes 0 (off) and false writes 1 (on). The AdMob id is kept
     * from the current config, while the Facebook id is replaced by fbId, so a test can feed an id
     * that fails to load.
     */
    private static void turnOff(boolean admob, boolean fb, String fbId) {
        AdConfig on = Splash_Activity.adConfig;
        Splash_Activity.adConfig = new AdConfig(admob ? 0 : 1, fb ? 0 : 1, on.getAdMobInter(), fbId);
    }

    /** Opens the card screen as a person does: home, ringtones, a row's settings, contact. */
    private static SetCardActivity setCard(boolean admobOff, boolean fbOff, String fbId) {
        Activity list = open(launch(), R.id.btn2);
        // Runs after launch() has rebuilt adConfig from resources and before the card screen
        // exists, so the card screen is built with the switched networks.
        turnOff(admobOff, fbOff, fbId);
        ListView listView = list.findViewById(R.id.myring_list);
        // Builds row 0 afresh from the adapter and clicks its settings icon, which opens the
        // dialog whose contact row leads to the card screen.
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.myring_list_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ring_caller).performClick();
        return follow(list);
    }

    private static List<String> analytics() {
        List<String> events = new ArrayList<>();
        // ShadowLog keeps every entry made during the test, so later calls return a growing list
        // until ShadowLog.clear() is called.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }

    private static int children(Activity screen, int slot) {
        return ((ViewGroup) screen.findViewById(slot)).getChildCount();
    }

    @Test
    public void homeShowsALoadedAdMobInterstitialAfterAButtonAndRequestsTheNext() {
        // Clicks never call follow, so the opened screens are never built and home stays the
        // screen being clicked.
        Home_activity home = launch();
        assertTrue(home.adManager.isLoaded());
        home.findViewById(R.id.btn1).performClick();
        assertEquals(1, home.adManager.shown);
        home.findViewById(R.id.btn2).performClick();
        // The ad that btn1 showed has been used and the next load is still queued on the looper,
        // so btn2 shows nothing; after idle(), btn3 shows the second ad.
        assertEquals("no ad is loaded yet", 1, home.adManager.shown);
        idle();
        home.findViewById(R.id.btn3).performClick();
        assertEquals(2, home.adManager.shown);
    }

    @Test
    public void homeBackKeyFinishesAndThenShowsTheInterstitial() {
        // Back must both finish home and count one show, so the interstitial is expected even
        // though the screen is finishing.
        Home_activity home = launch();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(1, home.adManager.shown);
    }

    @Test
    public void homeShowsNoInterstitialWhenAdMobIsOff() {
        Home_activity home = launch();
        // AdMob is turned off after home has already loaded its ad, so isLoaded stays true while
        // neither the button nor back shows it.
        turnOff(true, false, "fb");
        home.findViewById(R.id.btn1).performClick();
        home.onBackPressed();
        assertTrue(home.adManager.isLoaded());
        assertEquals(0, home.adManager.shown);
    }

    @Test
    public void setCardTilesOpenSetCallTuneAndAlternateAdMobNothingFacebookNothing() {
        SetCardActivity cards = setCard(false, false, "fb");
        // The turns repeat every four clicks: AdMob, nothing, Facebook, nothing. For example,
        // click 5 raises AdMob to 2 and click 7 raises Facebook to 2. The expected arrays below
        // are these running totals.
        int[] admob = {1, 1, 1, 1, 2, 2, 2, 2, 3};
        int[] facebook = {0, 0, 1, 1, 1, 1, 2, 2, 2};
        for (int i = 0; i < TILES.length; i++) {
            cards.findViewById(TILES[i]).performClick();
            assertTrue(follow(cards) instanceof SetCallTuneActivity);
            // Each click also starts SetCallTuneActivity. idle() lets the next ad load, so every
            // AdMob or Facebook turn finds an ad ready.
            idle();
            assertEquals(admob[i], cards.adManager.shown);
            assertEquals(facebook[i], cards.fbInterstitial.shown);
        }
    }

    @Test
    public void setCardPassesTheTurnWhenAdMobIsOff() {
        // With AdMob off, three clicks are expected to show no AdMob ad and exactly one Facebook
        // ad.
        SetCardActivity cards = setCard(true, false, "fb");
        for (int i = 0; i < 3; i++) {
            cards.findViewById(TILES[i]).performClick();
        }
        assertEquals(0, cards.adManager.shown);
        assertEquals(1, cards.fbInterstitial.shown);
    }

    @Test
    public void setCardShowsNothingWhenNoAdIsLoadedYet() {
        SetCardActivity cards = setCard(false, false, "fb");
        // Without idle() the ad used by click 1 is never replaced, so the AdMob turn at click 5
        // has nothing to show and the count stays 1.
        for (int i = 0; i < 5; i++) {
            cards.findViewById(TILES[i]).performClick();
        }
        assertEquals("the fifth click finds no AdMob ad loaded yet", 1, cards.adManager.shown);
    }

    @Test
    public void facebookInterstitialLogsLoadingAndLoadedAndReloadsAfterDismiss() {
        SetCardActivity cards = setCard(false, false, "fb");
        // Building the card screen is expected to log a loading event and then a loaded event,
        // both naming the Facebook id.
        assertArrayEquals(new String[]{"FBInterLoading adid=fb", "FbInterLoaded adid=fb"}, analytics().toArray());
        for (int i = 0; i < 3; i++) {
            cards.findViewById(TILES[i]).performClick();
        }
        // Click 3 is the Facebook turn. After its dismissal and an idle, a third event, a new
        // loading event, is expected, followed by a fourth.
        idle();
        assertEquals(4, analytics().size());
        assertEquals("FBInterLoading adid=fb", analytics().get(2));
    }

    @Test
    public void facebookLoadErrorIsLoggedAndFacebookOffLogsNothing() {
        // With an empty Facebook id, the expected events are a loading event followed by an error
        // event.
        setCard(false, false, "");
        assertArrayEquals(new String[]{"FBInterLoading adid=", "FBInterError adid="}, analytics().toArray());

        // Clears the log so the second card screen's events are counted alone.
        ShadowLog.clear();
        SetCardActivity cards = setCard(false, true, "fb");
        // With Facebook off, the card screen creates no Facebook interstitial at all, so no event
        // is logged.
        assertNull(cards.fbInterstitial);
        assertTrue(analytics().isEmpty());
    }

    @Test
    public void setCardAndSetCallTuneBackIconsFinish() {
        SetCardActivity cards = setCard(false, false, "fb");
        cards.findViewById(R.id.img9).performClick();
        Activity tune = follow(cards);
        // The tune screen's back icon must finish only that screen, leaving the card screen below
        // it open.
        tune.findViewById(R.id.imgback).performClick();
        assertTrue(tune.isFinishing());
        assertFalse(cards.isFinishing());
        cards.findViewById(R.id.imgback).performClick();
        assertTrue(cards.isFinishing());
    }

    @Test
    public void adSlotsAreFilledWhenTheirNetworkIsOnAndEmptyWhenOff() {
        // Runs once with both networks on (1) and once with both off (0), so `on` is both the
        // switch and the expected child count of each slot.
        for (int on = 1; on >= 0; on--) {
            Home_activity home = launch();
            // Each launch rebuilds adConfig with both networks on, so home's two AdMob slots hold
            // one view each in both passes.
            assertEquals(1, children(home, R.id.adMobView));
            assertEquals(1, children(home, R.id.adMobView1));
            Activity cards = setCard(on == 0, on == 0, "fb");
            cards.findViewById(R.id.img1).performClick();
            Activity tune = follow(cards);
            assertEquals(on, children(tune, R.id.fb_native_ad));
            // These screens are built after setCard has switched the networks, so their slots must
            // follow the pass's value even though home's own slots were filled earlier.
            Activity[] screens = {open(home, R.id.btn1), open(home, R.id.btn2), open(home, R.id.btn3), cards};
            for (Activity screen : screens) {
                assertEquals(on, children(screen, R.id.adMobView));
                assertEquals(on, children(screen, R.id.adMobView1));
            }
        }
    }
}
