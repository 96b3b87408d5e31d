package com.cyroza.im.chat.customexpression.task;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.im.chat.customexpression.interfaze.UserService;
import com.cyroza.im.chat.customexpression.model.PhoneContactBean;
import com.cyroza.im.chat.customexpression.model.PhoneContactsResultBean;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Singleton that reads the phone book off the main thread and reports recommended contacts through
 * a single listener.
 */
public class PhoneContactsManager {

    private static PhoneContactsManager instance;
    private OnGetContactsListener listener;
    private PhoneContactsManager() {
    }

    /**
     * Lazily created; the lock is taken only while no instance exists yet.
     */
    public static PhoneContactsManager getInstance() {
        if (instance == null) {
            synchronized (PhoneContactsManager.class) {
                if (instance == null) {
                    instance = new PhoneContactsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取通讯录联系人
     * 读取本地通讯录并上传到服务器，获取推荐联系人
     */
    public void fetchContacts(Context context,OnGetContactsListener listener) {
        // Only the latest listener is kept, so callbacks from an earlier fetch that is still
        // running go to the new listener.
        this.listener=listener;
        // The application context keeps the worker threads from holding on to an Activity.
        checkCacheThenLoad(context.getApplicationContext());
    }

    private void checkCacheThenLoad(final Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Both branches upload, so contacts are read and sent again whether or not a
                // cached value exists.
                String displayData = AppShare.getValue("contact","");
                if (!TextUtils.isEmpty(displayData)) {
                    PhoneContactsResultBean recommendList = new Gson().fromJson(displayData, PhoneContactsResultBean.class);
                    Log.d("PhoneContactsManager", "get data from db cache");
                    uploadContacts(context);
                } else { //本地没有数据，重传上去
                    uploadContacts(context);
                }
            }
        }).start();
    }

    private void uploadContacts(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PhoneContactBean contactBean=readLocalContacts(context);
                // Null or empty covers both a failed query, such as denied permission, and an
                // empty phone book, and both report the same message.
                if (contactBean!=null&&!ListUtils.isEmpty(contactBean.localContacts)){
                    UserService.fetchRecommendContacts(contactBean, new UserService.OnReqbackListener() {
                        @Override
                        public void onSuccess(List<PhoneContactsResultBean.PhoneContactBean> recommendContacts) {
                            if (listener!=null){
                                listener.onSuccess(recommendContacts);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            if (listener!=null){
                                // The server message is dropped, so the listener always gets this
                                // fixed text.
                                listener.onFailure("您已拒绝授权或者通讯录中没有联系人");
                            }
                        }
                    });
                }else {
                    if (listener!=null){
                        // Runs on the worker thread started above, not the main thread.
                        listener.onFailure("您已拒绝授权或者通讯录中没有联系人");
                    }
                }

            }
        }).start();

    }

    /**
     * 读取本地的联系人
     */
    public PhoneContactBean readLocalContacts(Context context) {
        // 取得电话本中开始一项的光标
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER, // 手机号码
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, // 联系人名字
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI};// 联系人头像
        // Returns null when the query throws or yields no cursor or no rows. Otherwise the bean
        // may still hold no contacts if every number was filtered out.
        Cursor cursor;
        try {
            cursor = context
                    .getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            projection, null, null, null);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (cursor == null) {
            return null;
        } else if (!cursor.moveToFirst()) {
            return null;
        } else {
            String preId = "";
            PhoneContactBean phoneBean = new PhoneContactBean();
            phoneBean.nickName = CurrentUserApi.getNickName();
            String referralCode = CurrentUserApi.getValue(String.class,
                    "referralCode");
            phoneBean.referralCode = referralCode;
            int order = 1;
            // 循环遍历
            do {
                // 得到手机号码
                String phoneNumber = cursor.getString(1);
                phoneNumber = normalizePhone(phoneNumber);
                // Skips numbers that fail normalization or equal the user's own stored PHONE.
                // Skipped rows leave preId and order untouched.
                if (!TextUtils.isEmpty(phoneNumber)
                        && !TextUtils.equals(phoneNumber,
                        AppShare.getValue("PHONE", "").trim())) {

                    PhoneContactBean.LocalContact localBean = new PhoneContactBean.LocalContact();
                    localBean.mobile = phoneNumber;

                    // 得到联系人ID
                    String contactId = cursor.getString(0);
                    // 得到联系人名称
                    String name = cursor.getString(2);
                    // Consecutive rows with the same CONTACT_ID are numbered, so a contact with
                    // two numbers becomes "name(1)" and "name(2)". This needs one contact's rows
                    // to be adjacent, and the query passes no sort order.
                    if (TextUtils.equals(preId, contactId)) {
                        order++;
                        if (order == 2) {
                            String value = name + "(" + "1" + ")";
                            // Order 2 means the previous added entry is this same contact, so this
                            // renames it to the "(1)" form.
                            if (phoneBean.localContacts.size() > 0) {
                                phoneBean.localContacts
                                        .get(phoneBean.localContacts.size() - 1).name = value;
                            }
                        }
                        name = name + "(" + order + ")";
                    } else {
                        order = 1;
                        preId = contactId;
                    }
                    // Runs after the suffix is added, so only an unsuffixed empty name gets the
                    // placeholder.
                    name = fallbackPhone(name);
                    localBean.name = name;
                    phoneBean.localContacts.add(localBean);
                }
            } while (cursor.moveToNext());

            cursor.close();
            return phoneBean;
        }
    }

    /**
     * 号码规范化
     *
     * @return 如果数字不满11位或者不以1开头返回null
     */
    public String normalizePhone(String phoneNumberOriginal) {

        if (TextUtils.isEmpty(phoneNumberOriginal))
            return null;
        String phoneNumber = stripNonDigits(phoneNumberOriginal);
        if (phoneNumber.length() < 11)
            return null;
        // Keeps the last 11 digits, so a country prefix is dropped: "+86 138-0013-8000" gives
        // "8613800138000" and then "13800138000". Fewer than 11 digits, or a first kept digit
        // other than 1, returns null.
        phoneNumber = phoneNumber.substring(phoneNumber.length() - 11);
        if (!phoneNumber.startsWith("1"))
            return null;

        return phoneNumber;
    }

    public String fallbackPhone(String phone) {
        // An eleven-zero placeholder, so every uploaded contact has a non-empty name.
        return TextUtils.isEmpty(phone) ? "00000000000" : phone;
    }

    public String stripNonDigits(String input) {
        // Removes every non-digit, e.g. "(010) 1234" becomes "0101234". Null input would throw, so
        // normalizePhone checks for empty first.
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(input);
        input = m.replaceAll("").trim();
        return input;
    }

    public interface OnGetContactsListener {
        void onSuccess(List<PhoneContactsResultBean.PhoneContactBean> recommendContacts);

        void onFailure(String msg);
    }
}
