package com.superrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** Stand-in for the RTC library's video view: a plain SurfaceView that renders nothing. */
public class VideoView extends SurfaceView {

    public enum EMCallViewScaleMode { EMCallViewScaleModeAspectFit, EMCallViewScaleModeAspectFill }

    /** Stand-in for the view's renderer; dispose() releases nothing but marks it done. */
    public static class Renderer {
        private boolean disposed;

        public void dispose() {
            disposed = true;
        }

        public boolean isDisposed() {
            return disposed;
        }
    }

    private final Renderer renderer = new Renderer();
    private EMCallViewScaleMode scaleMode = EMCallViewScaleMode.EMCallViewScaleModeAspectFit;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleMode(EMCallViewScaleMode mode) {
        scaleMode = mode;
    }

    public EMCallViewScaleMode getScaleMode() {
        return scaleMode;
    }

    public Renderer getRenderer() {
        return renderer;
    }
}
