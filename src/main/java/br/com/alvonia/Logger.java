/*
 * Logging facade that writes through SLF4J when its classes load and falls back to
 * android.util.Log otherwise. A static flag records the first NoClassDefFoundError, so every later
 * logger and static call skips SLF4J without retrying. Instances come from getLogger and fix their
 * backend at construction. The static log methods choose a backend on each call. Debug output is
 * dropped on both paths, and placeholder formatting is done locally only on the fallback path.
 */
package br.com.alvonia;

import android.util.Log;

import java.nio.charset.Charset;

import org.slf4j.LoggerFactory;

public class Logger {
   private String tag;
   private org.slf4j.Logger slf4jLogger;
   /**
    * Shared by all instances and the static methods. It starts true, is only ever set false, and
    * is never reset.
    */
   private static boolean slf4jAvailable = true;

   private Logger(String Tag) {
      tag = Tag;
      slf4jLogger = null;
      if (slf4jAvailable) {
         try {
            slf4jLogger = LoggerFactory.getLogger(Tag);
         } catch (NoClassDefFoundError e) {
            slf4jAvailable = false;
         }
      }
   }
   /**
    * Fills each "{}" in turn, searching from the start every time, one argument per placeholder;
    * extra arguments are ignored and extra placeholders stay. Example: "a {} b {}" with 1 gives "a
    * 1 b {}". A null argument throws NullPointerException.
    */
   private String format(String msg, Object... args) {
      StringBuffer sb = new StringBuffer(msg);
      for(Object arg : args) {
         int posArg = sb.indexOf("{}");
         if (posArg >= 0)
            sb.replace(posArg, posArg+2, arg.toString());
      }
      return sb.toString();
   }

   /**
    * Decodes both byte arrays as UTF-8 before using the String overload.
    */
   public static void log(int level, byte[] tag, byte[] msg) {
      log(level,
              new String(tag, Charset.forName("UTF-8")),
              new String(msg, Charset.forName("UTF-8")));
   }
   public static void log(int level, String tag, String msg) {
      org.slf4j.Logger logger = null;
      if (slf4jAvailable) {
         try {
            // Fetched on each call, not cached, so this path pays the factory lookup every time.
            logger = LoggerFactory.getLogger(tag);
         } catch (NoClassDefFoundError e) {
            slf4jAvailable = false;
         }
      }
      // ERROR, WARN and INFO map to their own calls. Any other level, including verbose and
      // assert, is written as debug.
      if (logger == null) {
         switch (level) {
            case Log.ERROR:
               Log.e(tag, msg);
               break;
            case Log.WARN:
               Log.w(tag, msg);
               break;
            case Log.INFO:
               Log.i(tag, msg);
               break;
            default:
               Log.d(tag, msg);
         }
      }
      else {
         switch (level) {
            case Log.ERROR:
               logger.error(msg);
               break;
            case Log.WARN:
               logger.warn(msg);
               break;
            case Log.INFO:
               logger.info(msg);
               break;
            default:
               logger.debug(msg);
         }
      }
   }
   public void debug(String msg) {
      // debug output is disabled
   }
   public void error(String msg) {
      if (slf4jLogger != null)
         slf4jLogger.error(msg);
      else
         Log.e(tag, msg);
   }
   /**
    * Without SLF4J the stack trace goes to standard error via printStackTrace, not into the
    * Android log with the message.
    */
   public void error(String msg, Throwable t) {
      if (slf4jLogger != null)
         slf4jLogger.error(msg, t);
      else {
         Log.e(tag, msg);
         t.printStackTrace();
      }
   }
   public void info(String msg) {
      if (slf4jLogger != null)
         slf4jLogger.info(msg);
      else
         Log.i(tag, msg);
   }
   public void warn(String msg) {
      if (slf4jLogger != null)
         slf4jLogger.warn(msg);
      else
         Log.w(tag, msg);
   }

   public void debug(String msg, Object... args) {
      // debug output is disabled
   }
   /**
    * SLF4J expands its own placeholders; only the Log fallback uses the local format method.
    */
   public void error(String msg, Object... args) {
      if (slf4jLogger != null)
         slf4jLogger.error(msg, args);
      else
         Log.e(tag, format(msg, args));
   }
   public void info(String msg, Object... args) {
      if (slf4jLogger != null)
         slf4jLogger.info(msg, args);
      else
         Log.i(tag, format(msg, args));
   }
   public void warn(String msg, Object... args) {
      if (slf4jLogger != null)
         slf4jLogger.warn(msg, args);
      else
         Log.w(tag, format(msg, args));
   }
   public static Logger getLogger(String tag) {
      return new Logger(tag);
   }
}
