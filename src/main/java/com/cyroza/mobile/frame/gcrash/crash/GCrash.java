/*
 * Singleton that registers one callback with xCrash and, on each crash, writes a text report to a
 * file in the external cache directory. The report is the formatted crash text, with device and
 * build details before it. init installs the callback first and then queues an upload of pending
 * logs on the shared GThreadPool executor. The callback, collectDeviceInfo and saveCrashLog all
 * use the same deviceInfo map and dateFormat on the one instance. Entries from earlier crashes
 * therefore stay in the map, and each collection overwrites the keys it writes again.
 */
package com.cyroza.mobile.frame.gcrash.crash;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.mobile.frame.gcrash.thread.GThreadPool;
import com.cyroza.mobile.frame.gcrash.uploadlog.OkHttpHelper;
import com.cyroza.mobile.frame.gcrash.utils.DeviceUtil;
import com.cyroza.mobile.frame.gcrash.utils.MobileDeviceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import xcrash.ICrashCallback;
import xcrash.XCrash;

public class GCrash {
    public static final String TAG = GCrash.class.getName();
    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static GCrash instance;
    /**
     * Written both by the sendCrashLog task and by CrashSendTask.run; each write replaces the
     * previous sender.
     */
    CrashSend crashSend;
    private String crashLogPath;
    private CrashLogBean crashLogBean;
    Context context;
    /**
     * Keys are versionName, versionCode and the names of the Build fields; values are their string
     * forms.
     */
    private Map<String, String> deviceInfo = new HashMap<>();
    /**
     * Minute precision, so every crash within the same minute gets the same formatted time.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");

    private GCrash(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy creation. Later calls ignore their context argument and return the
     * instance built with the first one.
     */
    public static GCrash getInstance(Context context) {
        if (instance == null) {
            synchronized (GCrash.class) {
                if (instance == null) {
                    instance = new GCrash(context);
                }
            }
        }
        return instance;
    }

    /**
     * @param okHttpHelper    上传日志内容
     * @param debugOrRelease  是否测试环境
     * @param iGetCurActivity 获取当前activity名字的借口
     */
    public void init(final OkHttpHelper okHttpHelper, final boolean debugOrRelease, HandleCrashBean.IObtainCurrentActivity iGetCurActivity) {
        // The crash callback is registered before the upload is queued. The upload runs
        // asynchronously, so init returns before it starts.
        initXCrash(debugOrRelease, okHttpHelper, iGetCurActivity);
        sendCrashLog(okHttpHelper, debugOrRelease);
    }

    /**
     * 启动xcrash
     */
    private void initXCrash(final boolean debugOrRelease, final OkHttpHelper okHttpHelper, final HandleCrashBean.IObtainCurrentActivity iGetCurActivity) {
        // Only the first string is read; the second argument is not consulted.
        ICrashCallback nativeAndJavaCallback = new ICrashCallback() {
            @Override
            public void onCrash(String nativeLog, String javaLog) throws Exception {
                // Refreshed before every save, so the version and Build values written with this
                // crash are current.
                collectDeviceInfo(context);
                if (!TextUtils.isEmpty(nativeLog)) {
                    // The first callback string is passed as the path to parse, with an empty Java
                    // log. The result is the formatted crash text, or an empty string when parsing
                    // fails or the path is empty.
                    String logPath = HandleCrashBean.getInstance().parseNativeJSON(context, nativeLog, "", okHttpHelper, iGetCurActivity);
                    saveCrashLog(logPath, debugOrRelease);
                    // The listener is optional. When set, it receives the formatted crash text
                    // held in logPath, and only for crashes whose first string is non-empty.
                    if (okHttpHelper.getBuilder().getOnCatchExceptionListener() != null) {
                        okHttpHelper.getBuilder().getOnCatchExceptionListener().onCatchException(logPath);
                    }
                }
            }
        };
        // the same callback is registered for each of the three crash handlers
        XCrash.init(context, new XCrash.InitParameters()
                .a(DeviceUtil.getVersionName(context))
                .a(true)
                .d(10)
                .a(new String[]{"^main$", "^Binder:.*", ".*Finalizer.*"})
                .e(10)
                .a(nativeAndJavaCallback)
                .b(true)
                .f(10)
                .b(new String[]{"^xcrash\\.sample$", "^Signal Catcher$", "^Jit thread pool$", ".*(R|r)ender.*", ".*Chrome.*"})
                .g(10)
                .b(nativeAndJavaCallback)
                .a()
                .d(true)
                .e(true)
                .c(true)
                .h(10)
                .c(nativeAndJavaCallback)
                .b(1)
                .c(512)
                .a(1000));
    }

