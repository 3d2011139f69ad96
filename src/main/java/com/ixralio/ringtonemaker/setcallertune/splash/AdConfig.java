package com.ixralio.ringtonemaker.setcallertune.splash;

/**
 * Which ad networks are on (1 is on) and the interstitial ids that the screens ask for.
 */
public class AdConfig {

    private final int isAdmobEnable;
    private final int isfbEnable;
    private final String adMobInter;
    private final String fbInter;

    public AdConfig(int isAdmobEnable, int isfbEnable, String adMobInter, String fbInter) {
        this.isAdmobEnable = isAdmobEnable;
        this.isfbEnable = isfbEnable;
        this.adMobInter = adMobInter;
        this.fbInter = fbInter;
    }

    public int getIsAdmobEnable() {
        return isAdmobEnable;
    }

    public int getIsfbEnable() {
        return isfbEnable;
    }

    public String getAdMobInter() {
        return adMobInter;
    }

    public String getFbInter() {
        return fbInter;
    }
}
