package com.seldato.yiban.widget.wheelview.adapter;

/**
 * Gives a WheelView its number of items and the text shown for each.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * The index runs from 0 to getItemsCount() - 1.
     */
    CharSequence getItemText(int index);
}
