package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's banner sizes, an ad service that is not rebuilt here.
 */
public enum AdSize {
    BANNER_HEIGHT_90
}
