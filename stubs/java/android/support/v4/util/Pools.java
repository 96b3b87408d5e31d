/*
 * Shim for the pre-AndroidX support library's Pools, which Fresco 1.x (served here) still calls: hands on to
 * androidx.core.util.Pools.
 */
package android.support.v4.util;

public final class Pools {

    public interface Pool<T> {
        T acquire();

        boolean release(T instance);
    }

    public static class SimplePool<T> implements Pool<T> {
        private final androidx.core.util.Pools.Pool<T> pool;

        public SimplePool(int maxPoolSize) {
            this(new androidx.core.util.Pools.SimplePool<T>(maxPoolSize));
        }

        SimplePool(androidx.core.util.Pools.Pool<T> pool) {
            this.pool = pool;
        }

        @Override
        public T acquire() {
            return pool.acquire();
        }

        @Override
        public boolean release(T instance) {
            return pool.release(instance);
        }
    }

    public static class SynchronizedPool<T> extends SimplePool<T> {
        public SynchronizedPool(int maxPoolSize) {
            super(new androidx.core.util.Pools.SynchronizedPool<T>(maxPoolSize));
        }
    }

    private Pools() {
    }
}
