package vellabex.api.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vellabex.api.util.FvlLogger;

/**
 * The camera preview view of a video call. While its GL thread runs it holds the texture the
 * camera previews into (a SurfaceTexture in detached mode, which a GL context attaches to). On the
 * device a renderer draws that texture to this view and into the encoder input surfaces; that
 * renderer is device work and is not part of this class, which keeps the encoder surfaces and the
 * thread state it is handed and forwards its SurfaceHolder callbacks to {@link Callback}s.
 */
public class FvlSurfaceView extends SurfaceView {
    private static FvlLogger logger = FvlLogger.getLogger(FvlSurfaceView.class.getSimpleName(), 3);

    /**
     * The SurfaceHolder callbacks of this view.
     */
    public interface Callback {
        void onSurfaceCreated(SurfaceHolder holder);

        void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(SurfaceHolder holder);
    }

    /**
     * Copy-on-write, so the holder events can iterate while another thread adds a callback.
     */
    private final List<Callback> mCallbacks = new CopyOnWriteArrayList<Callback>();
    /**
     * Surfaces are only referenced here. This view never releases them; their codecs do.
     */
    private final List<Surface> mMediaCodecSurfaces = new CopyOnWriteArrayList<Surface>();
    /**
     * volatile so a start or stop on one thread is seen by readers on another.
     */
    private volatile boolean mGLThreadStarted;
    private volatile SurfaceTexture mSurfaceTexture;

    public FvlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once in the constructor. A Callback added later only sees holder events that
        // happen after it was added.
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                for (Callback cb : mCallbacks) {
                    cb.onSurfaceCreated(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                for (Callback cb : mCallbacks) {
                    cb.onSurfaceChanged(holder, format, width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                for (Callback cb : mCallbacks) {
                    cb.onSurfaceDestroyed(holder);
                }
            }
        });
    }

    /**
     * Adds a callback for this view's surface events; adding the same callback twice has no
     * effect.
     */
    public void addCallback(Callback callback) {
        // Null is ignored, and contains() keeps a callback from being told the same event twice.
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    /**
     * Tells the view the width/height ratio of the picture it shows. This view lays itself out as
     * usual, so it only asks for a new layout; subclasses override it to size themselves.
     */
    public void requestAspectRatio(double ratio) {
        if (logger.isLoggable()) {
            logger.v("requestAspectRatio: ratio=" + ratio);
        }
        // May come from a non-UI thread, so the layout request is posted.
        post(this::requestLayout);
    }

    /**
     * Marks the preview rendering as started and makes the preview texture.
     */
    public void startGLThread() {
        if (logger.isLoggable()) {
            logger.v("startGLThread");
        }
        mGLThreadStarted = true;
        // false turns single-buffer mode off, so frames can be queued. This constructor makes the
        // texture detached, with no GL texture until a context attaches it.
        mSurfaceTexture = new SurfaceTexture(false);
    }

    /**
     * Marks the preview rendering as stopped, releases the preview texture and drops the encoder
     * input surfaces; their codecs release them.
     */
    public void stopGLThread() {
        if (logger.isLoggable()) {
            logger.v("stopGLThread: started=" + mGLThreadStarted
                    + " surfaces=" + mMediaCodecSurfaces.size());
        }
        mGLThreadStarted = false;
        // Released before the reference is dropped so its buffers are freed. From here
        // getSurfaceTexture returns null.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        // Clearing only forgets the surfaces; the codecs still own them and release them.
        mMediaCodecSurfaces.clear();
    }

    /**
     * @return the texture the camera previews into, made by {@link #startGLThread()}; null while
     * the GL thread is not running.
     */
    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    /**
     * Keeps an encoder input surface that the preview is to be mirrored into, until
     * {@link #stopGLThread()}.
     */
    public void addMediaCodecSurface(Surface surface) {
        if (logger.isLoggable()) {
            logger.v("addMediaCodecSurface: surface=" + surface);
        }
        // Null and duplicate surfaces are ignored, so each surface is mirrored into at most once.
        if (surface != null && !mMediaCodecSurfaces.contains(surface)) {
            mMediaCodecSurfaces.add(surface);
        }
    }
}
