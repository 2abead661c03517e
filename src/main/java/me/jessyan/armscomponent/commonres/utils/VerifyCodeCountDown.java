package me.jessyan.armscomponent.commonres.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * Drives a "get code" button: start() disables it and shows the seconds left ("59s"); when the
 * 60 seconds run out, or on cancel(), it is enabled again with the text "重新获取".
 * (CountDownTimer's own start/cancel are final, so the timer is held rather than extended.)
 */
public class VerifyCodeCountDown {

    private static final long TOTAL_MILLIS = 60 * 1000L;

    private final TextView button;
    private final CountDownTimer timer;

    public VerifyCodeCountDown(TextView button) {
        this.button = button;
        this.timer = new CountDownTimer(TOTAL_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(String.format("%ds", (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
    }

    /**
     * The button's tap (for example: ask the server for a code).
     */
    public void setOnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void start() {
        timer.cancel();
        button.setEnabled(false);
        button.setText(String.format("%ds", TOTAL_MILLIS / 1000));
        timer.start();
    }

    public void cancel() {
        timer.cancel();
        reset();
    }

    private void reset() {
        button.setEnabled(true);
        button.setText("重新获取");
    }
}
