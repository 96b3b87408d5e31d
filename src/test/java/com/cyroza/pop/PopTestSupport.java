package com.cyroza.pop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.stub.shop.ShopBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support: the stand-in shop backend from its seed data, a stored login, waiting for the app's network
 * callbacks on the main looper, and the texts a screen shows.
 */
public final class PopTestSupport {

    private PopTestSupport() {
    }

    /** The shop backend back at its seed data. */
    public static ShopBackend backend() {
        return ShopBackend.start().reset();
    }

    /** A login as the app stores it after a successful sign-in; returns the token. */
    public static String login(String userCode) {
        String token = backend().issueToken(userCode);
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.saveLoginInfo(token, "10001", "20001", "imtk-20001-a1");
        return token;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
