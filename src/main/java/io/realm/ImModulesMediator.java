/*
 * Routes Realm's per-model work (table creation, schema validation, table-name lookup, proxy
 * construction, copying into a Realm and detached copying) to the generated proxy class for each
 * of fourteen model classes. Every method walks a fixed if-else chain that compares a Class
 * against those models and calls the matching proxy's static method or constructor. An unmatched
 * class always ends in the exception from getMissingProxyClassException. The static modelClasses
 * set is built once at class load and is the shared list that getModelClasses hands out. The first
 * four methods call checkClass before dispatch; the two copy methods derive the class from the
 * object instead.
 */
package io.realm;

import com.cyroza.im.business.single.bean.SingleUserInfoRealm;
import com.cyroza.im.chat.chat.bean.OriginalImage;
import com.cyroza.im.chat.customexpression.db.CustomExpressionRealm;
import com.cyroza.im.chat.face.bean.Face;
import com.cyroza.im.chat.face.bean.FaceGroup;
import com.cyroza.im.customerservice.db.bean.CustomerServiceInfoDb;
import com.cyroza.im.customerservice.db.bean.CustomerServiceUserInfoDb;
import com.cyroza.im.dao.realm.GMemberExitPullTimeRealm;
import com.cyroza.im.dao.realm.GMemberPullTimeRealm;
import com.cyroza.im.dao.realm.GPullTimeRealm;
import com.cyroza.im.dao.realm.GomeNumberListPullTimeRealm;
import com.cyroza.im.dao.realm.GomeNumberRealm;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.dao.realm.GroupMemberRealm;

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

@RealmModule
class ImModulesMediator extends RealmProxyMediator {

    /**
     * Built once when the class loads and shared by every caller of getModelClasses; nothing in
     * this class changes it afterwards.
     */
    private static final Set<Class<? extends RealmObject>> modelClasses;
    static {
        // A HashSet ignores a repeated add, and its iteration order does not follow the order of
        // the add calls below, so callers cannot rely on model order from this set.
        Set<Class<? extends RealmObject>> set = new HashSet<Class<? extends RealmObject>>();
        set.add(SingleUserInfoRealm.class);
        set.add(GPullTimeRealm.class);
        set.add(CustomerServiceUserInfoDb.class);
        set.add(GMemberExitPullTimeRealm.class);
        set.add(CustomerServiceInfoDb.class);
        set.add(GMemberPullTimeRealm.class);
        set.add(Face.class);
        set.add(OriginalImage.class);
        set.add(GomeNumberRealm.class);
        set.add(GroupMemberRealm.class);
        set.add(GroupInfoRealm.class);
        set.add(FaceGroup.class);
        set.add(CustomExpressionRealm.class);
        set.add(GomeNumberListPullTimeRealm.class);
        // Through the unmodifiable view, add or remove calls throw UnsupportedOperationException.
        // The backing HashSet is only reachable through the local variable, which goes out of
        // scope at the end of this block.
        modelClasses = Collections.unmodifiableSet(set);
    }

