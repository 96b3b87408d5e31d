package com.cyroza.pop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.stub.im.ImServer;
import com.cyroza.stub.shop.ShopBackend;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared by pop's and pop2's screen tests: a signed-in account on the stand-in shop backend, waiting for the app's
 * network answers on the main looper, the texts a screen shows, list clicks and a look at the backend's data.
 */
public final class PopTestSupport {

    private PopTestSupport() {
    }

    /**
     * The shop backend back at its seed data. The app's shared HTTP client outlives each test's Application (it
     * outlives no process): calls an earlier test left open are cancelled and its idle connections dropped, so a
     * connection the server has closed meanwhile is not retried with a login that would then count twice.
     */
    public static ShopBackend backend() {
        okhttp3.OkHttpClient client = com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper.getOkHttpClient();
        client.dispatcher().cancelAll();
        client.connectionPool().evictAll();
        return ShopBackend.start().reset();
    }

    /** Starts (or resets) the stand-in backend and stores a session of the account as a login would. */
    public static ShopBackend login(String userCode) {
        ShopBackend backend = backend();
        JsonObject account = backend.account(userCode);
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.getInstance(context).saveLoginInfo(backend.issueToken(userCode), account.get("userId").getAsString(),
                account.get("imId").getAsString(), ImServer.issueToken(account.get("imId").getAsLong()));
        return backend;
    }

    /** An order as the backend holds it now (state, goods, parcels, reasons). */
    public static JsonObject order(String userCode, String subOrderId) {
        return entry("orders", "orders", "subOrderId", userCode, subOrderId);
    }

    /** One entry of a user's list in a backend data file, found by the value of a key. */
    public static JsonObject entry(String file, String list, String key, String userCode, String value) {
        for (com.google.gson.JsonElement e : ShopBackend.start().userData(file, userCode).getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + key + " " + value + " in " + file);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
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

    /** Adds n copies of an entry of a user's list in a backend data file, each under a new value of its key. */
    public static void copies(String file, String list, String key, String userCode, String value, int n) {
        JsonObject seed = entry(file, list, key, userCode, value);
        for (int i = 0; i < n; i++) {
            JsonObject copy = seed.deepCopy();
            copy.addProperty(key, value + "-" + i);
            ShopBackend.start().userData(file, userCode).getAsJsonArray(list).add(copy);
        }
    }

    /**
     * Scrolls a list that shows its first page of 10 to its end, with a frame at each 20 ms as on a phone: the second
     * page comes once, the third waits until the user reaches the new end, then all total rows show.
     */
    public static void pagesAtEachScrollToTheEnd(RecyclerView list, int total) {
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        frames(() -> rows.size() >= 20);
        long settled = System.currentTimeMillis() + 1000;
        frames(() -> System.currentTimeMillis() > settled);
        if (rows.size() != 20) {
            throw new AssertionError("a page came without a scroll: " + rows.size() + " rows");
        }
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        frames(() -> rows.size() == total);
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** Like waitFor, with the clock moving 20 ms (a frame) each time. */
    private static void frames(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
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
