/*
 * Provides a single shared java.util.logging logger that writes to HistoryImport.log under the
 * log.home system property, prefixing each message with the name of the class that called it.
 * Messages with throwables are prefixed instead with the class of the throwable's top stack frame
 * and its message.
 */
package britelin.historyimporttool.commonlogger;

import java.util.UUID;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CommonLogger {
    static Logger logger_;
    private static final String LOG_MESSAGE_FORMAT = "%s - %s";
    /**
     * Created when the class loads, so the constructor and its file handler setup run once.
     */
    private static CommonLogger instance = new CommonLogger();

    private CommonLogger() {
    	System.setProperty("log.uuid", UUID.randomUUID().toString());
        logger_ = Logger.getLogger(CommonLogger.class.getName());
        try {
            // If log.home is unset, the path begins with "null"; any failure here is only printed,
            // leaving the logger without this handler.
            Handler handler = new FileHandler(System.getProperty("log.home") + "/log/HistoryImport.log");
            handler.setFormatter(new BriteLinFormatter());
            logger_.addHandler(handler);
            logger_.setLevel(Level.INFO);
            BriteLinFormatter.applyToRoot();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CommonLogger getInstance() {
        return instance;
    }

    public void writeDebugLog(String message) {
        String callerName = getCallerClassName();
        // CONFIG is below the INFO level set in the constructor, so these messages are dropped.
        logger_.config(String.format(LOG_MESSAGE_FORMAT, callerName, message));
    }

    public void writeInfoLog(String message) {
        String callerName = getCallerClassName();
        logger_.info(String.format(LOG_MESSAGE_FORMAT, callerName, message));
    }

    public void writeWarnLog(String message) {
        String callerName = getCallerClassName();
        logger_.warning(String.format(LOG_MESSAGE_FORMAT, callerName, message));
    }

    public void writeWarnLog(Throwable t) {
        logger_.log(Level.WARNING, getThrowableCause(t), t);
    }

    public void writeErrorLog(Throwable t) {
        logger_.log(Level.SEVERE, getThrowableCause(t), t);
    }

    // Frame 2 is the class that called one of the public write methods.
    private String getCallerClassName() {
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        return stackTraceElements[2].getClassName();
    }

    private String getThrowableCause(Throwable t) {
        StackTraceElement[] stackTraceElements = t.getStackTrace();
        // A throwable with an empty stack trace makes index 0 throw.
        return new StringBuilder().append(stackTraceElements[0].getClassName()).append(" - ").append(t.getMessage()).toString();
    }
}
