/*
 * Settings must be made before show, which reads them once to build three single-choice lists.
 * From then on, the checked position of each list is the only record of the selection, and the
 * "确定" handler turns positions back into values by adding the range start or 1. Tapping a year or
 * a month rebuilds the day list and keeps the day inside the new month: day 31 with February 2024
 * chosen becomes 29.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for AndroidPicker's DatePicker (not served by any reachable registry), in its
 * year-month-day mode: a dialog with a year, a month and a day list (tags "year", "month", "day";
 * a tap selects, the days follow year and month) whose "确定" button hands the selected date to
 * the listener as year, two-digit month and two-digit day.
 */
public class DatePicker {
    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity mActivity;
    private int mStartYear;
    private int mEndYear;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mTextSize = 16;
    private int mTextColor = 0xFF0288CE;
    private int mLineColor = 0xFF33B5E5;
    private boolean mLineVisible = true;
    private int mSubmitTextColor = 0xFF0288CE;
    private int mCancelTextColor = 0xFF0288CE;
    private int mAnimationStyle;
    private OnYearMonthDayPickListener mListener;
    private AlertDialog mDialog;

    /** mode 0 is year, month and day, the one mode the app uses. */
    public DatePicker(Activity activity, int mode) {
        // The mode argument is never stored, so every picker shows year, month and day columns,
        // unlike AndroidPicker, whose other modes leave out one column. Until setRange is called,
        // only the current year is listed.
        mActivity = activity;
        Calendar today = Calendar.getInstance();
        mStartYear = mEndYear = mYear = today.get(Calendar.YEAR);
        mMonth = today.get(Calendar.MONTH) + 1;
        mDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setRange(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = endYear;
    }

    public void setSelectedItem(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
    }

    public void setLineVisible(boolean lineVisible) {
        mLineVisible = lineVisible;
    }

    public void setSubmitTextColor(int submitTextColor) {
        mSubmitTextColor = submitTextColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        mCancelTextColor = cancelTextColor;
    }

    public void setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        mListener = listener;
    }

    public void show() {
        LinearLayout columns = new LinearLayout(mActivity);
        ListView years = column(columns, "year");
        ListView months = column(columns, "month");
        ListView days = column(columns, "day");
        fill(years, mStartYear, mEndYear, mYear, "年");
        fill(months, 1, 12, mMonth, "月");
        fill(days, 1, daysIn(mYear, mMonth), mDay, "日");
        AdapterView.OnItemClickListener followDays = (parent, view, position, id) -> {
            int count = daysIn(mStartYear + years.getCheckedItemPosition(), months.getCheckedItemPosition() + 1);
            fill(days, 1, count, Math.min(days.getCheckedItemPosition() + 1, count), "日");
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        };
        years.setOnItemClickListener(followDays);
        months.setOnItemClickListener(followDays);
        days.setOnItemClickListener((parent, view, position, id) -> ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged());
        mDialog = new AlertDialog.Builder(mActivity)
                .setView(columns)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> mListener.onDatePicked(
                        String.valueOf(mStartYear + years.getCheckedItemPosition()),
                        String.format(Locale.US, "%02d", months.getCheckedItemPosition() + 1),
                        String.format(Locale.US, "%02d", days.getCheckedItemPosition() + 1)))
                .create();
        mDialog.getWindow().setWindowAnimations(mAnimationStyle);
        mDialog.show();
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mSubmitTextColor);
        mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mCancelTextColor);
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private ListView column(LinearLayout columns, String tag) {
        ListView list = new ListView(mActivity);
        list.setTag(tag);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setDivider(mLineVisible ? new ColorDrawable(mLineColor) : null);
        list.setDividerHeight(mLineVisible ? 1 : 0);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize * 12,
                mActivity.getResources().getDisplayMetrics());
        columns.addView(list, new LinearLayout.LayoutParams(0, height, 1));
        return list;
    }

    /** Lists from..to with the unit, checks and scrolls to the selected value. */
    private void fill(ListView list, int from, int to, int selected, String unit) {
        List<String> texts = new ArrayList<>();
        for (int value = from; value <= to; value++) {
            texts.add(String.format(Locale.US, "%02d", value) + unit);
        }
        list.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                view.setTextColor(position == list.getCheckedItemPosition() ? mTextColor : TEXT_COLOR_OUT);
                return view;
            }
        });
        list.setItemChecked(selected - from, true);
        list.setSelection(selected - from);
    }

    private static int daysIn(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
