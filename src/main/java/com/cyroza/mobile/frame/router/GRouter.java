package com.cyroza.mobile.frame.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyroza.mobile.frame.gutils.AppUtils;
import com.cyroza.mobile.frame.router.adapter.ParametersPraserAdapter;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.frame.router.annotation.IFragment;
import com.cyroza.mobile.frame.router.annotation.IService;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's router: services, screens and fragments by path, as their route annotations name them
 * ({@link RouteIndex}). {@link #build} starts a navigation to a path; a path with no route that is a URI opens the
 * screen of this app that handles it; {@link Postcard#broadcast} sends the path as a local broadcast
 * ({@link #ACTION_PREFIX} + path).
 */
public class GRouter {

    private static final String TAG = "GRouter";
    public static final String ACTION_PREFIX = "grouter:";

    private static final GRouter INSTANCE = new GRouter();

    private final Map<String, Class<?>> services = new HashMap<>();
    private final Map<String, Class<?>> activities = new HashMap<>();
    private final Map<String, Class<?>> fragments = new HashMap<>();
    private final Map<String, Object> serviceInstances = new HashMap<>();
    private boolean loaded;

    public static GRouter getInstance() {
        return INSTANCE;
    }

    /** Reads the route index. */
    public synchronized void init() {
        if (loaded) {
            return;
        }
        loaded = true;
        for (String name : RouteIndex.CLASSES) {
            Class<?> type;
            try {
                type = Class.forName(name);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            IService service = type.getAnnotation(IService.class);
            if (service != null) {
                services.put(normalize(service.value()), type);
            }
            IActivity activity = type.getAnnotation(IActivity.class);
            if (activity != null) {
                activities.put(normalize(activity.value()), type);
            }
            IFragment fragment = type.getAnnotation(IFragment.class);
            if (fragment != null) {
                fragments.put(normalize(fragment.value()), type);
            }
        }
    }

    private static String normalize(String path) {
        if (path == null) {
            return "";
        }
        String p = path.trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    /** The service registered under the path (one instance, made on first use), or null. */
    public synchronized Object navigationService(String path) {
        init();
        String key = normalize(path);
        Object instance = serviceInstances.get(key);
        if (instance == null) {
            Class<?> type = services.get(key);
            if (type == null) {
                Log.w(TAG, "no service for " + path);
                return null;
            }
            try {
                instance = type.newInstance();
            } catch (Exception e) {
                Log.e(TAG, "cannot make service " + type, e);
                return null;
            }
            serviceInstances.put(key, instance);
        }
        return instance;
    }

    public Object navigationService(Context context, String path) {
        return navigationService(path);
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** True when a screen, fragment or service is registered under the path. */
    public synchronized boolean exists(String path) {
        init();
        String key = normalize(path);
        return activities.containsKey(key) || fragments.containsKey(key) || services.containsKey(key);
    }

    synchronized Class<?> activityFor(String path) {
        init();
        return activities.get(normalize(path));
    }

    synchronized Class<?> fragmentFor(String path) {
        init();
        return fragments.get(normalize(path));
    }

    /** One navigation: the path, its extras and flags. */
    public static class Postcard {
        private final String path;
        private final Bundle extras = new Bundle();
        private int flags;
        private ParametersPraserAdapter praser;

        Postcard(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public Bundle getExtras() {
            return extras;
        }

        public Postcard withString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public Postcard withBoolean(String key, boolean value) {
            extras.putBoolean(key, value);
            return this;
        }

        public Postcard withFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Postcard withParameterPraser(ParametersPraserAdapter praser) {
            this.praser = praser;
            return this;
        }

        /** The path the route is looked up by: the parameter parser's, else the path. */
        private String routePath() {
            return praser == null ? path : praser.getUrl(path);
        }

        private Bundle allExtras() {
            Bundle all = new Bundle(extras);
            if (praser != null) {
                Bundle parsed = praser.praser(path);
                if (parsed != null) {
                    all.putAll(parsed);
                }
            }
            return all;
        }

        /** The screen's intent, or null when nothing in the app handles the path. */
        Intent intent(Context context) {
            Class<?> target = GRouter.getInstance().activityFor(routePath());
            Intent intent;
            if (target != null) {
                intent = new Intent(context, target);
            } else {
                Uri uri = path == null ? null : Uri.parse(path);
                if (uri == null || uri.getScheme() == null) {
                    return null;
                }
                intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    return null;
                }
            }
            intent.putExtras(allExtras());
            if (flags != 0) {
                intent.addFlags(flags);
            }
            return intent;
        }

        /**
         * Opens the path's screen (or returns a new instance of its fragment, with the extras as arguments);
         * null when nothing handles it.
         */
        public Object navigation(Context context) {
            Class<?> fragment = GRouter.getInstance().fragmentFor(routePath());
            if (fragment != null) {
                try {
                    Object instance = fragment.newInstance();
                    if (instance instanceof androidx.fragment.app.Fragment) {
                        ((androidx.fragment.app.Fragment) instance).setArguments(allExtras());
                    }
                    return instance;
                } catch (Exception e) {
                    Log.e(TAG, "cannot make fragment " + fragment, e);
                    return null;
                }
            }
            Context ctx = context != null ? context : AppUtils.getContext();
            if (ctx == null) {
                return null;
            }
            Intent intent = intent(ctx);
            if (intent == null) {
                Log.w(TAG, "no route for " + path);
                return null;
            }
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
            return intent;
        }

        public Object navigation() {
            return navigation(null);
        }

        public Object navigation(Activity activity, int requestCode) {
            Intent intent = activity == null ? null : intent(activity);
            if (intent == null) {
                Log.w(TAG, "no route for " + path);
                return null;
            }
            activity.startActivityForResult(intent, requestCode);
            return intent;
        }

        /** Sends the path and extras as a local broadcast with action {@link #ACTION_PREFIX} + path. */
        public void broadcast() {
            Context ctx = AppUtils.getContext();
            if (ctx == null) {
                return;
            }
            Intent intent = new Intent(ACTION_PREFIX + normalize(path));
            intent.putExtras(allExtras());
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
    }
}
