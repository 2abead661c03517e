// Replacement for Android-PickerView's OptionsPickerView: up to three linked wheels (the second
// lists options2.get(first), the third options3.get(first).get(second)); returnData() reports the
// three positions to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView[] wheels;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheels = setUpWheels(new String[]{"options1", "options2", "options3"}, "optionspicker");
        wheels[0].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillSecond(wheels[1].getCurrentItem());
                fillThird(wheels[2].getCurrentItem());
            }
        });
        wheels[1].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillThird(wheels[2].getCurrentItem());
            }
        });
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        wheels[0].setAdapter(new ArrayWheelAdapter<>(items1));
        wheels[1].setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        applySelection();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        if (items1 != null) {
            applySelection();
        }
    }

    private void applySelection() {
        wheels[0].setCurrentItem(mPickerOptions.option1);
        fillSecond(mPickerOptions.option2);
        fillThird(mPickerOptions.option3);
    }

    private void fillSecond(int selection) {
        if (items2 == null) {
            return;
        }
        int first = wheels[0].getCurrentItem();
        wheels[1].setAdapter(new ArrayWheelAdapter<>(first < items2.size() ? items2.get(first) : null));
        wheels[1].setCurrentItem(selection);
    }

    private void fillThird(int selection) {
        if (items3 == null) {
            return;
        }
        int first = wheels[0].getCurrentItem();
        int second = wheels[1].getCurrentItem();
        List<T> list = null;
        if (first < items3.size() && items3.get(first) != null && second < items3.get(first).size()) {
            list = items3.get(first).get(second);
        }
        wheels[2].setAdapter(new ArrayWheelAdapter<>(list));
        wheels[2].setCurrentItem(selection);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            // The View passed here is the panel's content view; the library passes the view that
            // was clicked, normally the submit button.
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    wheels[0].getCurrentItem(),
                    items2 == null ? 0 : wheels[1].getCurrentItem(),
                    items3 == null ? 0 : wheels[2].getCurrentItem(),
                    contentView);
        }
    }
}
