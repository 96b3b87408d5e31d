package com.cyroza.pop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

    /** An order as the backend holds it now (state, goods, parcels, reasons). */
    public static com.google.gson.JsonObject order(String userCode, String subOrderId) {
        for (com.google.gson.JsonElement e : ShopBackend.start().userData("orders", userCode).getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("subOrderId").getAsString().equals(subOrderId)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + subOrderId);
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

    /** Clicks the row at a position of a list (laying the list out first when it has not been). */
    public static void clickItem(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            layout(list);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a view out (a phone-wide, tall box) when the window has not, so that lists bind their rows. */
    public static void layout(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** A private field of an object (a screen's dialog, presenter or list), read by reflection. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }

    /** The text of the last toast shown. */
    public static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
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
