/*
 * Drives one Android camera as a frame source for native code. The constructor opens the camera on
 * a dedicated looper thread, copies its Parameters and reads its profile. The set* methods only
 * edit that copy and compute a rotation; none of it reaches the camera until start runs configure,
 * which applies the settings and the display's surface texture. During preview, onPreviewFrame
 * copies each frame into mVideoFrame, passes it to nativeProcessFrame2 and returns the single
 * callback buffer. stop halts preview and drops the display, and release frees the camera and ends
 * the looper thread.
 */
package vellabex.api.internal.platform.media;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.Semaphore;

import vellabex.api.media.FvlSurfaceView;
import vellabex.api.util.FvlLogger;

public class FvlVideoProducer implements Camera.PreviewCallback {

    private FvlSurfaceView mPreviewDisplay;
    private long mNativeContext;
    private int mId;
    private Camera mCamera;

    /**
     * Working copy of the camera settings; setters change only this object and configure pushes it
     * to the camera, so changes made after start wait for the next start. release sets it to null.
     */
    private Camera.Parameters mParameters;
    private int mWidth;
    private int mHeight;
    private FvlVideoProducerPlatform.Profile mProfile;
    /**
     * Preview rotation in degrees, 0 to 359, computed by setDisplayOrientation and applied in
     * configure.
     */
    private int mRotation;

    private Looper mCameraLooper;
    private Thread mCameraThread;
    private int mFormat;

    private ByteBuffer mVideoFrame;

    public static final int OK =0;
    public static final int ERROR = -1;
    private static final int VIDEO_PRODUCER_MSG_START = 0x0001;
    private static final int VIDEO_PRODUCER_MSG_STOP = 0x0002;
    private static final int VIDEO_PRODUCER_MSG_RELEASE = 0x0004;

    private static FvlLogger logger = FvlLogger.getLogger(
        FvlVideoProducer.class.getSimpleName(), 3);
    /**
     * Any failure in open propagates out of the constructor; the profile is null for an id outside
     * the count found by FvlVideoProducerPlatform.init.
     */
    @SuppressWarnings("null")
    public FvlVideoProducer(int id) {

        if(logger.isLoggable()){
            logger.v("Constructor: " + "id = " + id);
        }
        mId = id;

        open(id);

        if (mCamera != null)
            mParameters = mCamera.getParameters();

        mProfile = FvlVideoProducerPlatform.getProfile(id);
    }

    public void open(final int cid) throws RuntimeException {
        // The semaphore starts at zero, so the caller blocks until the camera thread has tried
        // Camera.open; the one-element array carries a failure back, where it is rethrown with its
        // message only.
        final Semaphore lock = new Semaphore(0);
        final RuntimeException[] exception = new RuntimeException[1];
        // The camera is opened on its own looper thread so its callbacks run there
        mCameraThread = new Thread(new Runnable() {
          @Override
          public void run() {
              Looper.prepare();
              mCameraLooper = Looper.myLooper();
              try {
                  mCamera = Camera.open(cid);
              } catch (RuntimeException e) {
                  exception[0] = e;
              } finally {
                  lock.release();
                  // Looper.loop is entered from finally, so the thread keeps looping whether or
                  // not the open succeeded, until release quits mCameraLooper.
                  Looper.loop();
              }
          }
        });
        mCameraThread.start();
        lock.acquireUninterruptibly();
        if (exception[0] != null) {
          throw (new RuntimeException(exception[0].getMessage()));
        }
      }

    public void setPreviewSize(int width, int height) {
        if(logger.isLoggable()){
            logger.v("setPreviewSize: width=" + width + " height=" + height);
        }
        mWidth = width;
        mHeight = height;

        if (mParameters != null){
            mParameters.setPreviewSize(mWidth, mHeight);
            mParameters.setPictureSize(mWidth, mHeight);
        }else {
            logger.w("setPreviewSize: Parameters is null.");
        }
    }

