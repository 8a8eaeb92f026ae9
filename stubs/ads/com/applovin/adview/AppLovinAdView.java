package com.applovin.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AppLovin's banner view, an ad service that is not rebuilt here: a plain empty view,
 * inflated from layouts, whose load does nothing.
 */
public class AppLovinAdView extends View {

    public AppLovinAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadNextAd() {
    }

    /**
     * No ad is shown, so the stand-in takes no room.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
