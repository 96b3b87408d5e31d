package com.cyroza.im.dao;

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

/**
 * The model classes of the per-user IM Realm ("im_&lt;userId&gt;", see IMDBHelper); io.realm.ImModulesMediator
 * serves them.
 */
@RealmModule(classes = {SingleUserInfoRealm.class, GPullTimeRealm.class, CustomerServiceUserInfoDb.class,
        GMemberExitPullTimeRealm.class, CustomerServiceInfoDb.class, GMemberPullTimeRealm.class, Face.class,
        OriginalImage.class, GomeNumberRealm.class, GroupMemberRealm.class, GroupInfoRealm.class, FaceGroup.class,
        CustomExpressionRealm.class, GomeNumberListPullTimeRealm.class})
public class ImModules {
}
