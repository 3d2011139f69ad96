package unnamed;

/**
 * Stand-in for the AdMob SDK's interstitial listener (not served here).
 */
public interface InterstitialListener {
    void onAdClosed();

    void onAdLeftApplication();

    void onAdLoaded();

    void onAdOpened();

    void onAdImpression();

    void onAdClicked();

    void onAdFailedToLoad(int errorCode);
}
