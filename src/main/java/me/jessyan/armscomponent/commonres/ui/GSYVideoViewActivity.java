/*
 * Started through start with a url extra. onCreate attaches a MediaController for play, pause and
 * seek, and begins playback at once; with no url extra the screen stays empty.
 */
package me.jessyan.armscomponent.commonres.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import me.jessyan.armscomponent.commonres.R;

/**
 * Plays one video (URL or local path) full screen with the platform VideoView and its controls.
 */
public class GSYVideoViewActivity extends AppCompatActivity {

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, GSYVideoViewActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_video_view);
        setTitle("视频");
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            // The string is turned into a Uri as it is, without checking whether it is a web
            // address or a local path.
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }
}
