/*
 * compress chooses the thread. run then reports onStart, then onSuccess or onFailure, and always
 * onFinish. transcode sends frames through extractor, decoder, the encoder's input surface,
 * encoder and muxer, then copies audio once video is done. progress throttles percent updates.
 * lastProgress and startTime are touched only on the working thread.
 */
package com.soltefen.video.features.compress;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.blankj.utilcode.util.Utils;
import com.soltefen.video.listener.VideoProcessListener;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Compresses a video with Android's media APIs: the video track is decoded onto the input surface
 * of an H.264 encoder at a lower bit rate and muxed into a new MP4 in the cache folder, the audio
 * track is copied as it is. Called on the main thread it works on a thread of its own and calls
 * the listener back on the main thread; called on any other thread it works there and returns
 * when done.
 */
public class OutputVideoWorker implements Runnable {

    /**
     * H.264 is used both for the output format and to pick the encoder.
     */
    private static final String OUTPUT_MIME = "video/avc";
    /**
     * The target rate of 1.5 Mbit/s is fixed and does not depend on the source's bit rate.
     */
    private static final int BIT_RATE = 1_500_000;
    /**
     * Frame rate is metadata for the encoder; the timestamps of the actual frames come from the
     * source samples.
     */
    private static final int FRAME_RATE = 30;
    /**
     * Each dequeue waits at most 10 ms, so the loop keeps cycling through all three stages instead
     * of blocking on one.
     */
    private static final long TIMEOUT_US = 10_000;

    private final String path;
    private final VideoProcessListener listener;
    private final Handler handler;
    /**
     * Starts at -1 so that the first positive percent is reported; after that it only increases.
     */
    private int lastProgress = -1;
    /**
     * Set at the start of run; it is the base for the remaining-time estimate.
     */
    private long startTime;

    private OutputVideoWorker(String path, VideoProcessListener listener, Handler handler) {
        this.path = path;
        this.listener = listener;
        this.handler = handler;
    }

