package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the AdMob SDK's interstitial (not served here; no ad network is reached). loadAd
 * makes an ad ready on the main thread's next turn, as a network answer would, and tells the
 * listener; delegate.show() shows a ready ad once. It has no screen, so showing opens and at once
 * closes the ad.
 */
public class InterstitialController {

    public final Delegate delegate = new Delegate();
    /** How many ads were shown. */
    public int shown;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private InterstitialListener listener;
    private boolean loaded;

    public InterstitialController(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestSpec request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    // 1 is the SDK's "invalid request" code.
                    listener.onAdFailedToLoad(1);
                    return;
                }
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public class Delegate {
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            shown++;
            Log.i("InterstitialController", "interstitial shown: " + adUnitId);
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
