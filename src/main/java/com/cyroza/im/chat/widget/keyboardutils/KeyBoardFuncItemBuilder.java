/*
 * Builds the ordered list of function buttons for the chat keyboard's extra panel. The constructor
 * fills appsById with the built-in buttons, then adds the red-envelope and location buttons when
 * their plugins exist. It then removes ids based on chat type, user mode and the "videoUserType"
 * value. Last, it walks the configured items and appends buttons to apps in config order.
 * Configured items that name a built-in id are kept only if that id survived the filtering. Other
 * items get a shifted id and are registered with KeyBoardController. getApps clears appsById, so
 * addGomeItem called afterwards adds nothing.
 */
package com.cyroza.im.chat.widget.keyboardutils;

import android.text.TextUtils;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.chat.widget.bean.AppBean;
import com.cyroza.im.config.keyboardconfig.bean.GomeKeyBoardItem;
import com.cyroza.im.config.keyboardconfig.bean.GroupChatType;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardItem;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardSettingInfo;
import com.cyroza.im.config.keyboardconfig.controller.KeyBoardController;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description
 * <p>
 * 键盘工具类
 */
public class KeyBoardFuncItemBuilder {
    /**
     * apps只包含配置的按钮
     * 需要将按钮ID与对应的AppBean相关联
     */
    private HashMap<Integer, AppBean> appsById = new HashMap<>();
    /**
     * {@link #addGomeItem(GomeKeyBoardItem)}
     * {@link #addBoardItem(KeyBoardItem)}
     * 上述方法中添加App
     * 最终返回该数据给外部使用
     */
    private ArrayList<AppBean> apps;


    /**
     * The steps must stay in this order: addBoardItems reads appsById, so every put and remove has
     * to happen before it. Nothing is copied into apps until addBoardItems runs.
     */
    public KeyBoardFuncItemBuilder(KeyBoardSettingInfo settingInfo) {
        if (apps != null) {
            apps.clear();
        } else {
            apps = new ArrayList<>();
        }
        //配置默认按钮
        putDefaultApps();
        //动态获取插件按钮
        addPluginApps();
        //移除特定条件展示的按钮
        filterByChatType(settingInfo.getChatType());
        //添加配置的按钮数据
        addBoardItems(settingInfo.getBoardItems());
    }

    /**
     * 添加已存在插件对应的按钮
     */
    private void addPluginApps() {
        //附加红包插件
        if (IMPluginManager.getInstance().getRedEnvelopePlugin() != null) {
            // Ids 5 and 9 are left out of the default set, so these buttons exist only when the
            // plugin manager returns a plugin.
            appsById.put(5, new AppBean(5, R.drawable.im_chat_send_red_envelope_selector, "红包"));
        }


        //附加位置插件
        if (IMPluginManager.getInstance().getMapPlugin() != null) {
            appsById.put(9, new AppBean(9, R.drawable.im_chat_location_selector, "位置"));
        }
    }

    //移除聊天类型不需要显示的按钮
    private void filterByChatType(GroupChatType chatType) {
        // Switching on a null chat type throws NullPointerException. User mode 0 hides product
        // (16), and for video chat also coupon (17). Any other mode hides order (13) and browse
        // history (14).
        switch (chatType) {
            case VideoChatType:
                if (CurrentUserApi.getUserMode() == 0) {
                    appsById.remove(16);
                    appsById.remove(17);
                }else{
                    appsById.remove(13);
                    appsById.remove(14);
                }
                break;
            case CustomeType:
                if (CurrentUserApi.getUserMode() == 0) {
                    appsById.remove(16);
                }else{
                    appsById.remove(13);
                    appsById.remove(14);
                }
                break;
            default:
                break;
        }
        // Both checks can hit the same type. For "11", isBuyerUserType is true and
        // isSellerUserType is true, so 16 and 17 both go. For "9", neither check is true, so both
        // stay.
        String userType = CurrentUserApi.getValue(String.class, "videoUserType");
        if (isBuyerUserType(userType)) {
            appsById.remove(17);//优惠券
        }
        if (isSellerUserType(userType)) {
            appsById.remove(16);//商品
        }
    }

    /**
     * Only "11" and "12" count as seller; null or empty returns false.
     */
    private boolean isSellerUserType(String userType) {
        if (TextUtils.isEmpty(userType)) {
            return false;
        }
        return (userType.equals("11") || userType.equals("12"));
    }

