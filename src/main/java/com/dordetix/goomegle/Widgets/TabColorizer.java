/*
 * Supplies the background colour for the selected tab at a position.
 */
package com.dordetix.goomegle.Widgets;

public interface TabColorizer {
    int getIndicatorColor(int position);
}
