package io.realm;

import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.PullTimeRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.mx.pelrivio.friends.NewFriendBean;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The mediator of com.cyroza.common.db.CommonModule (the per-user common Realm of CommonRealmHelper). */
@RealmModule
class CommonModuleMediator extends RealmProxyMediator {

    private static final Set<Class<? extends RealmObject>> modelClasses;
    static {
        Set<Class<? extends RealmObject>> set = new HashSet<Class<? extends RealmObject>>();
        set.add(UserRealm.class);
        set.add(FriendInfoRealm.class);
        set.add(PullTimeRealm.class);
        set.add(NewFriendBean.class);
        modelClasses = Collections.unmodifiableSet(set);
    }

    @Override
    public Table createTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        checkClass(clazz);
        if (clazz.equals(UserRealm.class)) {
            return UserRealmRealmProxy.initTable(transaction);
        } else if (clazz.equals(FriendInfoRealm.class)) {
            return FriendInfoRealmRealmProxy.createTable(transaction);
        } else if (clazz.equals(PullTimeRealm.class)) {
            return PullTimeRealmRealmProxy.createTable(transaction);
        } else if (clazz.equals(NewFriendBean.class)) {
            return NewFriendBeanRealmProxy.a(transaction);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public ColumnInfo validateTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        checkClass(clazz);
        if (clazz.equals(UserRealm.class)) {
            return UserRealmRealmProxy.validateTable(transaction);
        } else if (clazz.equals(FriendInfoRealm.class)) {
            return FriendInfoRealmRealmProxy.validateTable(transaction);
        } else if (clazz.equals(PullTimeRealm.class)) {
            return PullTimeRealmRealmProxy.validateTable(transaction);
        } else if (clazz.equals(NewFriendBean.class)) {
            return NewFriendBeanRealmProxy.b(transaction);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getTableName(Class<? extends RealmObject> clazz) {
        checkClass(clazz);
        if (clazz.equals(UserRealm.class)) {
            return UserRealmRealmProxy.getTableName();
        } else if (clazz.equals(FriendInfoRealm.class)) {
            return FriendInfoRealmRealmProxy.getTableName();
        } else if (clazz.equals(PullTimeRealm.class)) {
            return PullTimeRealmRealmProxy.getTableName();
        } else if (clazz.equals(NewFriendBean.class)) {
            return NewFriendBeanRealmProxy.a();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmObject> E newInstance(Class<E> clazz, ColumnInfo columnInfo) {
        checkClass(clazz);
        if (clazz.equals(UserRealm.class)) {
            return clazz.cast(new UserRealmRealmProxy(columnInfo));
        } else if (clazz.equals(FriendInfoRealm.class)) {
            return clazz.cast(new FriendInfoRealmRealmProxy(columnInfo));
        } else if (clazz.equals(PullTimeRealm.class)) {
            return clazz.cast(new PullTimeRealmRealmProxy(columnInfo));
        } else if (clazz.equals(NewFriendBean.class)) {
            return clazz.cast(new NewFriendBeanRealmProxy(columnInfo));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public Set<Class<? extends RealmObject>> getModelClasses() {
        return modelClasses;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmObject> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();
        if (clazz.equals(UserRealm.class)) {
            return (E) clazz.cast(UserRealmRealmProxy.copyOrUpdate(realm, (UserRealm) obj, update, cache));
        } else if (clazz.equals(FriendInfoRealm.class)) {
            return (E) clazz.cast(FriendInfoRealmRealmProxy.copyOrUpdate(realm, (FriendInfoRealm) obj, update, cache));
        } else if (clazz.equals(PullTimeRealm.class)) {
            return (E) clazz.cast(PullTimeRealmRealmProxy.copyOrUpdate(realm, (PullTimeRealm) obj, update, cache));
        } else if (clazz.equals(NewFriendBean.class)) {
            return (E) clazz.cast(NewFriendBeanRealmProxy.a(realm, (NewFriendBean) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmObject> E createDetachedCopy(E obj, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        Class clazz = obj.getClass().getSuperclass();
        if (clazz.equals(UserRealm.class)) {
            return (E) clazz.cast(UserRealmRealmProxy.createDetachedCopy((UserRealm) obj, 0, maxDepth, cache));
        } else if (clazz.equals(FriendInfoRealm.class)) {
            return (E) clazz.cast(FriendInfoRealmRealmProxy.createDetachedCopy((FriendInfoRealm) obj, 0, maxDepth, cache));
        } else if (clazz.equals(PullTimeRealm.class)) {
            return (E) clazz.cast(PullTimeRealmRealmProxy.createDetachedCopy((PullTimeRealm) obj, 0, maxDepth, cache));
        } else if (clazz.equals(NewFriendBean.class)) {
            return (E) clazz.cast(NewFriendBeanRealmProxy.a((NewFriendBean) obj, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }
}
