/*
 * Starts the video verification screen directly after signing in and checks three outcomes: no
 * video chosen, a video sent to CutVideoActivity first, and a video uploaded and submitted. Each
 * video is a file of zero bytes whose duration is registered with ShadowMediaMetadataRetriever.
 * The only length the screen can read is therefore the one the test sets.
 */
package com.soltefen.user;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;

import com.google.gson.JsonObject;
import com.soltefen.user.mvp.ui.activity.VideoRenZhengActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.jessyan.armscomponent.commonres.ui.CutVideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video verification. Nothing in the app starts this screen (it has no route and no caller), so the
 * test starts it as the system would.
 */
public class VideoVerifyTest extends ProfileTest {

    private static String video(String name, int seconds) throws Exception {
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        // The duration is registered for this path in milliseconds, so 12 seconds reads as
        // "12000".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        return file.getAbsolutePath();
    }

    private static void pickVideo(Activity screen, String path) {
        // The picker the tap started is answered with the one path under "selectItems".
        tap(screen, R.id.piv_video);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(path);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", picked));
        idle();
    }

    @Test
    public void shortVideoIsUploadedLongOneCutFirst() throws Exception {
        JsonObject alice = account("13800000001", 0);
        signInAndStart(alice);
        Activity screen = Robolectric.buildActivity(VideoRenZhengActivity.class).setup().visible().get();

        tap(screen, R.id.ptv_ok);
        assertEquals("请选择视频", lastToast());

        // A 30 second video goes to CutVideoActivity and the play icon stays hidden, while the 12
        // second one below is taken as it is.
        pickVideo(screen, video("long.mp4", 30));
        assertEquals(CutVideoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_play_video).getVisibility());

        pickVideo(screen, video("short.mp4", 12));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_play_video).getVisibility());
        tap(screen, R.id.ptv_ok);
        assertEquals("提交成功，请等待审核", lastToast());
        // The record shows the submission: is_shipin 1 and a video URL under the file host; the
        // screen then finishes with RESULT_OK.
        assertEquals(1, alice.get("is_shipin").getAsInt());
        assertTrue(alice.get("video").getAsString().startsWith(System.getProperty("app.file_host") + "/"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
