/*
 * Builds and shows the app's dialogs: a loading dialog, an edit-or-delete choice, a year-month-day
 * picker, a two-button message box, a one-wheel area picker and a bottom list. The show methods
 * inflate a layout, find their views by id and attach this package's small listener classes, each
 * holding the dialog and the caller's callback; most also size the window from the screen width
 * before showing. Every click listener dismisses the dialog before calling back. In the date
 * picker, the year and month wheels share a listener that rebuilds the day wheel through
 * updateDayWheel, which gets its day count from daysInMonth.
 */
package com.seldato.yiban.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.seldato.yiban.R;
import com.seldato.yiban.adapter.BottomListAdapter;
import com.seldato.yiban.util.SystemUtils;
import com.seldato.yiban.widget.wheelview.WheelView;
import com.seldato.yiban.widget.wheelview.adapter.ArrayWheelAdapter;
import com.seldato.yiban.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class Dialogs {

    /**
     * Returns the day count for a month given as 1 to 12: 31 for months 1, 3, 5, 7, 8, 10 and 12,
     * 28 or 29 for February, and 30 for the rest. Any month outside 1 to 12 falls to the default
     * and also gets 30.
     */
    private static int daysInMonth(int year, int month) {
        boolean leap = false;

        // Only year % 4 decides the February length here: 1972 gives 29 days and 1973 gives 28.
        switch (year % 4) {
            case 0:
                leap = true;
                break;
            default:
                leap = false;
        }

        int days;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                days = leap ? 29 : 28;
                break;
            default:
                days = 30;
        }

        return days;
    }

    /**
     * Returns the dialog without showing it; because outside touches cannot close it, the caller
     * decides when to show and dismiss it.
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(R.layout.dlg_loading);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Shows a dialog with edit and delete buttons; the callback receives 0 for edit and 1 for
     * delete, and either button closes the dialog first.
     */
    public static void showEditDialog(Activity activity, IndexCallback callback) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dlg_edit,
                null);
        Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(view);

        Button editButton = (Button) view.findViewById(R.id.edit_btn);
        Button deleteButton = (Button) view.findViewById(R.id.delete_btn);

        editButton.setOnClickListener(new EditClickListener(dialog, callback));
        deleteButton.setOnClickListener(new DeleteClickListener(dialog, callback));

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Width is two thirds of getScreenSize's first value, divided before multiplying: 1080
        // gives 720, while 1000 gives 333 * 2 = 666.
        layoutParams.width = SystemUtils.getScreenSize(activity)[0] / 3 * 2;
        dialog.show();
    }

    /**
     * Shows a bottom-anchored year, month and day picker that starts at 1971-01-01; complete
     * reports the picked date as text through the listener, and cancel only closes the dialog.
     */
    public static void showDatePickerDialog(final Activity activity,
                                            final DateCallback listener) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.dlg_date_picker, null);
        Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(view);

        /** 初始化WheelView等组件 */
        final WheelView yearWheel = (WheelView) view.findViewById(R.id.year);
        final WheelView monthWheel = (WheelView) view.findViewById(R.id.month);
        final WheelView dayWheel = (WheelView) view.findViewById(R.id.day);
        final Button cancel = (Button) view.findViewById(R.id.cancel_btn);
        final Button complete = (Button) view.findViewById(R.id.complete_btn);

        /**
         * 设置事件监听
         */
        int curYear = 1971;
        int curMonth = 1;
        int curDay = 1;

        // Year items run from 1971 to the current year, so item index plus 1971 is the year;
        // DateConfirmListener and MonthWheelListener both rely on this base.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(activity, 1971, Calendar
                .getInstance().get(Calendar.YEAR));
        yearAdapter.setLabel("年");
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(new YearWheelListener());

        // Months 1 to 12 are shown with two digits, so item index plus 1 is the month.
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(activity, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(true);

        // The same rebuild is attached to both wheels, so finishing a scroll on either one
        // refreshes the day list for the newly picked year and month.
        monthWheel.addScrollingListener(new MonthWheelListener(activity, dayWheel, yearWheel,
                monthWheel));
        yearWheel.addScrollingListener(new MonthWheelListener(activity, dayWheel, yearWheel,
                monthWheel));

        dayWheel.setCyclic(true);
        // Filled for the starting year and month; later refills come from the month listener, which
        // listens to the year wheel as well.
        updateDayWheel(activity, dayWheel, curYear, curMonth);
        dayWheel.addScrollingListener(new DayWheelListener());

        // Wheel positions are indices, not values, hence the subtractions: 1971, 1 and 1 all map
        // to index 0.
        yearWheel.setCurrentItem(curYear - 1971);// 初始化时显示的数据
        monthWheel.setCurrentItem(curMonth - 1);
        dayWheel.setCurrentItem(curDay - 1);

        cancel.setOnClickListener(new DialogDismissListener(dialog));
        complete.setOnClickListener(new DateConfirmListener(dialog, yearWheel, monthWheel, dayWheel, listener));

        /**
         * 设置dialog的效果
         */
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = SystemUtils.getScreenSize(activity)[0];
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows a two-button message dialog; a null argument keeps the layout's own text, and the
     * callback gets 0 for cancel and 1 for confirm.
     */
    public static void showCommonDialog(Activity activity, String content,
                                        String cancelText, String confirmText, IndexCallback callback) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dlg_common,
                null);
        Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(view);

        /** 控件实例化 */
        TextView contentTextView = (TextView) view
                .findViewById(R.id.content_tv);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        Button confirmButton = (Button) view.findViewById(R.id.confirm_btn);

        /** 动态设置控件参数 */
        if (content != null) {
            contentTextView.setText(content);
        }
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }

        cancelButton.setOnClickListener(new CancelOptionListener(dialog, callback));
        confirmButton.setOnClickListener(new ConfirmOptionListener(dialog, callback));

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = SystemUtils.getScreenSize(activity)[0] / 3 * 2;
        dialog.show();
    }

    /**
     * 地区picker
     */
    public static void showAreaPicker(final Activity activity, String[] areas,
                                      final IndexCallback callback) {
        // Shows a bottom-anchored single wheel over the given strings; complete passes the
        // selected index into areas to the callback, and cancel only closes the dialog.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.dlg_area_picker, null);
        Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(view);

        /** 控件实例化 */
        WheelView mWheelView = (WheelView) view.findViewById(R.id.area);
        Button button_cancel = (Button) view.findViewById(R.id.cancel_btn);
        Button button_complete = (Button) view.findViewById(R.id.complete_btn);

        ArrayWheelAdapter<String> mAdapter = new ArrayWheelAdapter<>(activity, areas);
        mWheelView.setViewAdapter(mAdapter);
        mWheelView.setCyclic(false);
        mWheelView.addScrollingListener(new AreaWheelListener());

        /** 回调区域picker选择内容 */
        button_cancel.setOnClickListener(new AreaCancelListener(dialog));
        button_complete.setOnClickListener(new AreaConfirmListener(dialog, callback, mWheelView));

        /** 设置dialog的属性 */
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = SystemUtils.getScreenSize(activity)[0];
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows a bottom-anchored list of the given items; a row click closes the dialog and reports
     * the row position, and cancel closes without calling back. Unlike the other bottom dialogs,
     * this one sets no width.
     */
    public static void showBottomList(Context context, String[] items,
                                      IndexCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_bottom_list,
                null);
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(view);

        ListView listView = (ListView) view.findViewById(R.id.content_lv);
        Button cancel = (Button) view.findViewById(R.id.cancel_btn);

        BottomListAdapter adapter = new BottomListAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(dialog, callback));

        cancel.setOnClickListener(new BottomCancelListener(dialog));

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Replaces the day wheel's adapter with days 1 up to the month's length, two-digit and
     * labelled; curMonth is 1-based, so year 1973 and month 2 give 01 to 28.
     */
    static void updateDayWheel(Context context, WheelView dayWheel, int curYear, int curMonth) {

        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 1,
                daysInMonth(curYear, curMonth), "%02d");
        dayAdapter.setLabel("日");
        dayWheel.setViewAdapter(dayAdapter);
    }
}
