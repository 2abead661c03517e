// Replacement for Android-PickerView's TimePickerView: year (1900-2100) / month / day wheels
// (hour, minute, second hidden), starting at the current date; the day wheel follows the month
// length. returnData() reports the chosen date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final boolean[] TYPE = {true, true, true, false, false, false};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    private final WheelView hour;
    private final WheelView minute;
    private final WheelView second;

    public TimePickerView(PickerOptions options) {
        super(options);
        WheelView[] wheels = setUpWheels(new String[]{"year", "month", "day", "hour", "min", "second"}, "timepicker");
        year = wheels[0];
        month = wheels[1];
        day = wheels[2];
        hour = wheels[3];
        minute = wheels[4];
        second = wheels[5];
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(TYPE[i] ? View.VISIBLE : View.GONE);
            wheels[i].setLabel(LABELS[i]);
        }
        year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        month.setAdapter(new NumericWheelAdapter(1, 12));
        hour.setAdapter(new NumericWheelAdapter(0, 23));
        minute.setAdapter(new NumericWheelAdapter(0, 59));
        second.setAdapter(new NumericWheelAdapter(0, 59));
        OnItemSelectedListener monthLength = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays(day.getCurrentItem());
            }
        };
        year.setOnItemSelectedListener(monthLength);
        month.setOnItemSelectedListener(monthLength);
        setDate(Calendar.getInstance());
    }

    /** Puts the wheels on the given date (clamped to the year range). */
    public void setDate(Calendar date) {
        int y = Math.max(START_YEAR, Math.min(END_YEAR, date.get(Calendar.YEAR)));
        year.setCurrentItem(y - START_YEAR);
        month.setCurrentItem(date.get(Calendar.MONTH));
        updateDays(date.get(Calendar.DAY_OF_MONTH) - 1);
        hour.setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        minute.setCurrentItem(date.get(Calendar.MINUTE));
        second.setCurrentItem(date.get(Calendar.SECOND));
    }

    private void updateDays(int dayIndex) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
        day.setAdapter(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        day.setCurrentItem(dayIndex);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1,
                hour.getCurrentItem(), minute.getCurrentItem(), second.getCurrentItem());
        // The View passed here is the panel's content view; the library passes the view that was
        // clicked, normally the submit button.
        mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), contentView);
    }
}
