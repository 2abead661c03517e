/*
 * Unlike EaseUI's recorder view, which inflates its layout and animates a microphone image as the
 * input volume changes, this stub is built in code and shows only a text hint. Its hint and toast
 * strings are written into the code rather than taken from string resources.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.util.EMLog;

import java.io.File;

/**
 * Stand-in for EaseUI's voice recorder: while the talk button is held it records the microphone
 * (MediaRecorder, AMR) into the app's files dir and shows a hint; on release it hands the file
 * and its length in seconds to the callback (under one second, or released above the button,
 * the recording is dropped). Built in code.
 */
public class EaseVoiceRecorderView extends LinearLayout {

    public interface EaseVoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    private final TextView hint;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public EaseVoiceRecorderView(Context context) {
        this(context, null);
    }

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(16);
        background.setColor(0xAA000000);
        setBackground(background);
        hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        hint.setPadding(32, 32, 32, 32);
        addView(hint);
        setVisibility(GONE);
    }

    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                hint.setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (event.getY() < 0) {
                    discard();
                } else {
                    int seconds = stopRecording();
                    if (seconds >= 1 && file != null) {
                        callback.onVoiceRecordComplete(file.getAbsolutePath(), seconds);
                    } else {
                        discard();
                        Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            default:
                v.setPressed(false);
                discard();
                return false;
        }
    }

    private void startRecording() {
        discard();
        // The file goes into the app's private files dir. EaseUI's recorder writes into the voice
        // folder that its path helper sets up.
        File dir = new File(getContext().getFilesDir(), "voice");
        dir.mkdirs();
        file = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            EMLog.e("EaseVoiceRecorderView", "cannot record: " + e);
            releaseRecorder();
            file = null;
            Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        hint.setText("手指上滑，取消发送");
        setVisibility(VISIBLE);
    }

    /** Stops and returns the length in whole seconds (0 when nothing was recording). */
    private int stopRecording() {
        setVisibility(GONE);
        if (recorder == null) {
            return 0;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            EMLog.e("EaseVoiceRecorderView", "stop failed: " + e);
        }
        releaseRecorder();
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    private void discard() {
        stopRecording();
        if (file != null) {
            file.delete();
            file = null;
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
