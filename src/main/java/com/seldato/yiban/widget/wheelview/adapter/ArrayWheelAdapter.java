/*
 * Wraps an array so a WheelView shows one row per entry; the array itself is kept, not copied.
 */
package com.seldato.yiban.widget.wheelview.adapter;

import android.content.Context;

/**
 * One item per array entry, shown by its toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        T item = items[index];
        // Null entries show as empty text.
        return item == null ? "" : item.toString();
    }
}
