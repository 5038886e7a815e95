/*
 * Receives the picked date as year-month-day text from the date picker.
 */
package com.seldato.yiban.common;

public interface DateCallback {
    void onDateSelected(String date);
}
