/*
 * Stand-in for Realm Java 0.87 (io.realm.internal): marks the generated proxy of a model class.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    /** A detached copy made at some depth of an object graph. */
    class CacheData<E> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
