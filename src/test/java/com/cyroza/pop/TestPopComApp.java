package com.cyroza.pop;

import com.cyroza.im.thread.XExecutorFactory;
import com.cyroza.pop.popcomlib.PopComApp;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's Application under the tests (robolectric.properties): after each test it lets the IM code's background
 * tasks finish. Each test gets a new Application, and a task an earlier test left running (a conversation list's
 * unread recount) opened the database, which asks Robolectric for the Application, while the next test's onCreate
 * held Robolectric's application lock and waited for that task's cache lock (IMManager.init clears the caches): the
 * run hung. One process runs one Application, so the app meets no such wait.
 */
public class TestPopComApp extends PopComApp implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        ThreadPoolExecutor im = (ThreadPoolExecutor) XExecutorFactory.getInstance();
        long end = System.currentTimeMillis() + 10000;
        while (im.getActiveCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
