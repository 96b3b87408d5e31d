package retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.Timeout;
import retrofit2.http.GET;
import retrofit2.http.GObject;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Creates Retrofit services whose methods may take a {@link GObject} bean (which Retrofit itself does not read):
 * such a method becomes a {@code Call} that sends the bean's public fields as form fields (POST) or query
 * parameters (GET) to the method's path, and converts the answer with the Retrofit's converters. Every other
 * method is Retrofit's own. {@link Path} parameters fill the method's path.
 */
public final class GObjectRetrofit {

    private GObjectRetrofit() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(final Retrofit retrofit, final Class<T> service) {
        final T delegate = retrofit.create(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        int index = method.getDeclaringClass() == Object.class ? -1 : gObjectIndex(method);
                        if (index < 0) {
                            try {
                                return method.invoke(delegate, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                        }
                        return new GObjectCall<>(retrofit, method, args[index], args);
                    }
                });
    }

    private static int gObjectIndex(Method method) {
        Annotation[][] all = method.getParameterAnnotations();
        for (int i = 0; i < all.length; i++) {
            for (Annotation a : all[i]) {
                if (a instanceof GObject) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Name and value of each instance field with a value; arrays and collections give one pair per item. */
    static List<String[]> fields(Object bean) {
        List<String[]> pairs = new ArrayList<>();
        if (bean == null) {
            return pairs;
        }
        List<Field> all = new ArrayList<>();
        for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            all.addAll(java.util.Arrays.asList(type.getDeclaredFields()));
        }
        for (Field field : all) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                continue;
            }
            Object value;
            try {
                field.setAccessible(true);
                value = field.get(bean);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (value == null) {
                continue;
            }
            if (value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) {
                    Object item = Array.get(value, i);
                    if (item != null) {
                        pairs.add(new String[]{field.getName(), String.valueOf(item)});
                    }
                }
            } else if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) {
                    if (item != null) {
                        pairs.add(new String[]{field.getName(), String.valueOf(item)});
                    }
                }
            } else {
                pairs.add(new String[]{field.getName(), String.valueOf(value)});
            }
        }
        return pairs;
    }

    static final class GObjectCall<R> implements Call<R> {
        private final Retrofit retrofit;
        private final Method method;
        private final Object bean;
        private final Object[] args;
        private final Converter<ResponseBody, R> converter;
        private volatile okhttp3.Call rawCall;
        private volatile boolean canceled;
        private boolean executed;

        @SuppressWarnings("unchecked")
        GObjectCall(Retrofit retrofit, Method method, Object bean, Object[] args) {
            this.retrofit = retrofit;
            this.method = method;
            this.bean = bean;
            this.args = args;
            Type returnType = method.getGenericReturnType();
            if (!(returnType instanceof ParameterizedType)
                    || ((ParameterizedType) returnType).getRawType() != Call.class) {
                throw new IllegalArgumentException("@GObject methods must return Call<T>: " + method);
            }
            Type responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
            this.converter = (Converter<ResponseBody, R>) retrofit.responseBodyConverter(responseType, method.getAnnotations());
        }

        private Request buildRequest() {
            String httpMethod;
            String path;
            POST post = method.getAnnotation(POST.class);
            GET get = method.getAnnotation(GET.class);
            if (post != null) {
                httpMethod = "POST";
                path = post.value();
            } else if (get != null) {
                httpMethod = "GET";
                path = get.value();
            } else {
                throw new IllegalArgumentException("@GObject methods need @POST or @GET: " + method);
            }
            Annotation[][] params = method.getParameterAnnotations();
            for (int i = 0; i < params.length && args != null; i++) {
                for (Annotation a : params[i]) {
                    if (a instanceof Path && args[i] != null) {
                        path = path.replace("{" + ((Path) a).value() + "}", String.valueOf(args[i]));
                    }
                }
            }
            HttpUrl url = retrofit.baseUrl().resolve(path);
            if (url == null) {
                throw new IllegalArgumentException("Bad path " + path + " for " + retrofit.baseUrl());
            }
            Request.Builder builder = new Request.Builder();
            Headers headers = method.getAnnotation(Headers.class);
            if (headers != null) {
                for (String header : headers.value()) {
                    int colon = header.indexOf(':');
                    if (colon > 0) {
                        builder.addHeader(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                    }
                }
            }
            List<String[]> pairs = fields(bean);
            if ("GET".equals(httpMethod)) {
                HttpUrl.Builder urlBuilder = url.newBuilder();
                for (String[] pair : pairs) {
                    urlBuilder.addQueryParameter(pair[0], pair[1]);
                }
                return builder.url(urlBuilder.build()).get().build();
            }
            FormBody.Builder form = new FormBody.Builder();
            for (String[] pair : pairs) {
                form.add(pair[0], pair[1]);
            }
            return builder.url(url).post(form.build()).build();
        }

        private synchronized okhttp3.Call raw() {
            if (rawCall == null) {
                rawCall = retrofit.callFactory().newCall(buildRequest());
                if (canceled) {
                    rawCall.cancel();
                }
            }
            return rawCall;
        }

        Response<R> parse(okhttp3.Response raw) throws IOException {
            ResponseBody body = raw.body();
            int code = raw.code();
            if (code < 200 || code >= 300) {
                try {
                    Buffer buffer = new Buffer();
                    body.source().readAll(buffer);
                    return Response.error(ResponseBody.create(body.contentType(), body.contentLength(), buffer), raw);
                } finally {
                    body.close();
                }
            }
            if (code == 204 || code == 205) {
                body.close();
                return Response.success(null, raw);
            }
            try {
                return Response.success(converter.convert(body), raw);
            } finally {
                body.close();
            }
        }

        @Override
        public Response<R> execute() throws IOException {
            synchronized (this) {
                if (executed) {
                    throw new IllegalStateException("Already executed.");
                }
                executed = true;
            }
            return parse(raw().execute());
        }

        @Override
        public void enqueue(final Callback<R> callback) {
            synchronized (this) {
                if (executed) {
                    throw new IllegalStateException("Already executed.");
                }
                executed = true;
            }
            final Executor executor = retrofit.callbackExecutor();
            okhttp3.Call call;
            try {
                call = raw();
            } catch (final RuntimeException e) {
                deliver(executor, new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(GObjectCall.this, e);
                    }
                });
                return;
            }
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call c, final IOException e) {
                    deliver(executor, new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(GObjectCall.this, e);
                        }
                    });
                }

                @Override
                public void onResponse(okhttp3.Call c, okhttp3.Response raw) {
                    try {
                        final Response<R> response = parse(raw);
                        deliver(executor, new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(GObjectCall.this, response);
                            }
                        });
                    } catch (final Throwable t) {
                        deliver(executor, new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(GObjectCall.this, t);
                            }
                        });
                    }
                }
            });
        }

        private static void deliver(Executor executor, Runnable r) {
            if (executor != null) {
                executor.execute(r);
            } else {
                r.run();
            }
        }

        @Override
        public synchronized boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
            okhttp3.Call call = rawCall;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled || (rawCall != null && rawCall.isCanceled());
        }

        @Override
        public Call<R> clone() {
            return new GObjectCall<>(retrofit, method, bean, args);
        }

        @Override
        public Request request() {
            return raw().request();
        }

        @Override
        public Timeout timeout() {
            return raw().timeout();
        }
    }
}
