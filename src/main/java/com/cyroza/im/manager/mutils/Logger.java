/*
 * Formats log lines with a timestamp, process and thread details and the calling method. It sends
 * them to Android's Log and, when file logging is on, appends them on a background executor to
 * text files under the app cache folder. Each public log method tags its message with a level (2
 * info, 3 debug, 5 error, 7 fatal) and passes it to writeLog. writeLog picks the console method
 * and queues writeToFile when the level is at least minLevel. writeToFile chooses a daily file, a
 * daily exception file or a per-call error-report file from the log type it is given.
 */
package com.cyroza.im.manager.mutils;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.inner.XLog;
import com.cyroza.im.thread.XExecutorFactory;
import com.cyroza.im.utils.NetUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
    /**
     * Both folders are computed once, when the class loads, from FileUtil.getAppCacheFolder().
     */
    private static final String logDir = FileUtil.getAppCacheFolder() + "/log";
    /**
     * The dot prefix hides the error-report folder in file listings; log type 2 writes here.
     */
    public static final String errorLogDir = FileUtil.getAppCacheFolder() + "/.errorlog";
    private static boolean consoleLogEnabled = true;
    /**
     * File output is off by default, so only console output happens until setFileLogEnabled(true).
     */
    private static boolean fileLogEnabled = false;
    /**
     * With the default 0 every level passes the file filter in writeLog; setting 4 would keep
     * error (5) and fatal (7) and drop info (2) and debug (3).
     */
    private static int minLevel = 0;
    private static final String TAG = "GOMEConnect";

    public Logger() {
    }

    public static boolean isFileLogEnabled() {
        return fileLogEnabled;
    }

    public static void setFileLogEnabled(boolean fileLogEnabled) {
        Logger.fileLogEnabled = fileLogEnabled;
    }

    private static boolean isConsoleLogEnabled() {
        return consoleLogEnabled;
    }

    public static void setConsoleLogEnabled(boolean consoleLogEnabled) {
        Logger.consoleLogEnabled = consoleLogEnabled;
    }

    private static int getMinLevel() {
        return minLevel;
    }

    public static void setMinLevel(int minLevel) {
        Logger.minLevel = minLevel;
    }

    public static void logInfo(String message) {
        // When both outputs are off, formatting and its stack capture are skipped entirely.
        if (isConsoleLogEnabled() || isFileLogEnabled()) {
            writeLog(2, false, formatLogMessage(message));
        }

    }

    public static void logDebug(String message) {
        if (isConsoleLogEnabled() || isFileLogEnabled()) {
            writeLog(3, false, formatLogMessage(message));
        }

    }

    public static void logDebug(String message, Throwable t) {
        if (isConsoleLogEnabled() || isFileLogEnabled()) {
            // Passing true routes the file copy to the separate Exception file (log type 3) rather
            // than the daily file.
            writeLog(3, true, formatLogMessage(message) + stackTraceToString(t));
        }

    }

    public static void logError(String message) {
        if (isConsoleLogEnabled() || isFileLogEnabled()) {
            writeLog(5, false, formatLogMessage(message));
        }

    }

    public static void logError(String message, Throwable t) {
        if (isConsoleLogEnabled() || isFileLogEnabled()) {
            writeLog(5, true, formatLogMessage(message) + stackTraceToString(t));
        }

    }

    /**
     * With console output on, this is just logError at level 5. Otherwise the line goes to a new
     * error-report file (type 2) on the executor, without checking fileLogEnabled or minLevel.
     */
    public static void logAsync(String message) {
        if (isConsoleLogEnabled()) {
            logError(message);
        } else {
            final String logMsg = formatLogMessage(message);
            XExecutorFactory.getInstance().execute(new Runnable() {
                public void run() {
                    Logger.writeToFile(logMsg, 2);
                }
            });
        }

    }

    /**
     * The line is built on the calling thread, so ids and the timestamp are read at call time and
     * only the write is deferred. An empty result from buildErrorLogMessage is still written as an
     * empty line.
     */
    public static void logXLogAsync(XLog xlog) {
        final String logMsg = buildErrorLogMessage(xlog);
        XExecutorFactory.getInstance().execute(new Runnable() {
            public void run() {
                Logger.writeToFile(logMsg, 2);
            }
        });
    }

    /**
     * Reads ids from PreferenceCache first and falls back to IMServiceCache if any of those calls
     * throws; if the fallback also throws, it returns an empty string.
     */
    private static String buildErrorLogMessage(XLog xlog) {
        StringBuilder builder = new StringBuilder();
        String appId, bsToken;
        long imUid;
        String netType;
        try {
            appId = PreferenceCache.getInstance().getAppId();
            imUid = PreferenceCache.getInstance().getImUid();
            bsToken = PreferenceCache.getInstance().getBsToken();
            netType = NetUtils.getNetworkType(IMManager.getInstance().getContext());
        } catch (Exception e) {
            logDebug("buildErrorLogRegular get app context error " + e.getMessage());
            try {
                appId = IMServiceCache.getInstance().getAppId();
                imUid = IMServiceCache.getInstance().getImUid();
                bsToken = IMServiceCache.getInstance().getImToken();
                netType = NetUtils.getNetworkType(IMServiceCache.getInstance().getContext());
            } catch (Exception e1) {
                logDebug("buildErrorLogRegular get service context error " + e1.getMessage());
                return "";
            }
        }
        // The fields are pipe-separated in this fixed order:
        // appId|11|imUid|traceid|<empty token field>|action|errorCode|netType|wasteTime|currentMillis.
        builder.append(appId).append("|").append(11).append("|").append(imUid).append("|")
                .append(xlog.getTraceid()).append("|").append("|").append(xlog.getActionEnum()).append("|")
                .append(xlog.getErrorCode()).append("|").append(netType).append("|").append(xlog.getWasteTime())
                .append("|").append(System.currentTimeMillis());
        return builder.toString();
    }

    public static void logFatal(String message, Throwable t) {
        if (isConsoleLogEnabled() || isFileLogEnabled()) {
            writeLog(7, true, formatLogMessage(message) + stackTraceToString(t));
        }

    }

    private static void writeLog(int level, boolean writeFileInThread, String message) {
        if (isConsoleLogEnabled()) {
            // Level 1 goes to both verbose and info, 5, 6 and 7 all map to error, and any other
            // level to warn.
            switch (level) {
                case 1:
                    Log.v(TAG, message);
                    Log.i(TAG, message);
                    break;
                case 2:
                    Log.i(TAG, message);
                    break;
                case 3:
                    Log.d(TAG, message);
                    break;
                case 4:
                    Log.w(TAG, message);
                    break;
                case 5:
                    Log.e(TAG, message);
                    break;
                case 6:
                    Log.e(TAG, message);
                    break;
                case 7:
                    Log.e(TAG, message);
                    break;
                default:
                    Log.w(TAG, message);
            }
        }

        if (isFileLogEnabled()) {
            // The minLevel filter applies only to the file copy; console output is written at
            // every level.
            if (level >= getMinLevel()) {
                writeFileAsync(message, writeFileInThread);
            }
        }


    }

    private static String formatLogMessage(String message) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String date = formatter.format(new Date(System.currentTimeMillis()));
        // Frame 0 is this method and frame 1 the public log method, so frame 2 is its caller; for
        // logAsync with console on, the extra logError hop makes frame 2 logAsync itself.
        StackTraceElement callerBacktrace = (new Throwable()).fillInStackTrace().getStackTrace()[2];
        int tid = Process.myTid();
        // Layout: a space, the date, two spaces, the pid, two spaces, thread(tid:priority:name),
        // then the caller's class.method(): and the message.
        return " " + date + "  " + Process.myPid() + "  " + "thread" + "(" + tid + ":" + Process.getThreadPriority(tid)
                + ":" + Thread.currentThread().getName() + ")" + callerBacktrace.getClassName() + "."
                + callerBacktrace.getMethodName() + "(): " + message;
    }

    private static void writeFileAsync(final String message, final boolean writeFileInThread) {
        if (isFileLogEnabled()) {
            XExecutorFactory.getInstance().execute(new Runnable() {
                public void run() {
                    // true selects the per-day Exception file (type 3) and false the daily file
                    // (type 1).
                    Logger.writeToFile(message, writeFileInThread ? 3 : 1);
                }
            });
        }
    }

    /**
     * Returns only the file name part, beginning with a slash; the caller prepends the folder.
     */
    private static String getLogFilePath(String errorLogDir1, String string) {
        String appId;
        long imUid;
        try {
            appId = PreferenceCache.getInstance().getAppId();
            imUid = PreferenceCache.getInstance().getImUid();
        } catch (Exception e) {
            e.printStackTrace();
            appId = IMServiceCache.getInstance().getAppId();
            imUid = IMServiceCache.getInstance().getImUid();
        }
        // For example uid 42, appId "a1" and current millis t give /11_42_a1_t.
        String fileName = "/11" + "_" + imUid + "_" + appId + "_" + string;

        File file = new File(errorLogDir1 + fileName);
        // A file of 60 MiB (62,914,560 bytes) or more yields an empty name, which makes
        // writeToFile return without writing.
        if (file.exists() && file.length() >= 60 * 1024 * 1024) {
            return "";
        } else {
            return fileName;
        }


    }

    private static void writeToFile(String message, int logtype) {
        String logFilePath = "";
        String logFile = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        // Type 1 and unknown types append to one file per day in logDir, type 3 to a per-day
        // Exception file there, and type 2 to the error-report folder under a name from
        // getLogFilePath.
        switch (logtype) {
            case 1:
                logFilePath = logDir;
                logFile = "/" + TAG + "_" + format + ".txt";
                break;
            case 2:
                logFilePath = errorLogDir;
                logFile = getLogFilePath(logFilePath, String.valueOf(System.currentTimeMillis()));
                break;
            case 3:
                logFilePath = logDir;
                logFile = "/" + TAG + "_" + "Exception" + format + ".txt";
                break;
            default:
                logFilePath = logDir;
                logFile = "/" + TAG + "_" + format + ".txt";
                break;
        }
        // This also stops the write when getLogFilePath returned an empty name for an oversized
        // file.
        if (TextUtils.isEmpty(logFilePath) || TextUtils.isEmpty(logFile)) {
            return;
        }

        if (FileUtil.isStorageWritable()) {
            File dir = new File(logFilePath);
            File file = new File(logFilePath + logFile);

            // 1.文件夹是否存在，不存在则创建
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // 2.文件是否存在，不存在则创建
            if (dir.exists() && dir.isDirectory()) {
                // If the folder still does not exist after mkdirs, creation is skipped and the
                // exists/canWrite check below returns.
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                } catch (IOException e) {
                    Log.d(TAG, "createNewFile file is not exist or can't write");
                    return;
                }
            }

            // 3.是否是TYPE为1时，只保留7天内的文件
            if (logtype == 1) {
                // 7天前的文件
                String deleteDay = simpleDateFormat.format(new Date(System.currentTimeMillis() - 7 * 24 * 3600 * 1000));
                // 7天以上的文件名
                String sevenfile = logFilePath + "/" + TAG + "_" + deleteDay + ".txt";
                // Only the daily file dated exactly seven days back is removed, and only during a
                // type 1 write; 7*24*3600*1000 = 604,800,000 ms still fits in an int.
                File delete = new File(sevenfile);

                // 存在7天内以上的文件，则删除
                if (delete.exists()) {
                    delete.delete();
                }
            }

            // 4.写文件/关闭流
            BufferedWriter writer = null;
            FileWriter fileWriter = null;

            try {
                if (!file.exists() || !file.canWrite()) {
                    Log.d(TAG, "Log file is not exist or can't write");
                    return;
                }
                fileWriter = new FileWriter(file, true); // true：追加
                writer = new BufferedWriter(fileWriter);
                writer.append(message);
                writer.newLine();
                writer.flush();
                fileWriter.flush();
            } catch (IOException e) {
                Log.d(TAG, "write file occur exception");
            } finally {
                try {
                    if (null != fileWriter) {
                        fileWriter.close();
                    }
                    if (null != writer) {
                        writer.close();
                    }
                } catch (Exception e) {
                    Log.d(TAG, "close in put stream occur exception");
                }
            }

        }
    }

    /**
     * Prints t's trace and then each cause's own trace into one string; if printing throws, a
     * message with that exception's text is returned in its place.
     */
    private static String stackTraceToString(Throwable t) {
        StringBuilder builder = new StringBuilder();

        try {
            StringWriter e = new StringWriter();
            PrintWriter pw = new PrintWriter(e);
            t.printStackTrace(pw);

            for (Throwable cause = t.getCause(); cause != null; cause = cause.getCause()) {
                cause.printStackTrace(pw);
            }

            pw.flush();
            pw.close();
            builder.append(e.toString());
        } catch (Exception ex) {
            builder.append("an e occured while log  getThrowableString...").append(ex.getMessage());
        }

        return builder.toString();
    }
}
