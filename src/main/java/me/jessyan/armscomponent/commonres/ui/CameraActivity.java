/*
 * Launched through start, onCreate reads the mode extra to show one or both buttons. Each tap
 * builds a file in the cache folder and passes it to returnFile, which sends back its absolute
 * path and closes the screen. Both capture methods return either a File or null, and returnFile
 * sets RESULT_OK only when it gets a file.
 */
package me.jessyan.armscomponent.commonres.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.jessyan.armscomponent.commonres.R;

/**
 * Stand-in for the device camera (no camera runs here). "拍照" writes a real JPEG (a plain picture
 * stamped with the time) and "录像" writes a placeholder .mp4 file into the app's cache folder;
 * the file's path comes back under request code 260 as the extra "imagePath" or "videoUrl".
 * The mode picks the buttons: 257 photo only, 258 video only, 259 both.
 */
public class CameraActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 260;
    public static final int MODE_CAPTURE = 257;
    public static final int MODE_RECORD = 258;
    public static final int MODE_BOTH = 259;

    /**
     * Opens the screen with both buttons shown.
     */
    public static void start(Activity activity) {
        start(activity, MODE_BOTH);
    }

    public static void start(Activity activity, int mode) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra("mode", mode), REQUEST_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_camera);
        setTitle("拍摄");
        // A missing mode extra falls back to both buttons. Any value other than 257 or 258 also
        // shows both, since each button is hidden only by the other single-purpose mode.
        int mode = getIntent().getIntExtra("mode", MODE_BOTH);
        View photo = findViewById(R.id.btn_take_photo);
        View video = findViewById(R.id.btn_record_video);
        photo.setVisibility(mode == MODE_RECORD ? View.GONE : View.VISIBLE);
        video.setVisibility(mode == MODE_CAPTURE ? View.GONE : View.VISIBLE);
        photo.setOnClickListener(v -> returnFile("imagePath", takePhoto()));
        video.setOnClickListener(v -> returnFile("videoUrl", recordVideo()));
    }

    /**
     * On null no result is set, so finish() gives the caller the activity's default canceled
     * result with no data.
     */
    private void returnFile(String key, File file) {
        if (file != null) {
            setResult(RESULT_OK, new Intent().putExtra(key, file.getAbsolutePath()));
        }
        finish();
    }

    private File takePhoto() {
        // A 640x480 canvas; the current date text is drawn at x 24 with its baseline at 240, half
        // the height.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#89789C"));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(36);
        canvas.drawText(new Date().toString(), 24, 240, paint);
        File file = newFile("IMG_", ".jpg");
        // Try-with-resources closes the stream on success and on failure; an IOException turns
        // into null, which returnFile treats as no result.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    private File recordVideo() {
        File file = newFile("VID_", ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds only these few UTF-8 bytes of text, not encoded video.
            out.write("placeholder video".getBytes("UTF-8"));
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    private File newFile(String prefix, String suffix) {
        // Locale.US keeps the digits ASCII whatever the device language. The stamp goes down to
        // milliseconds, giving names of the form IMG_ or VID_, then date_time_millis, then the
        // suffix.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(getCacheDir(), prefix + stamp + suffix);
    }
}
