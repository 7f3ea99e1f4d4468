/*
 * Static helpers that describe the device cameras. init counts the cameras and caches each one's
 * Parameters by briefly opening and releasing it; getProfile and getCapability then copy cached or
 * freshly read values into plain Profile and Capability objects holding sizes, fps ranges and
 * formats. init must run first: until then the count is zero, so getProfile and getCapability
 * reject every id, and the cache map is null. The rest convert display rotation to degrees, format
 * lists as text and pick an fps range.
 */
package vellabex.api.internal.platform.media;

import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.List;

import vellabex.api.FvlApplication;
import vellabex.api.util.FvlLogger;

public class FvlVideoProducerPlatform {


    private static FvlLogger logger = FvlLogger.getLogger(FvlVideoProducerPlatform.class.getSimpleName(), 3);
    /**
     * Number of cameras found by init; ids 0 to mCount-1 are accepted, and it stays zero until
     * init runs.
     */
    private static int mCount;
    /**
     * Parameters read by init, keyed by camera id; the map is created once, so a repeated init
     * overwrites entries in place.
     */
    private static HashMap<Integer, Camera.Parameters> mParametersMaps = null;


    /*
     * 获得摄像头个数
     */
    public static int getNumbers() {
        if (logger.isLoggable()) {
            logger.v("getNumbers");
        }
        return Camera.getNumberOfCameras();
    }

    /*
     * 获得摄像头profile
     *
     */
    public static Profile getProfile(int id) {
        // Returns null for an id outside 0..mCount-1; a valid id always gets facing and
        // orientation, and capability stays null only when no Parameters could be read.
        Profile profile = null;

        if (logger.isLoggable()) {
            logger.v("getProfile: " + "id=" + id);
        }
        if (id < 0 || id >= mCount) {
            logger.e("getProfile: " + "invalid id " + id);
            return profile;
        } else {
            profile = new Profile();
        }

        Camera.CameraInfo info = new Camera.CameraInfo();

        // Get information for the requested camera
        Camera.getCameraInfo(id, info);
        profile.id = id;
        profile.facing = info.facing;
        profile.orientation = info.orientation;
        profile.canDisableShutterSound = info.canDisableShutterSound;

        if (logger.isLoggable()) {
            logger.v("getProfile: id = " + profile.id + " facing=" + profile.facing + " orientation=" + profile.orientation);
        }

        Camera.Parameters params = null;
        Capability cap = new Capability();

        // The cache from init is tried first; a miss opens the camera again through getParameters,
        // which throws if it cannot be opened.
        params = mParametersMaps.get(Integer.valueOf(id));

        if (params == null) {
            if (logger.isLoggable()) {
                logger.v("getProfile: " + "id " + id + " parameters no cache.");
            }
            params = getParameters(id);
        }

        if (params == null) {
            if (logger.isLoggable()) {
                logger.v("getProfile: " + "id " + id + " parameters is null.");
            }
            return profile;
        }

        cap.id = id;
        if (logger.isLoggable()) {
            logger.v("getProfile: " + "cap.id = " + cap.id);
        }

        // Each supported list is copied into an array of the same length and order, so index i in
        // the Capability matches index i in the camera's list.
        List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();

        cap.supportedPreviewSizes = new FvlProducerSize[supportedPreviewSizes.size()];

        for (int i = 0; i < supportedPreviewSizes.size(); i++) {
            Camera.Size data = supportedPreviewSizes.get(i);

            FvlProducerSize size = new FvlProducerSize(data.width, data.height);

            cap.supportedPreviewSizes[i] = size;
            if (logger.isLoggable()) {
                logger.v("getProfile: " + "id=" + id + "supportedPreviewSizes:" + i + " " + size.width + "x" + size.height);
            }

        }

        List<int[]> supportedPreviewFpsRange = params.getSupportedPreviewFpsRange();

        cap.supportedPreviewFpsRange = new FvlProducerRange[supportedPreviewFpsRange.size()];

        for (int i = 0; i < supportedPreviewFpsRange.size(); i++) {
            int[] data = supportedPreviewFpsRange.get(i);

            FvlProducerRange range = new FvlProducerRange(data[0], data[1]);
            cap.supportedPreviewFpsRange[i] = range;
            if (logger.isLoggable()) {
                logger.v("getProfile: " + "id=" + id + "supportedPreviewFpsRange:" + i + " (" + range.min + ","
                    + range.max + ")");
            }
        }

        List<Integer> supportedPreviewFormats = params.getSupportedPreviewFormats();

        cap.supportedPreviewFormats = new int[supportedPreviewFormats.size()];

        for (int i = 0; i < supportedPreviewFormats.size(); i++) {
            cap.supportedPreviewFormats[i] = supportedPreviewFormats.get(i).intValue();
            if (logger.isLoggable()) {
                logger.v("getProfile: " + "id=" + id + "supportedPreviewFormats:" + i + " "
                    + FvlMediaPlatformConstants.getImageFormatString(cap.supportedPreviewFormats[i]));
            }
        }
        profile.capability = cap;

        return profile;
    }

