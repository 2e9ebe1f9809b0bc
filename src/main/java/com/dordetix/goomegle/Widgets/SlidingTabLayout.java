/*
 * Builds one clickable tab view per adapter page into a horizontal LinearLayout inside this scroll
 * view, and keeps the selected tab's background in step with the pager. Callers set the tab layout
 * and view ids and the colorizer first, then call setViewPager, which inflates the tabs.
 * getCountView works only after that call.
 */
package com.dordetix.goomegle.Widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs over a ViewPager, one per page, each inflated from a custom layout. A tap on a
 * tab selects its page; the selected tab is marked in the colorizer's colour.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabStrip;
    /**
     * Zero until setCustomTabViewIds runs; setViewPager inflates every tab from it.
     */
    private int tabLayoutId;
    private int titleViewId;
    private int countViewId;
    private TabColorizer colorizer;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the strip to the view's width so the weighted tabs share it evenly.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabViewIds(int layoutId, int titleViewId, int countViewId) {
        this.tabLayoutId = layoutId;
        this.titleViewId = titleViewId;
        this.countViewId = countViewId;
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        this.colorizer = colorizer;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Clears tabs from an earlier call so a second call does not duplicate them.
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = inflater.inflate(tabLayoutId, tabStrip, false);
            ((TextView) tab.findViewById(titleViewId)).setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share; for example, three tabs take a
            // third each.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        // Colours the starting page, since onPageSelected fires only on later changes.
        markSelected(pager.getCurrentItem());
    }

    /**
     * The count view of the tab at the given position.
     */
    public TextView getCountView(int position) {
        // Child index equals page position because tabs are added in page order; position must be
        // below the tab count.
        return (TextView) tabStrip.getChildAt(position).findViewById(countViewId);
    }

    private void markSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // Without a colorizer every tab stays transparent, so no selection is shown.
            tabStrip.getChildAt(i).setBackgroundColor(i == position && colorizer != null
                    ? colorizer.getIndicatorColor(i) : Color.TRANSPARENT);
        }
    }
}
