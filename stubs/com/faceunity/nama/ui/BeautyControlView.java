/*
 * Reduces the panel to one 0-to-100 slider. Every change to it, whether from the user or from
 * code, reaches onBlurLevelSelected as progress divided by 100, so 35 gives 0.35.
 */
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.faceunity.nama.OnFaceUnityControlListener;

/**
 * Stand-in for the beauty library's control panel (the renderer cannot run here): a label and one
 * slider for skin smoothing that reports to the listener.
 */
public class BeautyControlView extends LinearLayout {

    private OnFaceUnityControlListener listener;

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView label = new TextView(context);
        label.setText("美颜");
        label.setTextColor(0xFFFFFFFF);
        addView(label);
        SeekBar blur = new SeekBar(context);
        blur.setMax(100);
        blur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onBlurLevelSelected(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(blur, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnFaceUnityControlListener(OnFaceUnityControlListener listener) {
        this.listener = listener;
    }
}