    /**
     * A null or empty type counts as buyer, so the coupon button is hidden when no type is stored.
     */
    private boolean isBuyerUserType(String userType) {
        if (TextUtils.isEmpty(userType)) {
            return true;
        }
        return (!(userType.equals("9") || userType.equals("10") || userType.equals("15")));
    }

    /**
     * 添加配置的底部按钮
     */
    private void addBoardItems(List<KeyBoardItem> boardItems) {
        // With no configured items, apps stays empty, since only this method fills it.
        if (boardItems == null || boardItems.isEmpty()) {
            return;
        }
        for (KeyBoardItem item : boardItems) {
            if (item instanceof GomeKeyBoardItem) {
                addGomeItem((GomeKeyBoardItem) item);
            } else {
                addBoardItem(item);
            }
        }
    }

    private void addBoardItem(KeyBoardItem item) {
        // Negative keys are skipped. A key of 3 becomes id 103, and the controller entry uses the
        // same shifted id as the AppBean.
        if (item.key < 0) {
            return;
        }
        //item.key +100避免与自带的item.key重复，后续item.key增大需处理
        apps.add(new AppBean(item.key + 100, item.res, item.name));
        //同时put应用分发的具体实现类KeyBoardItem
        KeyBoardController.getInstance().putItem(item.key + 100, item);
    }

    /**
     * The same AppBean instance is added again if a gome_key appears twice in the config.
     */
    public void addGomeItem(GomeKeyBoardItem item) {
        //当appsById包含该按钮key时将按钮加入 保证定制功能只能选择相应自带按钮
        if (appsById.containsKey(item.gome_key)) {
            apps.add(appsById.get(item.gome_key));
            //设置回调类的 item可以响应点击或配置为弹框形式 设置回调类为空的适用于仅自带弹出框功能
            if (item.mListener != null || item.supportSelfClick) {
                // Items with no listener and no self-click support still show a button but get no
                // controller entry.
                KeyBoardController.getInstance().putItem(item.gome_key, item);
            }
        }
    }

    /**
     * 配置默认的所有按钮
     * 后续可根据条件动态移除某些按钮
     */
    private void putDefaultApps() {
        // Ids run from 1 to 17 with 5 and 9 left to addPluginApps. A filter step may remove any of
        // them before configured items are matched.
        appsById.put(1, new AppBean(1, R.drawable.im_plus_chat_image_selector, "图片"));
        appsById.put(2, new AppBean(2, R.drawable.im_shoot_video_selector, "拍视频"));
        appsById.put(3, new AppBean(3, R.drawable.im_chat_video_selector, "视频聊天"));
        appsById.put(4, new AppBean(4, R.drawable.im_chat_send_face_selector, "表情"));
        appsById.put(6, new AppBean(6, R.drawable.im_chat_send_burn_after_read_selector, "阅后即焚"));
        appsById.put(7, new AppBean(7, R.drawable.im_chat_card_selector, "个人名片"));
        appsById.put(8, new AppBean(8, R.drawable.im_chat_group_card_selector, "圈子名片"));
        appsById.put(10, new AppBean(10, R.drawable.im_chat_collect_selector,"我的收藏"));
        appsById.put(11, new AppBean(11, R.drawable.im_plus_chat_file_selector,"文件"));
        appsById.put(12, new AppBean(12, R.drawable.im_chat_take_picture_selector, "拍照"));
        appsById.put(13, new AppBean(13, R.drawable.im_chat_keyboard_order_selector, "我的订单"));
        appsById.put(14, new AppBean(14, R.drawable.im_chat_keyboard_footprint_selector, "我的浏览"));
        appsById.put(15, new AppBean(15, R.drawable.im_chat_video_guide_selector, "视频导购"));
        appsById.put(16, new AppBean(16, R.drawable.im_chat_keyboard_product_selector, "商品"));
        appsById.put(17, new AppBean(17, R.drawable.im_chat_keyboard_coupon_selector, "优惠券"));
    }

    /**
     * 移除按钮
     */
    public KeyBoardFuncItemBuilder removeById(int id) {
        // Removes only the first button with this id and returns the builder for chaining.
        for (int i = 0; i < apps.size(); i++) {
            if (id == apps.get(i).getId()) {
                apps.remove(i);
                break;
            }
        }
        return this;
    }

    /**
     * 返回配置好的按钮
     */
    public ArrayList<AppBean> getApps() {
        // 添加完后清理缓存 防止重复添加
        appsById.clear();
        // Returns the internal list itself, so a later removeById changes the list the caller
        // already holds.
        return apps;
    }
}
