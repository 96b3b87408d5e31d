package com.cyroza.pop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.stub.shop.ShopBackend;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared by pop2's screen tests: a signed-in account on the stand-in shop backend, waiting, visible texts. */
public final class PopTestSupport {

    private PopTestSupport() {
    }

    /** The shop backend back at its seed data. */
    public static ShopBackend backend() {
        return ShopBackend.start().reset();
    }

    /** Starts (or resets) the stand-in backend and stores a session of the account as a login would. */
    public static ShopBackend login(String userCode) {
        ShopBackend backend = backend();
        JsonObject account = backend.account(userCode);
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.getInstance(context).saveLoginInfo(backend.issueToken(userCode), account.get("userId").getAsString(),
                account.get("imId").getAsString(), account.get("imToken").getAsString());
        return backend;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** True when some shown text under the activity holds the part. */
    public static boolean shows(Activity activity, String part) {
        for (String text : texts(activity)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
