package work;

import android.util.Log;

/**
 * Writes the library's messages to the Android log.
 */
public class Logger {
  private static final Logger INSTANCE = new Logger();

  public static String tagWithPrefix(String tag) {
    return "WM-" + tag;
  }

  public static Logger get() {
    return INSTANCE;
  }

  public void log(String tag, String message) {
    Log.d(tag, message);
  }
}
