/*
 * Receives a chosen index: a button code, a list position or a wheel item.
 */
package com.seldato.yiban.common;

public interface IndexCallback {
    void onSelected(int index);
}
