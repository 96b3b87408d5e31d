package com.cyroza.pop;

import cn.com.cyroza.meixin.common.location.LocationManager;

import com.cyroza.im.filemanager.fileconnect.filecon.IMFileRecvProcessor;
import com.cyroza.im.manager.sender.channel.PacketConnection;
import com.cyroza.im.thread.XExecutorFactory;
import com.cyroza.mobile.frame.ghttp.ServerOverride;
import com.cyroza.pop.popcomlib.PopComApp;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.stub.StubHttpServer;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's Application under the tests (robolectric.properties): after each test it lets the IM code's background
 * tasks finish their work. Each test gets a new Application, and a task an earlier test left running (a conversation
 * list's unread recount) opened the database, which asks Robolectric for the Application, while the next test's onCreate
 * held Robolectric's application lock and waited for that task's cache lock (IMManager.init clears the caches): the
 * run hung. One process runs one Application, so the app meets no such wait.
 */
public class TestPopComApp extends PopComApp implements TestLifecycleApplication {

    /**
     * Tests with other Robolectric settings (native graphics) run in a class loader of their own, with stand-ins of
     * their own, and point the JVM's cyroza.server at those: each Application points it back at its own loader's.
     * Singletons that keep the Application they were first asked with (one process runs one in the app) start anew
     * with each test's Application: the location manager (a test's fix is the one it reads), the preferences (SPUtils)
     * and the HTTP client whose cookie interceptor reads the login from them (the login a test saves is the one its
     * requests carry).
     */
    @Override
    public void onCreate() {
        System.setProperty(ServerOverride.PROPERTY, StubHttpServer.get().address());
        try {
            forget(LocationManager.class, "instance");
            forget(SPUtils.class, "instance");
            forget(RetrofitCreateHelper.class, "okHttpClient");
            Field retrofits = RetrofitCreateHelper.class.getDeclaredField("RETROFITS");
            retrofits.setAccessible(true);
            ((Map<?, ?>) retrofits.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** This class loader's threads in a file connection's receive loop (IMFileRecvProcessor). */
    public static int fileReceivers() {
        int n = 0;
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey().getContextClassLoader() == TestPopComApp.class.getClassLoader()) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().equals(IMFileRecvProcessor.class.getName())) {
                        n++;
                        break;
                    }
                }
            }
        }
        return n;
    }

    private static void forget(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // tasks that wait for the IM server's answer to a request (PacketCollector, up to 20 s) hold no lock, nor do
        // the file connections' receive loops, which run as long as their connection
        ThreadPoolExecutor im = (ThreadPoolExecutor) XExecutorFactory.getInstance();
        long end = System.currentTimeMillis() + 10000;
        while (im.getActiveCount() > PacketConnection.getInstance().getCollectors().size() + fileReceivers()
                && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
