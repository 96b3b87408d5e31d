package com.cyroza.pop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cyroza.pop.popcomlib.PopComApp;
import com.cyroza.stub.im.ImServer;
import com.cyroza.stub.push.PushConnectionServer;
import com.cyroza.stub.push.PushServerStub;
import com.cyroza.stub.shop.ShopBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): starts the stand-in servers, boots the app from the manifest's Application and
 * launcher, follows the screens it opens by itself, prints the visible texts of the screen it lands on and writes a
 * PNG of it to target/start.png. Run with {@code mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PopComApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Robolectric runs this before it creates the Application: its start-up calls (push registration) reach the stand-ins. */
    @BeforeClass
    public static void startServers() {
        ShopBackend.start();
        ImServer.start();
        PushServerStub.start();
        PushConnectionServer.start();
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(launch);
        // follow the screens the app opens on its own (the launcher hands on to login or home)
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 3000) {
            // delayed hand-overs (the splash waits 2 s) need the main looper's clock to move on
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = open(next);
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : PopTestSupport.texts(root)) {
            System.out.println("  " + text);
        }
        System.out.println("Push server: devices registered " + PushServerStub.start().devices.keySet());
        System.out.println("PNG: " + png(root).getAbsolutePath());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static File png(View root) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