    public static void compress(String path, VideoProcessListener listener) {
        // Off the main thread the work runs right here with a null handler, so every callback
        // happens on the caller's thread before this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new OutputVideoWorker(path, listener, null).run();
            return;
        }
        // On the main thread the work moves to a new thread, and the handler posts callbacks to
        // the main looper in the order they were sent.
        new Thread(new OutputVideoWorker(path, listener, new Handler(Looper.getMainLooper())), "video-compress").start();
    }

    @Override
    public void run() {
        post(listener::onStart);
        startTime = SystemClock.elapsedRealtime();
        // The current time in milliseconds keeps the name unique per run inside the app's cache
        // folder.
        File output = new File(Utils.getApp().getCacheDir(), "VID_" + System.currentTimeMillis() + "_compressed.mp4");
        try {
            transcode(path, output.getAbsolutePath());
            post(() -> listener.onSuccess(output.getAbsolutePath()));
        } catch (Exception e) {
            // Removes any partly written file so that a failure leaves no output behind.
            output.delete();
            // For example, an IOException with message 文件中没有视频 becomes 视频压缩失败: 文件中没有视频.
            String message = e.getMessage() == null ? "视频压缩失败" : "视频压缩失败: " + e.getMessage();
            post(() -> listener.onFailure(message));
        }
        // Outside the try, so onFinish follows both success and failure.
        post(listener::onFinish);
    }

    /**
     * A null handler means synchronous mode, so the call runs at once on the current thread.
     */
    private void post(Runnable call) {
        if (handler == null) {
            call.run();
        } else {
            handler.post(call);
        }
    }

    private void transcode(String source, String target) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        MediaMuxer muxer = null;
        Surface surface = null;
        try {
            extractor.setDataSource(source);
            int videoTrack = -1;
            int audioTrack = -1;
            // Only the first video track and the first audio track are kept; any further tracks
            // are ignored.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (videoTrack < 0 && mime != null && mime.startsWith("video/")) {
                    videoTrack = i;
                } else if (audioTrack < 0 && mime != null && mime.startsWith("audio/")) {
                    audioTrack = i;
                }
            }
            // With no video track the IOException reaches run and becomes onFailure.
            if (videoTrack < 0) {
                throw new IOException("文件中没有视频");
            }
            MediaFormat videoFormat = extractor.getTrackFormat(videoTrack);
            // A missing duration leaves 0, which turns off progress reports.
            long durationUs = videoFormat.containsKey(MediaFormat.KEY_DURATION) ? videoFormat.getLong(MediaFormat.KEY_DURATION) : 0;

            // The output keeps the source width and height; only the codec and the bit rate
            // change.
            MediaFormat outputFormat = MediaFormat.createVideoFormat(OUTPUT_MIME,
                    videoFormat.getInteger(MediaFormat.KEY_WIDTH), videoFormat.getInteger(MediaFormat.KEY_HEIGHT));
            // Surface color format makes the encoder take frames from its input surface instead of
            // from byte buffers.
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            // Requests one key frame every 2 seconds.
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
            encoder = MediaCodec.createEncoderByType(OUTPUT_MIME);
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec requires the input surface to be created after configure and before
            // start.
            surface = encoder.createInputSurface();
            encoder.start();
            decoder = MediaCodec.createDecoderByType(videoFormat.getString(MediaFormat.KEY_MIME));
            // The decoder renders straight onto the encoder's surface, so pixels never pass
            // through Java buffers.
            decoder.configure(videoFormat, surface, null, 0);
            decoder.start();

            // The muxer is not started here; it can start only once the encoder reports its real
            // output format.
            muxer = new MediaMuxer(target, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Carries the source rotation over as a hint, so the output plays with the same
            // orientation.
            if (videoFormat.containsKey("rotation-degrees")) {
                muxer.setOrientationHint(videoFormat.getInteger("rotation-degrees"));
            }
            // Only the video track is read in the main loop; audio is read afterwards by
            // copyAudio.
            extractor.selectTrack(videoTrack);
            MediaCodec.BufferInfo decoded = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo encoded = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean decodeDone = false;
            boolean encodeDone = false;
            int muxerVideoTrack = -1;
            int muxerAudioTrack = -1;
            // Each pass feeds at most one sample, drains at most one decoded frame and drains at
            // most one encoded buffer, until the encoder reports end of stream.
            while (!encodeDone) {
                if (!inputDone) {
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
                        // A negative size means the extractor has no more samples, so an empty
                        // buffer flagged as end of stream is queued.
                        if (size < 0) {
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            // The source sample time becomes the presentation time, so the encoded
                            // frames keep the source timing.
                            decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                if (!decodeDone) {
                    int index = decoder.dequeueOutputBuffer(decoded, TIMEOUT_US);
                    if (index >= 0) {
                        // Rendering the frame puts it on the encoder's input surface.
                        decoder.releaseOutputBuffer(index, decoded.size > 0);
                        // Surface input has no buffer to flag, so the end of stream reaches the
                        // encoder through signalEndOfInputStream.
                        if ((decoded.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            encoder.signalEndOfInputStream();
                            decodeDone = true;
                        }
                    }
                }
                int index = encoder.dequeueOutputBuffer(encoded, TIMEOUT_US);
                // The format change arrives before any encoded data. Every track must be added
                // before start, so the audio track is added here as well.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    muxerVideoTrack = muxer.addTrack(encoder.getOutputFormat());
                    if (audioTrack >= 0) {
                        // The audio format is copied from the source as it is, because audio is
                        // not re-encoded.
                        muxerAudioTrack = muxer.addTrack(extractor.getTrackFormat(audioTrack));
                    }
                    muxer.start();
                } else if (index >= 0) {
                    // Codec config data is already part of the output format, so setting size 0
                    // keeps it out of the samples while the buffer is still released.
                    if ((encoded.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        encoded.size = 0;
                    }
                    // Skips writing until the muxer has started and the video track exists.
                    if (encoded.size > 0 && muxerVideoTrack >= 0) {
                        muxer.writeSampleData(muxerVideoTrack, encoder.getOutputBuffer(index), encoded);
                        progress(encoded.presentationTimeUs, durationUs);
                    }
                    encoder.releaseOutputBuffer(index, false);
                    encodeDone = (encoded.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
            // If the encoder never reported a format, the muxer never started and there is no
            // output.
            if (muxerVideoTrack < 0) {
                throw new IOException("视频编码失败");
            }
            // Audio samples are written only after all video samples.
            if (muxerAudioTrack >= 0) {
                copyAudio(extractor, videoTrack, audioTrack, muxer, muxerAudioTrack);
            }
            // stop finalizes the MP4. After an exception stop is skipped, and only release runs.
            muxer.stop();
        } finally {
            // Each null check covers a failure partway through setup, and everything created so
            // far is released even on error.
            if (decoder != null) {
                decoder.release();
            }
            if (encoder != null) {
                encoder.release();
            }
            if (surface != null) {
                surface.release();
            }
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }

    private static void copyAudio(MediaExtractor extractor, int videoTrack, int audioTrack, MediaMuxer muxer, int muxerTrack) {
        // Switches the extractor from video to audio and rewinds it, since the video loop has
        // already read it to the end.
        extractor.unselectTrack(videoTrack);
        extractor.selectTrack(audioTrack);
        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        MediaFormat format = extractor.getTrackFormat(audioTrack);
        // Uses the track's maximum sample size when it is known; otherwise 256 * 1024 = 262,144
        // bytes.
        int capacity = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 256 * 1024;
        ByteBuffer buffer = ByteBuffer.allocate(capacity);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int size;
        while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
            // Maps the extractor's sync flag to the muxer's key frame flag.
            int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            info.set(0, size, extractor.getSampleTime(), flags);
            muxer.writeSampleData(muxerTrack, buffer, info);
            extractor.advance();
        }
    }

    private void progress(long presentationTimeUs, long durationUs) {
        if (durationUs <= 0) {
            return;
        }
        // For example, a time of 3,000,000 us in a 12,000,000 us video gives 25; the result is
        // capped at 100.
        int progress = (int) Math.min(100, presentationTimeUs * 100 / durationUs);
        // Reports only increases, and never 0, which also avoids dividing by zero below.
        if (progress <= lastProgress || progress <= 0) {
            return;
        }
        lastProgress = progress;
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        // For example, 8,000 ms elapsed at 25% gives 8000 * 75 / 25 = 24,000 ms remaining.
        long remaining = elapsed * (100 - progress) / progress;
        post(() -> listener.onProgress(progress, remaining));
    }
}
