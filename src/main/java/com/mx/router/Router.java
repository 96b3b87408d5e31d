package com.mx.router;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.mx.router.converter.DataConverter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The social modules' router: rules registered for URIs ({@link #registerRule}) handle routes built with
 * {@link #newRoute}; objects registered as subscribers get routes to the URIs of their {@link RouteSubscribe}
 * methods.
 */
public class Router {

    private static final String TAG = "Router";
    private static final Router DEFAULT = new Router();

    private final Map<String, RouteRule> rules = new ConcurrentHashMap<>();
    private final List<DataConverter> converters = new CopyOnWriteArrayList<>();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private String scheme = "";

    public static Router getDefault() {
        return DEFAULT;
    }

    /** The scheme of the app's route links, e.g. "gomeplus://com.example". */
    public void init(String scheme) {
        this.scheme = scheme == null ? "" : scheme;
    }

    public String getScheme() {
        return scheme;
    }

    public void addDataConverter(DataConverter converter) {
        converters.add(converter);
    }

    public void registerRule(String uri, RouteRule rule) {
        rules.put(uri, rule);
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** Keeps nothing across a re-creation: rules and subscribers are re-registered by their owners. */
    public void saveState(Object owner, Bundle outState) {
    }

    public void restoreState(Object owner, Bundle savedInstanceState) {
    }

    /** The owner goes away: it no longer receives routes. */
    public void onDestroy(Object owner) {
        unregister(owner);
    }

    public RouteBuilder newRoute() {
        return new RouteBuilder();
    }

    boolean route(Context context, String uri, Bundle parameters) {
        RouteRule rule = rules.get(uri);
        boolean handled = false;
        if (rule != null) {
            Pipe pipe = new Pipe(context, parameters);
            rule.handleRoute(pipe);
            handled = pipe.isSuccess();
        }
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                RouteSubscribe subscribe = method.getAnnotation(RouteSubscribe.class);
                if (subscribe != null && subscribe.uri().equals(uri)) {
                    try {
                        method.invoke(subscriber, converted(parameters, method.getParameterTypes()));
                        handled = true;
                    } catch (Exception e) {
                        Log.w(TAG, "route " + uri + " to " + subscriber, e);
                    }
                }
            }
        }
        if (!handled) {
            Log.w(TAG, "no rule for " + uri);
        }
        return handled;
    }

    private Object[] converted(Bundle parameters, Class<?>[] types) {
        List<Object> args = new ArrayList<>();
        for (Class<?> type : types) {
            Object arg = null;
            for (DataConverter converter : converters) {
                if (converter.canConvert(parameters, type)) {
                    arg = converter.convert(parameters, type);
                    break;
                }
            }
            if (arg == null && type.isInstance(parameters)) {
                arg = parameters;
            }
            args.add(arg);
        }
        return args.toArray();
    }

    /** A route being built: where it starts, its URI and parameters. */
    public class RouteBuilder {
        private Context context;
        private String uri;
        private final Bundle parameters = new Bundle();

        public RouteBuilder from(Context context) {
            this.context = context;
            return this;
        }

        public RouteBuilder uri(String uri) {
            this.uri = uri;
            return this;
        }

        public RouteBuilder appendParameter(String key, Object value) {
            if (value instanceof Integer) {
                parameters.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                parameters.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                parameters.putBoolean(key, (Boolean) value);
            } else {
                parameters.putString(key, value == null ? null : String.valueOf(value));
            }
            return this;
        }

        /** Routes it; false when nothing handled it. */
        public boolean buildAndRoute() {
            return route(context, uri, parameters);
        }
    }
}