    @Override
    public Table createTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        // checkClass runs before any comparison, so whatever it rejects never reaches the
        // branches.
        checkClass(clazz);
        // Branches use equals on the exact Class rather than isAssignableFrom, so only a listed
        // model class matches; a subclass such as a proxy class matches none. The classes are
        // distinct, so branch order only sets the cost. GomeNumberListPullTimeRealm, the last
        // branch, needs fourteen comparisons, and an unlisted class fails all fourteen before the
        // exception.
        if (clazz.equals(SingleUserInfoRealm.class)) {
            return SingleUserInfoRealmRealmProxy.initTable(transaction);
        } else if (clazz.equals(GPullTimeRealm.class)) {
            return GPullTimeRealmRealmProxy.a(transaction);
        } else if (clazz.equals(CustomerServiceUserInfoDb.class)) {
            return CustomerServiceUserInfoDbRealmProxy.a(transaction);
        } else if (clazz.equals(GMemberExitPullTimeRealm.class)) {
            return GMemberExitPullTimeRealmRealmProxy.createTable(transaction);
        } else if (clazz.equals(CustomerServiceInfoDb.class)) {
            return CustomerServiceInfoDbRealmProxy.initTable(transaction);
        } else if (clazz.equals(GMemberPullTimeRealm.class)) {
            return GMemberPullTimeRealmRealmProxy.a(transaction);
        } else if (clazz.equals(Face.class)) {
            return FaceRealmProxy.initTable(transaction);
        } else if (clazz.equals(OriginalImage.class)) {
            return OriginalImageRealmProxy.a(transaction);
        } else if (clazz.equals(GomeNumberRealm.class)) {
            return GomeNumberRealmRealmProxy.createTable(transaction);
        } else if (clazz.equals(GroupMemberRealm.class)) {
            return GroupMemberRealmRealmProxy.createTable(transaction);
        } else if (clazz.equals(GroupInfoRealm.class)) {
            return GroupInfoRealmRealmProxy.a(transaction);
        } else if (clazz.equals(FaceGroup.class)) {
            return FaceGroupRealmProxy.initTable(transaction);
        } else if (clazz.equals(CustomExpressionRealm.class)) {
            return CustomExpressionRealmRealmProxy.createTable(transaction);
        } else if (clazz.equals(GomeNumberListPullTimeRealm.class)) {
            return GomeNumberListPullTimeRealmRealmProxy.createTable(transaction);
        } else {
            // getMissingProxyClassException returns the exception and this line throws it, so
            // createTable never returns null; each chain below ends the same way.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The result is the matching proxy's ColumnInfo. This is the same type that newInstance passes
     * to each proxy constructor, so a caller can validate a table and then build proxies from what
     * comes back.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        checkClass(clazz);
        if (clazz.equals(SingleUserInfoRealm.class)) {
            return SingleUserInfoRealmRealmProxy.validateTable(transaction);
        } else if (clazz.equals(GPullTimeRealm.class)) {
            return GPullTimeRealmRealmProxy.b(transaction);
        } else if (clazz.equals(CustomerServiceUserInfoDb.class)) {
            return CustomerServiceUserInfoDbRealmProxy.b(transaction);
        } else if (clazz.equals(GMemberExitPullTimeRealm.class)) {
            return GMemberExitPullTimeRealmRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CustomerServiceInfoDb.class)) {
            return CustomerServiceInfoDbRealmProxy.validateTable(transaction);
        } else if (clazz.equals(GMemberPullTimeRealm.class)) {
            return GMemberPullTimeRealmRealmProxy.b(transaction);
        } else if (clazz.equals(Face.class)) {
            return FaceRealmProxy.validateTable(transaction);
        } else if (clazz.equals(OriginalImage.class)) {
            return OriginalImageRealmProxy.b(transaction);
        } else if (clazz.equals(GomeNumberRealm.class)) {
            return GomeNumberRealmRealmProxy.validateTable(transaction);
        } else if (clazz.equals(GroupMemberRealm.class)) {
            return GroupMemberRealmRealmProxy.validateTable(transaction);
        } else if (clazz.equals(GroupInfoRealm.class)) {
            return GroupInfoRealmRealmProxy.b(transaction);
        } else if (clazz.equals(FaceGroup.class)) {
            return FaceGroupRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CustomExpressionRealm.class)) {
            return CustomExpressionRealmRealmProxy.validateTable(transaction);
        } else if (clazz.equals(GomeNumberListPullTimeRealm.class)) {
            return GomeNumberListPullTimeRealmRealmProxy.validateTable(transaction);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getTableName(Class<? extends RealmObject> clazz) {
        // The name comes only from the proxy class; this mediator holds no table-name strings of
        // its own.
        checkClass(clazz);
        if (clazz.equals(SingleUserInfoRealm.class)) {
            return SingleUserInfoRealmRealmProxy.getTableName();
        } else if (clazz.equals(GPullTimeRealm.class)) {
            return GPullTimeRealmRealmProxy.a();
        } else if (clazz.equals(CustomerServiceUserInfoDb.class)) {
            return CustomerServiceUserInfoDbRealmProxy.a();
        } else if (clazz.equals(GMemberExitPullTimeRealm.class)) {
            return GMemberExitPullTimeRealmRealmProxy.getTableName();
        } else if (clazz.equals(CustomerServiceInfoDb.class)) {
            return CustomerServiceInfoDbRealmProxy.getTableName();
        } else if (clazz.equals(GMemberPullTimeRealm.class)) {
            return GMemberPullTimeRealmRealmProxy.a();
        } else if (clazz.equals(Face.class)) {
            return FaceRealmProxy.getTableName();
        } else if (clazz.equals(OriginalImage.class)) {
            return OriginalImageRealmProxy.a();
        } else if (clazz.equals(GomeNumberRealm.class)) {
            return GomeNumberRealmRealmProxy.getTableName();
        } else if (clazz.equals(GroupMemberRealm.class)) {
            return GroupMemberRealmRealmProxy.getTableName();
        } else if (clazz.equals(GroupInfoRealm.class)) {
            return GroupInfoRealmRealmProxy.a();
        } else if (clazz.equals(FaceGroup.class)) {
            return FaceGroupRealmProxy.getTableName();
        } else if (clazz.equals(CustomExpressionRealm.class)) {
            return CustomExpressionRealmRealmProxy.getTableName();
        } else if (clazz.equals(GomeNumberListPullTimeRealm.class)) {
            return GomeNumberListPullTimeRealmRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Each branch builds a new proxy from the given columnInfo. clazz.cast checks at run time that
     * the proxy is an instance of E and throws ClassCastException otherwise, so a returned value
     * always has the requested type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmObject> E newInstance(Class<E> clazz, ColumnInfo columnInfo) {
        checkClass(clazz);
        if (clazz.equals(SingleUserInfoRealm.class)) {
            return clazz.cast(new SingleUserInfoRealmRealmProxy(columnInfo));
        } else if (clazz.equals(GPullTimeRealm.class)) {
            return clazz.cast(new GPullTimeRealmRealmProxy(columnInfo));
        } else if (clazz.equals(CustomerServiceUserInfoDb.class)) {
            return clazz.cast(new CustomerServiceUserInfoDbRealmProxy(columnInfo));
        } else if (clazz.equals(GMemberExitPullTimeRealm.class)) {
            return clazz.cast(new GMemberExitPullTimeRealmRealmProxy(columnInfo));
        } else if (clazz.equals(CustomerServiceInfoDb.class)) {
            return clazz.cast(new CustomerServiceInfoDbRealmProxy(columnInfo));
        } else if (clazz.equals(GMemberPullTimeRealm.class)) {
            return clazz.cast(new GMemberPullTimeRealmRealmProxy(columnInfo));
        } else if (clazz.equals(Face.class)) {
            return clazz.cast(new FaceRealmProxy(columnInfo));
        } else if (clazz.equals(OriginalImage.class)) {
            return clazz.cast(new OriginalImageRealmProxy(columnInfo));
        } else if (clazz.equals(GomeNumberRealm.class)) {
            return clazz.cast(new GomeNumberRealmRealmProxy(columnInfo));
        } else if (clazz.equals(GroupMemberRealm.class)) {
            return clazz.cast(new GroupMemberRealmRealmProxy(columnInfo));
        } else if (clazz.equals(GroupInfoRealm.class)) {
            return clazz.cast(new GroupInfoRealmRealmProxy(columnInfo));
        } else if (clazz.equals(FaceGroup.class)) {
            return clazz.cast(new FaceGroupRealmProxy(columnInfo));
        } else if (clazz.equals(CustomExpressionRealm.class)) {
            return clazz.cast(new CustomExpressionRealmRealmProxy(columnInfo));
        } else if (clazz.equals(GomeNumberListPullTimeRealm.class)) {
            return clazz.cast(new GomeNumberListPullTimeRealmRealmProxy(columnInfo));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Hands back the same shared unmodifiable set on every call, not a copy.
     */
    @Override
    public Set<Class<? extends RealmObject>> getModelClasses() {
        return modelClasses;
    }

    /**
     * There is no checkClass call here; the class is read from the object itself. The raw Class
     * and the (E) casts are what the unchecked suppression covers. The update flag and cache go to
     * the proxy unchanged, so whether an existing row is updated and whether already-copied
     * objects are reused is decided there.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmObject> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // A managed object is a RealmObjectProxy whose runtime class is the proxy, so its
        // superclass is used; a plain model object keeps its own class. A proxy therefore matches
        // a branch only if its direct superclass is the listed model. A null obj fails instanceof
        // and then throws NullPointerException at getClass.
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();
        if (clazz.equals(SingleUserInfoRealm.class)) {
            // The cast of obj to the model type rests on the branch test: either obj's own class
            // or its proxy's superclass equals that type.
            return (E) clazz.cast(SingleUserInfoRealmRealmProxy.copyOrUpdate(realm, (SingleUserInfoRealm) obj, update, cache));
        } else if (clazz.equals(GPullTimeRealm.class)) {
            return (E) clazz.cast(GPullTimeRealmRealmProxy.a(realm, (GPullTimeRealm) obj, update, cache));
        } else if (clazz.equals(CustomerServiceUserInfoDb.class)) {
            return (E) clazz.cast(CustomerServiceUserInfoDbRealmProxy.a(realm, (CustomerServiceUserInfoDb) obj, update, cache));
        } else if (clazz.equals(GMemberExitPullTimeRealm.class)) {
            return (E) clazz.cast(GMemberExitPullTimeRealmRealmProxy.copyOrUpdate(realm, (GMemberExitPullTimeRealm) obj, update, cache));
        } else if (clazz.equals(CustomerServiceInfoDb.class)) {
            return (E) clazz.cast(CustomerServiceInfoDbRealmProxy.copyOrUpdate(realm, (CustomerServiceInfoDb) obj, update, cache));
        } else if (clazz.equals(GMemberPullTimeRealm.class)) {
            return (E) clazz.cast(GMemberPullTimeRealmRealmProxy.a(realm, (GMemberPullTimeRealm) obj, update, cache));
        } else if (clazz.equals(Face.class)) {
            return (E) clazz.cast(FaceRealmProxy.copyOrUpdate(realm, (Face) obj, update, cache));
        } else if (clazz.equals(OriginalImage.class)) {
            return (E) clazz.cast(OriginalImageRealmProxy.a(realm, (OriginalImage) obj, update, cache));
        } else if (clazz.equals(GomeNumberRealm.class)) {
            return (E) clazz.cast(GomeNumberRealmRealmProxy.copyOrUpdate(realm, (GomeNumberRealm) obj, update, cache));
        } else if (clazz.equals(GroupMemberRealm.class)) {
            return (E) clazz.cast(GroupMemberRealmRealmProxy.copyOrUpdate(realm, (GroupMemberRealm) obj, update, cache));
        } else if (clazz.equals(GroupInfoRealm.class)) {
            return (E) clazz.cast(GroupInfoRealmRealmProxy.a(realm, (GroupInfoRealm) obj, update, cache));
        } else if (clazz.equals(FaceGroup.class)) {
            return (E) clazz.cast(FaceGroupRealmProxy.copyOrUpdate(realm, (FaceGroup) obj, update, cache));
        } else if (clazz.equals(CustomExpressionRealm.class)) {
            return (E) clazz.cast(CustomExpressionRealmRealmProxy.copyOrUpdate(realm, (CustomExpressionRealm) obj, update, cache));
        } else if (clazz.equals(GomeNumberListPullTimeRealm.class)) {
            return (E) clazz.cast(GomeNumberListPullTimeRealmRealmProxy.copyOrUpdate(realm, (GomeNumberListPullTimeRealm) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The object is copied through its proxy's static copy method with maxDepth and cache passed
     * straight through. The literal 0 placed before maxDepth is the same in every branch, so every
     * proxy starts from the same value for that argument.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmObject> E createDetachedCopy(E obj, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // The superclass is taken without the instanceof test used in copyOrUpdate, so obj is
        // expected to be a proxy. For a plain model object, the superclass is whatever the model
        // extends. It matches a branch only if that is itself a listed model; otherwise the chain
        // throws. A null obj throws NullPointerException here.
        Class clazz = obj.getClass().getSuperclass();
        if (clazz.equals(SingleUserInfoRealm.class)) {
            return (E) clazz.cast(SingleUserInfoRealmRealmProxy.createDetachedCopy((SingleUserInfoRealm) obj, 0, maxDepth, cache));
        } else if (clazz.equals(GPullTimeRealm.class)) {
            return (E) clazz.cast(GPullTimeRealmRealmProxy.a((GPullTimeRealm) obj, 0, maxDepth, cache));
        } else if (clazz.equals(CustomerServiceUserInfoDb.class)) {
            return (E) clazz.cast(CustomerServiceUserInfoDbRealmProxy.a((CustomerServiceUserInfoDb) obj, 0, maxDepth, cache));
        } else if (clazz.equals(GMemberExitPullTimeRealm.class)) {
            return (E) clazz.cast(GMemberExitPullTimeRealmRealmProxy.createDetachedCopy((GMemberExitPullTimeRealm) obj, 0, maxDepth, cache));
        } else if (clazz.equals(CustomerServiceInfoDb.class)) {
            return (E) clazz.cast(CustomerServiceInfoDbRealmProxy.createDetachedCopy((CustomerServiceInfoDb) obj, 0, maxDepth, cache));
        } else if (clazz.equals(GMemberPullTimeRealm.class)) {
            return (E) clazz.cast(GMemberPullTimeRealmRealmProxy.a((GMemberPullTimeRealm) obj, 0, maxDepth, cache));
        } else if (clazz.equals(Face.class)) {
            return (E) clazz.cast(FaceRealmProxy.createDetachedCopy((Face) obj, 0, maxDepth, cache));
        } else if (clazz.equals(OriginalImage.class)) {
            return (E) clazz.cast(OriginalImageRealmProxy.a((OriginalImage) obj, 0, maxDepth, cache));
        } else if (clazz.equals(GomeNumberRealm.class)) {
            return (E) clazz.cast(GomeNumberRealmRealmProxy.createDetachedCopy((GomeNumberRealm) obj, 0, maxDepth, cache));
        } else if (clazz.equals(GroupMemberRealm.class)) {
            return (E) clazz.cast(GroupMemberRealmRealmProxy.createDetachedCopy((GroupMemberRealm) obj, 0, maxDepth, cache));
        } else if (clazz.equals(GroupInfoRealm.class)) {
            return (E) clazz.cast(GroupInfoRealmRealmProxy.a((GroupInfoRealm) obj, 0, maxDepth, cache));
        } else if (clazz.equals(FaceGroup.class)) {
            return (E) clazz.cast(FaceGroupRealmProxy.createDetachedCopy((FaceGroup) obj, 0, maxDepth, cache));
        } else if (clazz.equals(CustomExpressionRealm.class)) {
            return (E) clazz.cast(CustomExpressionRealmRealmProxy.createDetachedCopy((CustomExpressionRealm) obj, 0, maxDepth, cache));
        } else if (clazz.equals(GomeNumberListPullTimeRealm.class)) {
            return (E) clazz.cast(GomeNumberListPullTimeRealmRealmProxy.createDetachedCopy((GomeNumberListPullTimeRealm) obj, 0, maxDepth, cache));
        } else {
            // Reached only when the superclass is none of the fourteen models. No fallback copy is
            // attempted, so an unexpected type surfaces as this exception rather than a partial
            // copy.
            throw getMissingProxyClassException(clazz);
        }
    }
}
