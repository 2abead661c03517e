package me.jessyan.armscomponent.commonres.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import me.jessyan.armscomponent.commonres.R;

/**
 * Video trim screen. Plain form: it previews the video and "完成" hands it back unchanged (no
 * trimming is done here) as the extra "outputVideoPath" under request code 275.
 */
public class CutVideoActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 275;

    public static void start(Activity activity, String path) {
        activity.startActivityForResult(new Intent(activity, CutVideoActivity.class).putExtra("path", path), REQUEST_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_cut_video);
        setTitle("视频裁剪");
        final String path = getIntent().getStringExtra("path");
        VideoView videoView = findViewById(R.id.videoView);
        if (path != null) {
            videoView.setVideoURI(Uri.parse(path));
            videoView.start();
        }
        findViewById(R.id.btn_complete).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("outputVideoPath", path));
            finish();
        });
    }
}