    public void setPreviewDisplay(Object display){
        if(logger.isLoggable()){
            logger.v("setPreviewDisplay: display=" + display);
        }
        // Anything other than a FvlSurfaceView throws ClassCastException; null is accepted and
        // makes configure return -1.
        mPreviewDisplay = (FvlSurfaceView)display;
    }
    public void setFps(int fps) {
        if(logger.isLoggable()){
            logger.v("setFps: fps=" + fps);
        }

        if (mParameters != null){
            // Camera fps ranges are scaled by 1000, so a request of 30 becomes 30000 before a
            // supported range is picked.
            int[] chosenFps = findClosestEnclosingFpsRange(fps * 1000 , mParameters.getSupportedPreviewFpsRange());
            mParameters.setPreviewFpsRange(chosenFps[0], chosenFps[1]);
        }else {
            logger.w("setFps: Parameters is null.");
        }
    }
    public void setFormat(int imageFormat) {
        if(logger.isLoggable()){
            logger.v("setFormat: " + " ImageFormat: " + FvlMediaPlatformConstants.getImageFormatString(imageFormat));
        }
        if (mParameters != null){
            // An unsupported format falls back to NV21, so getFormat tells which format is really
            // in use.
            if(isSupportPreivewFormat(mParameters, imageFormat)){
                mParameters.setPreviewFormat(imageFormat);
                mFormat = imageFormat;
            }else{
              mParameters.setPreviewFormat(ImageFormat.NV21);
              mFormat = ImageFormat.NV21;
            }
        }else {
            logger.w("setFormat: Parameters is null.");
        }
    }

    public boolean isSupportPreivewFormat(Camera.Parameters param, int format){
        if(param != null){
            List<Integer> list = param.getSupportedPreviewFormats();
            for (Integer iformat : list) {
                if(iformat.intValue() == format){
                    return true;
                }
            }
        }
        return false;
    }

    public int getFormat(){
        int imageformat = 0;

        // Needs mParameters, which is null after release; the ImageFormat value is mapped to the
        // library's colour-format code.
        imageformat = mParameters.getPreviewFormat();
        int format = FvlMediaPlatformConstants.getFvlColorFormatFromImageFormat(imageformat);

        if(logger.isLoggable()){
            logger.v("getFormat: " + "colorformat: " + FvlMediaPlatformConstants.getFvlColorFormatString(format)
                + " ImageFormat: " + FvlMediaPlatformConstants.getImageFormatString(imageformat));
        }

        return format;
    }

    public void setDisplayOrientation(int rotation) {
        int displayRotation = 0;
        if(logger.isLoggable()){
            logger.v("setDisplayOrientation: rotation=" + rotation);
        }

        if (mProfile == null) {
            logger.e("setDisplayOrientation: Profile is invalid.");
        } else {
            // The rotation argument is only logged; the angle comes from the camera's mounted
            // orientation and the current display rotation.
            displayRotation = FvlVideoProducerPlatform.getDeviceRotation();
            if(logger.isLoggable()){
                logger.v("setDisplayOrientation: r=" + displayRotation);
            }
            if (mProfile != null && mProfile.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
              // Front camera with orientation 270: display at 0 gives 270, then the mirror step
              // gives 90; display at 90 gives 0 and stays 0.
              mRotation = (mProfile.orientation + displayRotation) % 360;
              mRotation = (360 - mRotation) % 360; // compensate the mirror
            } else {
              // Back camera with orientation 90 and display at 270 gives (90-270+360)%360 = 180;
              // adding 360 keeps the operand non-negative before the modulo.
              mRotation = (mProfile.orientation - displayRotation + 360) % 360;
            }
            if(logger.isLoggable()){
                logger.v("setDisplayOrientation: mRotation=" + mRotation);
            }
        }
    }

    public void setAutoFocus(int autofocus){
        if(logger.isLoggable()){
            logger.v("setAutoFocus: autofocus=" + autofocus);
        }
    }

    private int configure() {
        int ret = -1;

        if(logger.isLoggable()){
            logger.v("configure");
        }
        // Either a missing camera or a missing display returns -1 without touching the camera.
        if (mCamera == null) {
            logger.e("configure: Camera is invalid.");
        }else if(mPreviewDisplay == null){
            logger.e("configure: mPreviewDisplay is null.");
        }else {
            // With both present the result is OK; a null surface texture or an exception while
            // attaching it is only logged.
            ret = OK;
            mCamera.setParameters(mParameters);
            if(logger.isLoggable()){
                logger.v("configure: Parameters: " +mParameters.flatten());
            }

                mCamera.setDisplayOrientation(mRotation);
                try {
                    mPreviewDisplay.startGLThread();
                    SurfaceTexture previewTexture = mPreviewDisplay.getSurfaceTexture();
                    if(previewTexture != null){
                        mCamera.setPreviewTexture(previewTexture);
                    }else{
                        logger.e("configure: previewTexture is null.");
                    }
                } catch (Exception ioe) {
                    ioe.printStackTrace();
                }
        }
        return ret;
    }

