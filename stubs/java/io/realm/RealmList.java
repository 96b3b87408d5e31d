/*
 * Stand-in for Realm Java 0.87 (io.realm): a list of model objects; here only its unmanaged form, a plain
 * list, is used.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmObject> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        java.util.Collections.addAll(this, objects);
    }

    public boolean isValid() {
        return true;
    }
}
