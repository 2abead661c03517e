/*
 * Shows a dialog-style options wheel built with the pickerview library, with a custom layout
 * carrying a title, cancel and confirm buttons. The constructor finds the first-column entry whose
 * text matches the selection string, then builds the picker once with that entry preselected.
 * Confirm makes the picker report its current wheel positions, which are forwarded to the caller's
 * OnOptionsSelectListener, and then closes it; cancel only closes it. Only options1 is set by this
 * class.
 */
package me.jessyan.armscomponent.commonres.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.contrarywind.view.WheelView;

import java.util.List;

import me.jessyan.armscomponent.commonres.R;

public class OptionsPicker<T> {
    private Activity activity;
    private String title;
    private OnOptionsSelectListener listener;

    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    private int selectedIndex;
    /**
     * index2 and index3 are never set here, so the second and third wheels are preselected at 0.
     */
    private int index2;
    private int index3;

    private com.bigkoo.pickerview.view.OptionsPickerView picker;

    public OptionsPicker(Activity activity, String title, String selection, List<T> options1, OnOptionsSelectListener listener) {
        this.activity = activity;
        this.title = title;
        this.listener = listener;
        this.options1 = options1;
        /** 根据 selection 确定第一列的选中项 **/
        int i = 0;
        boolean flag = true;
        // Stops at the first match. If nothing matches, selectedIndex keeps its default of 0 and
        // the first entry is preselected. For example, options "A", "B", "C" with selection "B"
        // gives index 1.
        while (i < options1.size() && flag) {
            T str = options1.get(i);
            // Entries match either as plain strings or by the display text of IPickerViewData;
            // entries of any other type never match.
            if (str instanceof String) {
                if (selection.equals(options1.get(i))) {
                    flag = false;
                    selectedIndex = i;
                }
            } else if (str instanceof com.contrarywind.interfaces.IPickerViewData) {
                if (selection.equals(((com.contrarywind.interfaces.IPickerViewData) options1.get(i)).getPickerViewText())) {
                    flag = false;
                    selectedIndex = i;
                }
            }

            ++i;
        }
        // Runs after the search because setSelectOptions reads selectedIndex while the picker is
        // being built.
        buildPicker();
    }

    private com.bigkoo.pickerview.view.OptionsPickerView buildPicker() {

        picker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(activity, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The listener may be null, in which case a confirmed selection is dropped.
                if (listener != null) {
                    listener.onOptionsSelect(options1, options2, options3, v);
                }
            }
        })
                .setDividerType(WheelView.DividerType.WRAP)
                .isDialog(true)
                .setTextColorCenter(ContextCompat.getColor(activity, R.color.public_black))
                .setLineSpacingMultiplier(2.0F)
                .setSelectOptions(selectedIndex, index2, index3)
                .setLayoutRes(R.layout.public_pickerview_custom, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        TextView titleView = view.findViewById(R.id.tvTitle);
                        titleView.setText(title);

                        Button btnCancel = view.findViewById(R.id.btnCancel);
                        Button btnSubmit = view.findViewById(R.id.btnSubmit);

                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // returnData makes the picker send its current wheel positions to
                                // the select callback above, so the listener runs before the
                                // dialog closes.
                                picker.returnData();
                                picker.dismiss();
                            }
                        });

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                picker.dismiss();
                            }
                        });
                    }
                })
                .build();

        // The picker is created once here; later show calls reuse it with this data.
        picker.setPicker(options1, options2, options3);

        return picker;
    }

    public void show() {
        // Skips the call when the picker is already open, so repeated taps do not stack dialogs.
        if (picker != null && !picker.isShowing()) {
            picker.show();
        }
    }

    public interface OnOptionsSelectListener {
        /**
         * 选项选中回调
         *
         * @param options1 --selected:当前选择项在选项一中的位置
         * @param options2 --selected:当前选择项在选项二中的位置
         * @param options3 --selected:当前选择项在选项三中的位置
         * @param v        --view:视图
         */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }
}