    private int start(){
        int ret = -1;

        if(logger.isLoggable()){
            logger.v("start");
        }
        if (mCamera == null) {
            logger.e("start: Camera is invalid.");
        }else {
            ret = configure();
            if(ret != OK){
                logger.e("start: configure is failed.");
            }else {
                 Camera.Size previewSize = mParameters.getPreviewSize();
                 // Size is width times height times bits per pixel over 8; a 640x480 NV21 preview
                 // at 12 bits per pixel needs 460800 bytes.
                 int bufferSize = previewSize.width * previewSize.height
                     * ImageFormat.getBitsPerPixel(mParameters.getPreviewFormat()) / 8;
                 mCamera.setPreviewCallbackWithBuffer(this);
                 // Only one buffer is queued, so frames arriving while it is held in
                 // onPreviewFrame are dropped until it is returned.
                 mCamera.addCallbackBuffer(new byte[bufferSize]);
                 mCamera.startPreview();
                 ret = OK;
            }
        }

        return ret;
    }

    private int stop(){
        int ret = -1;

        if(logger.isLoggable()){
            logger.v("stop");
        }
        if (mCamera == null) {
            logger.e("stop: Camera is invalid.");
        } else {

            // With the display cleared, a later start fails in configure until setPreviewDisplay
            // is called again.
            if (mPreviewDisplay != null) {
              mPreviewDisplay=null;
              if(logger.isLoggable()){
                  logger.v("stopInternal: mPreviewDisplay stop");
              }
          }

            mCamera.stopPreview();
            ret = OK;
        }
        return ret;
    }

    private int release(){
        int ret = -1;

        if(logger.isLoggable()){
            logger.v("release: camera " + mId);
        }
        if (mCamera == null) {
            logger.e("release: Camera is invalid.");
            return ret;
        }

        try{
            mCamera.release();
            if(logger.isLoggable()){
                logger.v("releaseInternal: finish release camera " + mId);
            }
        } catch(Exception e){
            logger.e(e.getMessage() != null? e.getMessage(): "unknown error");
        }

            mCamera = null;
            // A failing Camera.release is only logged; the state below is cleared either way, and
            // quitting the looper ends the thread started by open.
            mCameraLooper.quit();
            mParameters = null;
            ret = OK;

            return ret;
    }

    @Override
    public void onPreviewFrame(byte[] data, android.hardware.Camera camera) {
        if(logger.isLoggable()){
            logger.v("onPreviewFrame: " + data);
        }
        // Returning here skips the finally block, so this buffer is not handed back.
        if (camera == null || data == null) {
            if(logger.isLoggable()){
                logger.e("onPreviewFrame: Camera or data is null.");
            }
            return;
        }
        try {
            if(logger.isLoggable()){
                logger.v("onPreviewFrame: length="+data.length);
            }
            // put copies from the current position; a frame longer than the remaining space throws
            // BufferOverflowException and is dropped by the catch below.
            if(mVideoFrame != null){
                mVideoFrame.put(data);
                int size = mVideoFrame.capacity();
                if(logger.isLoggable()){
                    logger.v("onPreviewFrame: size="+size);
                }
                nativeProcessFrame2(mNativeContext,mVideoFrame,size);
                // The native call receives the buffer capacity rather than data.length; rewinding
                // sets the position back to zero for the next frame.
                mVideoFrame.rewind();
            }
        }
        catch (RuntimeException e) {
            // The frame will be lost
        }
        finally { // hand the buffer back to the camera for reuse
            camera.addCallbackBuffer(data);
        }

    }

    /**
     * The first range seeds the choice whatever it covers; only ranges containing expectedFps can
     * replace it, with a strictly smaller sum of distances. For 30000 with (15000,15000),
     * (15000,30000), (30000,30000): seed measure 30000, then 15000, then 0, so (30000,30000) wins.
     * With no enclosing range the first is returned; an empty list throws from get(0).
     */
    private static int[] findClosestEnclosingFpsRange(int expectedFps,
            List<int[]> fpsRanges) {
        int[] bestRange;
        bestRange = fpsRanges.get(0);
        int measure = Math.abs(bestRange[0] - expectedFps)
         + Math.abs(bestRange[1] - expectedFps);
    for (int[] curRange : fpsRanges) {
       if (curRange[0] <= expectedFps && curRange[1] >= expectedFps) {
           int curMeasure = 
               Math.abs(curRange[0] - expectedFps) + Math.abs(curRange[1] - expectedFps);
           if (curMeasure < measure) {
               bestRange = curRange;
               measure = curMeasure;
               if(logger.isLoggable()){
                   logger.v("a better range has been found: w=" + bestRange[0] + ",h=" + bestRange[1]);
               }
           }
       }
    }
    if(logger.isLoggable()){
        logger.v("The closest fps range is" + " " + "w=" + bestRange[0] + ",h=" + bestRange[1]);
    }
    return bestRange;
    }

    public native void nativeProcessFrame(long nativeContext, byte[] data,  int size);
    public native void nativeProcessFrame2(long nativeContext, ByteBuffer buffer, int size);
}