    /*
     * 获得摄像头capability
     */
    public static Capability getCapability(int id) {

        // Builds the same capability data as getProfile without the CameraInfo fields; an
        // out-of-range id yields null.
        Capability cap = null;

        if (logger.isLoggable()) {
            logger.v("getCapability: id=" + id);
        }
        if (id < 0 || id >= mCount) {
            return cap;
        } else {
            cap = new Capability();
        }
        Camera.Parameters params = null;

        params = mParametersMaps.get(Integer.valueOf(id));

        if (params == null) {
            params = getParameters(id);
        }

        cap.id = id;


        List<Camera.Size> getSupportedPreviewSizes = params.getSupportedPreviewSizes();

        cap.supportedPreviewSizes = new FvlProducerSize[getSupportedPreviewSizes.size()];

        for (int i = 0; i < getSupportedPreviewSizes.size(); i++) {
            Camera.Size data = getSupportedPreviewSizes.get(i);

            // Fields are set after the no-argument constructor, giving the same values as the
            // two-argument form used in getProfile.
            FvlProducerSize size = new FvlProducerSize();

            size.width = data.width;
            size.height = data.height;
            cap.supportedPreviewSizes[i] = size;
            if (logger.isLoggable()) {
                logger.v("getCapability: " + "id=" + id + "supportedPreviewSizes:" + i + " " + size.width + "x"
                    + size.height);
            }

        }


        List<int[]> getSupportedPreviewFpsRange = params.getSupportedPreviewFpsRange();

        cap.supportedPreviewFpsRange = new FvlProducerRange[getSupportedPreviewFpsRange.size()];

        for (int i = 0; i < getSupportedPreviewFpsRange.size(); i++) {
            int[] data = getSupportedPreviewFpsRange.get(i);

            FvlProducerRange range = new FvlProducerRange();
            range.min = data[0];
            range.max = data[1];
            cap.supportedPreviewFpsRange[i] = range;
            if (logger.isLoggable()) {
                logger.v("getCapability: " + "id=" + id + "supportedPreviewFpsRange:" + i + " (" + range.min + ","
                    + range.max + ")");
            }

        }

        List<Integer> getSupportedPreviewFormats = params.getSupportedPreviewFormats();

        cap.supportedPreviewFormats = new int[getSupportedPreviewFormats.size()];

        for (int i = 0; i < getSupportedPreviewFormats.size(); i++) {
            // Formats are logged here as raw ImageFormat integers.
            int imageformat = getSupportedPreviewFormats.get(i).intValue();
            cap.supportedPreviewFormats[i] = imageformat;
            if (logger.isLoggable()) {
                logger.v("getCapability: " + "id=" + id + "supportedPreviewFormats:" + i + " "
                    + cap.supportedPreviewFormats[i]);
            }
        }

        return cap;
    }

