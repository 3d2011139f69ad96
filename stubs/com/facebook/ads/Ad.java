package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's ad type (not served here).
 */
public interface Ad {
}