    /**
     * 开启子线程发送日志
     */
    public void sendCrashLog(final OkHttpHelper okHttpHelper, final boolean debugOrRelease) {
        // Queued on the shared pool; crashLogPath and crashLogBean are read from the fields when
        // the task runs, not when it is queued.
        GThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Each run creates a fresh CrashSend and stores it in the field, replacing any
                // earlier one.
                crashSend = new CrashSend(context);
                crashSend.send(okHttpHelper, crashLogPath, crashLogBean, debugOrRelease);
            }
        });
    }

    /**
     * 用来收集设备信息,版本
     */
    public void collectDeviceInfo(Context ctx) {
        // collect versionName and versionCode info
        try {
            // If either lookup throws, the error is logged and the remaining version entry is
            // skipped, but Build fields are still collected.
            deviceInfo.put("versionName", MobileDeviceUtil.getInstance(ctx.getApplicationContext()).getVersionName(ctx));
            deviceInfo.put("versionCode", "" + MobileDeviceUtil.getInstance(ctx.getApplicationContext()).getVersionCode(ctx));
        } catch (Exception e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }

        // collect device basic information
        Field[] fields = Build.class.getDeclaredFields();
        // Each Build field has its own try, so one failure does not stop the rest. field.get(null)
        // reads only static fields; a non-static field, or a null value whose toString throws,
        // lands in the catch and is just logged. setAccessible allows non-public fields to be
        // read.
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }

    }

    /**
     * 保存错误日志到文件
     */
    private String saveCrashLog(String exceptionMsg, boolean debugOrRelease) {
        // Nothing to record: no file is written and an empty name is returned.
        if (TextUtils.isEmpty(exceptionMsg)) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        // HashMap iteration order, so the key=value lines come out in no fixed order.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            stringBuffer.append(key + "=" + value + "\n");
        }
        // crashTime is at minute precision, while crashTimeStamp below gives milliseconds since
        // the epoch.
        stringBuffer.append("crashTime=" + dateFormat.format(new Date()) + "\n");
        //millisecond
        stringBuffer.append("crashTimeStamp=" + System.currentTimeMillis() + "\n");
        stringBuffer.append(exceptionMsg);

        try {
            // A second date is taken for the file name from the same formatter. It matches
            // crashTime unless the minute changes between the two calls.
            String time = dateFormat.format(new Date());
            String fileName = "crash-" + time + ".log";

            String ExternalCacheDir = null;
            // getExternalCacheDir may return null. In that case nothing is written, but the file
            // name is still returned below.
            if (context.getExternalCacheDir() == null) {
                ExternalCacheDir = null;
            } else {
                ExternalCacheDir = context.getExternalCacheDir().getAbsolutePath();
            }

            if (!TextUtils.isEmpty(ExternalCacheDir)) {
                StringBuffer buffer = new StringBuffer(ExternalCacheDir);
                buffer.append(File.separator).append("crash");
                // With the debug flag, the report goes to a separate test subdirectory under the
                // same cache root instead of crash.
                if (debugOrRelease) {
                    buffer = new StringBuffer(ExternalCacheDir);
                    buffer.append(File.separator).append("gometest/crash");
                }
                File dir = new File(buffer.toString());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                // FileOutputStream creates or truncates the file, so a later crash in the same
                // minute replaces the earlier report.
                FileOutputStream fos = new FileOutputStream(file);
                // The limit is 2 * 1024 * 1024 = 2,097,152 bytes of the text in the platform
                // default charset. Longer text keeps only its first 2,097,152 bytes, and newByte
                // is allocated only to supply that length.
                try {
                    //if file is too large
                    if (stringBuffer.toString().getBytes().length <= 2 * 1024 * 1024) {
                        fos.write(stringBuffer.toString().getBytes());
                    } else {
                        byte[] newByte = new byte[2 * 1024 * 1024];
                        fos.write(stringBuffer.toString().getBytes(), 0, newByte.length);
                    }
                } finally {
                    fos.close();
                }
            }

            // Only the bare name, such as crash-<minute stamp>.log, is returned, not the
            // directory.
            return fileName;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
        // Reached only when creating or writing the file threw.
        return null;
    }
}