    /**
     * Joins sizes as 640x480,320x240 with no trailing comma; a null list gives an empty string.
     */
    public static String getSizeListString(List<Camera.Size> values) {
        if (values == null)
            return "";

        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            Camera.Size value = values.get(i);
            buffer.append(Integer.toString(value.width));
            buffer.append("x");
            buffer.append(Integer.toString(value.height));
            if (i != values.size() - 1)
                buffer.append(',');
        }
        return buffer.toString();
    }
    /**
     * Produces (15000,30000),(30000,30000); null entries are skipped and a null list gives an
     * empty string.
     */
    public static String getRangeListString(List<int[]> values) {
        if (values == null)
            return "";

        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            int[] value = values.get(i);
            if (value == null)
                continue;
            buffer.append('(');
            buffer.append(Integer.toString(value[0]));
            buffer.append(',');
            buffer.append(Integer.toString(value[1]));

            // Earlier pairs close and open the next one with "),(" while the last closes with a
            // single ")".
            if (i != values.size() - 1)
            {
                buffer.append("),(");
            }
            else
            {
                buffer.append(')');
            }

        }
        return buffer.toString();
    }

    /**
     * Joins format codes as decimal integers separated by commas.
     */
    private static String getForamtListString(List<Integer> values) {
        if (values == null)
            return "";

        StringBuilder buffer = new StringBuilder();
        Integer value;
        for (int i = 0; i < values.size(); i++) {
            value = values.get(i);
            buffer.append(Integer.toString(value.intValue()));
            if (i != values.size() - 1)
                buffer.append(',');
        }
        return buffer.toString();
    }

    /*
     * 获得指定摄像头PreviewSize列表
     */
    public static List<Camera.Size> getSupportedPreviewSize(int id) {
        // Reads mParametersMaps directly, so init must have created the map; an id missing from
        // the cache is read through getParameters.
        Camera.Parameters param = mParametersMaps.get(Integer.valueOf(id));
        if (param == null) {
            param = getParameters(id);
        }
        return param.getSupportedPreviewSizes();
    }

    /*
     * 获得手机当前旋转值
     */
    public static int getDeviceRotation() {
        // Needs FvlApplication's context; the default display's rotation constant is converted to
        // degrees.
        WindowManager service = (WindowManager) FvlApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = service.getDefaultDisplay();
        int rotation = rotationToAngle(display.getRotation());

        return rotation;
    }
    /**
     * Maps Surface.ROTATION_0, 90, 180 and 270 to their angles; any other value becomes 0.
     */
    public static int rotationToAngle(int value) {
        switch (value) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Same selection as the producer's private copy. For 24000 with (7000,30000) then
     * (24000,24000), the seed measures 17000+6000 = 23000; the first range ties and is kept, and
     * the second scores 0 and wins. An empty list throws from get(0).
     */
    public static int[] findClosestEnclosingFpsRange(int expectedFps,
            List<int[]> fpsRanges) {
        int[] bestRange;
        bestRange = fpsRanges.get(0);
        int measure = Math.abs(bestRange[0] - expectedFps)
                + Math.abs(bestRange[1] - expectedFps);
        for (int[] curRange : fpsRanges) {
            if (curRange[0] <= expectedFps && curRange[1] >= expectedFps) {
                int curMeasure = Math.abs(curRange[0] - expectedFps)
                        + Math.abs(curRange[1] - expectedFps);
                if (curMeasure < measure) {
                    bestRange = curRange;
                    measure = curMeasure;
                    if (logger.isLoggable()) {
                        logger.v("a better range has been found: w=" + bestRange[0] + ",h=" + bestRange[1]);
                    }
                }
           }
        }
        if (logger.isLoggable()) {
            logger.v("The closest fps range is" + " " + "w=" + bestRange[0] + ",h=" + bestRange[1]);
        }
        return bestRange;
    }
    /**
     * Description of one camera taken from CameraInfo; -1 fields mean it was never filled.
     */
    public static class Profile {
        public int id = -1;
        public int facing = -1;
        public int orientation = -1;
        public boolean canDisableShutterSound = false;
        public Capability capability = null;
    }

    /**
     * Preview size in pixels; the no-argument constructor marks both sides unset with -1.
     */
    public static class FvlProducerSize {
        public int width;
        public int height;
        public FvlProducerSize() {
            width = -1;
            height = -1;
        }
        public FvlProducerSize(int w, int h) {
          width = w;
          height = h;
      }
    }

/*
 * Frame rate range from min to max, in units of 1000 x fps (30fps->30000).
 */
    public static class FvlProducerRange {
        public int min;
        public int max;
        public FvlProducerRange() {
            min = -1;
            max = -1;
        }
        public FvlProducerRange(int min, int max) {
          this.min = min;
          this.max = max;
      }
    }

    /**
     * Supported preview sizes, fps ranges and ImageFormat codes of one camera; arrays stay null
     * until getProfile or getCapability fills them.
     */
    public static class Capability {
        public int id = -1;
        public FvlProducerSize[] supportedPreviewSizes = null;
        public FvlProducerRange[] supportedPreviewFpsRange = null;
        public int[] supportedPreviewFormats = null;
    }

    /**
     * Opens the camera, reads its Parameters and releases it at once, so the RuntimeException from
     * Camera.open escapes when the camera is absent or already open.
     */
    public static Camera.Parameters getParameters(int id) {
        Camera camera;
        Camera.Parameters parameter;

        camera = Camera.open(id);
        parameter = camera.getParameters();
        camera.release();
        if (logger.isLoggable()) {
            logger.v("getParameters: " + "get " + id + " Parameters");
        }
        return parameter;
    }

    public static void init(){
        if (logger.isLoggable()) {
            logger.v("init");
        }
        // The count is read first because it bounds the loop and sizes the map.
        mCount = getNumbers();
        if (logger.isLoggable()) {
            logger.v("init: " + "count=" + mCount);
        }
        if (mParametersMaps == null)
            mParametersMaps = new HashMap<Integer, Camera.Parameters>(mCount);
        // Each camera is opened and released in turn; an exception from one stops the loop and
        // leaves higher ids uncached, so getProfile falls back to getParameters for them.
        for (int i = 0; i < mCount; i++) {
            Camera.Parameters p = getParameters(i);
            if (mParametersMaps != null) {
                mParametersMaps.put(i, p);
                if (logger.isLoggable()) {
                    logger.v("init: " + "add " + i + " Parameters" + mParametersMaps.get(i).flatten());
                }
            }
        }
    }
}
