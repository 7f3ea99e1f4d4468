/*
 * Per-tag logger that forwards messages to Android's Log, with the calling method choosing the
 * level and messages below the logger's own level being dropped. A static map holds the level last
 * registered for each tag, and the static switches feed only isLoggable, which log does not
 * consult.
 */
package vellabex.api.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FvlLogger {
	 public static final int VERBOSE = 2;
     public static final int DEBUG = 3;
     public static final int INFO = 4;
     public static final int WARN = 5;
     public static final int ERROR = 6;
     public static final int ASSERT = 7;
     public static boolean ON = true;
     public static boolean OFF = false;
     public static boolean on = ON;
     public static int globalLevel = WARN;
     private static Map<String,Integer> mLevels = new HashMap<String,Integer>();
     private String tag;
     private int level;
     /**
      * Registering a tag that already exists overwrites its entry in mLevels with the new level.
      */
     FvlLogger(String tag, int level) {
    	 this.tag = tag;
    	 this.level = level;
    	 mLevels.put(tag,level);
     }
     public void d(String data) {log(tag, DEBUG, data);}
     public void i(String data) {log(tag, INFO, data);}
     public void w(String data) {log(tag, WARN, data);}
     public void e(String data) {log(tag, ERROR, data);}
     public void e(String data, Throwable e) {log(tag, ERROR, data, e); e.printStackTrace(); }
     public void a(String data) {log(tag, ASSERT, data);}
     public void a(String data, Throwable e) {log(tag, ASSERT, data, e); e.printStackTrace(); }
     public void v(String data) {log(tag, VERBOSE, data);}
     /**
      * Example: a logger at INFO (4) with the default globalLevel WARN (5) returns false.
      */
     public boolean isLoggable() {return on==ON && level >= globalLevel ;}
     /**
      * Builds a new instance on every call, so the same tag requested twice yields two loggers.
      */
     public static synchronized FvlLogger getLogger(String tag, int level) {
    	 return new FvlLogger(tag, level);
     }
     public static void setLoggerLevel(int level) {globalLevel = level;}
     private synchronized void log(String tag, int level, String data) {
    	 // Example: a logger created at WARN drops d() (3) but passes e() (6).
    	 if (level>=this.level) {
    		 if (level==DEBUG) Log.d(tag, data);
    		 else if (level==INFO) Log.i(tag, data);
    		 else if (level==WARN) Log.w(tag, data);
    		 else if (level==ERROR) Log.e(tag, data);
    		 else if (level==ASSERT) Log.e(tag, data);
    		 else  Log.v(tag, data);
    	 }    	 
     }
     /**
      * Only ERROR and ASSERT are written here, and this overload skips the check against
      * this.level.
      */
     private synchronized void log(String tag, int level, String data, Throwable e) {
    	 if (level==ERROR) Log.e(tag, data, e);
		 else if (level==ASSERT) Log.e(tag, data, e);
     }
}
