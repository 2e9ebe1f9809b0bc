/*
 * Stand-in for the ads library's AdView: a view that layouts can hold; it loads and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes no room, since no ad is shown. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Empty here; the real AdView fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
