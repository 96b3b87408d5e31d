/*
 * Assembles KeyBoardSettingInfo objects that say which function entries a chat keyboard holds and
 * in what order. Every public builder hands item work to a private RealBuilder. Its add methods
 * ask the KeyBoardController singleton for an item by key constant and append it, so call order is
 * list order. Builder keeps the chat type, default listener and voice flag in its own fields and
 * copies them, with the item list, in build(). DefautBuilder fills the list from DefautConfig,
 * which picks entries by chat type and by the current app value from IMConfigManager. The typed
 * subclasses fix the chat type in their constructors and expose only the add methods suited to it.
 */
package com.cyroza.im.config.keyboardconfig.builder;

import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.keyboardconfig.bean.GomeKeyBoardItem;
import com.cyroza.im.config.keyboardconfig.bean.GroupChatType;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardItem;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardSettingInfo;
import com.cyroza.im.config.keyboardconfig.controller.KeyBoardController;

import java.util.ArrayList;
import java.util.List;

/**
 * 键盘配置文件设定
 */
public class KeyBoardBuilder {

    //按会话类型生成默认配置
    private static class DefautConfig extends RealBuilder {

        /**
         * Runs a fixed if/else chain on identity comparison. Any value not matched earlier reaches
         * the final branch: SingleChatType, GroupChatType and also null, which throws nothing
         * here.
         */
        public DefautConfig(GroupChatType chatType) {

            //视频聊天
            if (chatType == GroupChatType.VideoChatType) {

                // Video layout: five fixed entries, then two store entries chosen by the app check
                // below, seven items in total.
                addImage()
                        .addTakePhoto()
                        .addVideoGuide()
                        .addLocation()
                        .addChatFile();

                // 当前应用标识为 6 时展示商品入口
                if (IMConfigManager.getInstance().getCurrentApp() == 6) {
                    // Product and coupon are appended after chat file, as the sixth and seventh
                    // entries.
                    addProduct()
                            .addCoupon();
                }else {
                    // Any other app value gets order and footprint in place of product and coupon,
                    // keeping the count at seven.
                    addOrder()
                            .addFootPrint();
                }



            }else if (chatType == GroupChatType.TalkToSelfType) {//和自己聊天

                // Self chat gets seven entries and, unlike the final branch, no chat video, face,
                // red envelope or burn-after-read entry.
                addImage()
                        .addShootVideo()
                        .addLocation()
                        .addSingleCard()
                        .addGroupCard()
                        .addCollect()
                        .addChatFile();
            }else if (chatType == GroupChatType.CustomeType) {

                // Custom layout is image and take photo, then either a single product entry (app
                // 6) or order plus footprint, then location. That gives four or five items.
                addImage()
                .addTakePhoto();

                if (IMConfigManager.getInstance().getCurrentApp() == 6) {
                    addProduct();
                }else {
                    addOrder()
                        .addFootPrint();
                }

                // Location is added after the app-dependent entries, so it sits last here, unlike
                // the video layout where it comes before them.
                addLocation();


            }else {
                // Shared by single chat, group chat and null. Ten entries in all: image, shoot
                // video, one chat-type entry, then the seven added below.
                addImage()
                        .addShootVideo();

                // Only SingleChatType gets chat video in the third slot; GroupChatType and null
                // get send face there instead.
                if (chatType == GroupChatType.SingleChatType) {
                    addChatVideo();
                }else {
                    addSendFace();
                }


                addRedEnvelope()
                        .addBurnAfterRead()
                        .addSingleCard()
                        .addGroupCard()
                        .addLocation()
                        .addCollect()
                        .addChatFile();


            }
        }

        @Override
        public boolean isVoiceSupport() {
            // Always true, ignoring the inherited field and setVoiceSupport, so DefautBuilder
            // always copies true into its own voice flag.
            return true;
        }
    }

    /**
     * 真实的键盘Builder类
     * <br/>添加不同功能项目的按钮
     */
    private static class RealBuilder {
        /**
         * Entries in insertion order with no duplicate check, so calling addImage twice yields two
         * image entries.
         */
        private List<KeyBoardItem> mList;

        /**
         * Starts true and is returned by isVoiceSupport, which DefautConfig overrides so this
         * field no longer matters there.
         */
        private boolean mVoiceSupport = true;

        public RealBuilder() {
            mList = new ArrayList<>();
        }

        public RealBuilder addImage() {
            // Each add method works this way: the controller builds the item for one key constant
            // and it is appended at the end of the list.
            mList.add(KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_IMAGE));
            return this;
        }

        public RealBuilder addShootVideo() {
            mList.add(KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_SHOOT_VIDEO));
            return this;
        }

        public RealBuilder addChatVideo() {
            mList.add(KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_CHAT_VIDEO));
            return this;
        }

        public RealBuilder addSendFace() {
            mList.add(KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_SEND_FACE));
            return this;
        }

        public RealBuilder addRedEnvelope() {
            mList.add(KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_RED_ENVELOPE));
            return this;
        }


        public RealBuilder addBurnAfterRead() {
            mList.add(KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_BURN_AFTER_READ));
            return this;
        }

        public RealBuilder addSingleCard() {
            mList.add(KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_SINGLE_CARD));
            return this;
        }

        public RealBuilder addGroupCard() {
            mList.add(KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_GROUP_CARD));
            return this;
        }

        public RealBuilder addLocation() {
            mList.add(KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_LOCATION));
            return this;
        }

        public RealBuilder addCollect() {
            mList.add(KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_COLLECT));
            return this;
        }

        public RealBuilder addChatFile() {
            mList.add(KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_CHAT_FILE));
            return this;
        }

        public RealBuilder addTakePhoto() {
            mList.add(KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_TAKE_PHOTO));
            return this;
        }

        public RealBuilder addOrder() {
            mList.add(KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_MY_ORDER));
            return this;
        }

        public RealBuilder addOrder(OnKeyBoardClickListener mListener) {
            // Sets the item's own listener after creation, overwriting whatever listener the
            // controller placed on it; passing null clears it.
            KeyBoardItem keyBoardItem = KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_MY_ORDER);
            keyBoardItem.mListener = mListener;
            mList.add(keyBoardItem);
            return this;
        }

        public RealBuilder addFootPrint() {
            mList.add(KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_FOOTPRINT));
            return this;
        }

        public RealBuilder addVideoGuide() {
            mList.add(KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_VEDIOGUIDE));
            return this;
        }

        public RealBuilder addProduct() {
            mList.add(KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_PRODUCT));
            return this;
        }

        public RealBuilder addProduct(OnKeyBoardClickListener mListener) {
            // Same pattern as addOrder with a listener, for the product entry.
            KeyBoardItem keyBoardItem = KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_PRODUCT);
            keyBoardItem.mListener = mListener;
            mList.add(keyBoardItem);
            return this;
        }

        public RealBuilder addCoupon() {
            mList.add(KeyBoardController.getInstance().createItem(GomeKeyBoardItem.KEY_COUPON));
            return this;
        }


        /**
         * Returns the live list rather than a copy, so later additions are visible to anyone
         * holding this reference.
         */
        public List<KeyBoardItem> getBuildConfig() {
            return mList;
        }


        /**
         * 添加自定义按钮
         *
         * @param keyBoardItem
         * @return
         */
        public RealBuilder addFunctionView(KeyBoardItem keyBoardItem) {
            // Appends the caller's item as is; a null item is stored too, since ArrayList accepts
            // null.
            mList.add(keyBoardItem);
            return this;
        }

        /**
         * 添加自定义按钮数组
         * @param keyBoardItems
         * @return
         */
        public RealBuilder addFunctionView(List<KeyBoardItem> keyBoardItems) {
            // Appends in the given list's order; a null list makes addAll throw
            // NullPointerException.
            mList.addAll(keyBoardItems);
            return this;
        }

        /**
         * 添加按钮的点击事件
         *
         * @param key
         * @param resId
         * @param name
         * @param listener
         * @return
         */
        public RealBuilder addFunctionView(int key, int resId, String name, OnKeyBoardClickListener listener) {
            // Builds a plain item without the controller, so supportSelfClick keeps its default
            // false.
            KeyBoardItem item = new KeyBoardItem();
            item.res = resId;
            item.name = name;
            item.mListener = listener;
            item.key = key;
            mList.add(item);
            return this;
        }

        public boolean isVoiceSupport() {
            return mVoiceSupport;
        }

        public void setVoiceSupport(boolean voiceSupport) {
            mVoiceSupport = voiceSupport;
        }

    }



    /**
     * Base builder: entries collect in mRealBuilder and keyboard-wide settings in its own fields
     * until build() is called.
     */
    public static class Builder {
        /**
         * Protected so subclasses can call the typed add methods; every entry added through any
         * builder lands here.
         */
        protected RealBuilder mRealBuilder;
        private List<KeyBoardItem> mList;
        /**
         * Stays null for a plain Builder unless setChatType is called.
         */
        private GroupChatType mChatType;
        /**
         * Null until setKeyBoardListener is called; build copies it into the info as the default
         * listener.
         */
        private OnKeyBoardClickListener mListener;
        /**
         * Starts true; DefautBuilder overwrites it with DefautConfig's value.
         */
        private boolean mVoiceSupport = true;

        public Builder() {
            mList = new ArrayList<>();
            mRealBuilder = new RealBuilder();
        }

        /**
         * 添加自定义按钮
         *
         * @param keyBoardItem
         * @return
         */
        public Builder addFunctionView(KeyBoardItem keyBoardItem) {
            // These overloads return Builder, so chaining after one loses the subclass's typed add
            // methods unless the result is cast.
            mRealBuilder.addFunctionView(keyBoardItem);
            return this;
        }

        /**
         * 添加自定义按钮
         *
         * @param keyBoardItems
         * @return
         */
        public Builder addFunctionView(List<KeyBoardItem> keyBoardItems) {
            mRealBuilder.addFunctionView(keyBoardItems);
            return this;
        }

        /**
         * 添加自定义按钮的点击事件
         * @param key
         * @param resId
         * @param name
         * @param listener
         * @return
         */
        public Builder addFunctionView(int key, int resId, String name, OnKeyBoardClickListener listener) {
            mRealBuilder.addFunctionView(key, resId, name, listener);
            return this;
        }

        public OnKeyBoardClickListener getListener() {
            return mListener;
        }

        /**
         * 设置默认的点击事件
         *
         * @param listener
         * @return
         */
        public Builder setKeyBoardListener(OnKeyBoardClickListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setVoiceSupport(boolean voiceSupport) {
            mVoiceSupport = voiceSupport;
            return this;
        }

        public GroupChatType getChatType() {
            return mChatType;
        }

        /**
         * Returns void, so it cannot be chained; the subclasses call it from their constructors.
         */
        public void setChatType(GroupChatType chatType) {
            mChatType = chatType;
        }

        /**
         * Each call creates a new info that shares the same item list. Entries added after build,
         * or before a second build, therefore also show up in earlier infos.
         */
        public KeyBoardSettingInfo build() {
            KeyBoardSettingInfo info = new KeyBoardSettingInfo();
            info.setChatType(getChatType());
            // Hands over mRealBuilder's list by reference, not a copy.
            info.setBoardItems(mRealBuilder.getBuildConfig());
            info.setListener(mListener);
            info.setVoiceSupport(mVoiceSupport);
            return info;
        }


    }

    /**
     * 默认建造者
     */
    public final static class DefautBuilder extends Builder {

        /**
         * Fills a separate DefautConfig, then copies its items into this builder's own
         * RealBuilder. That list starts empty, so the default entries come before any added
         * afterwards.
         */
        public DefautBuilder(GroupChatType chatType) {
            super();
            DefautConfig config = new DefautConfig(chatType);
            addFunctionView(config.getBuildConfig());
            setChatType(chatType);
            // DefautConfig always reports true, so voice support is on unless setVoiceSupport is
            // called after construction.
            setVoiceSupport(config.isVoiceSupport());

        }
    }

    /**
     * 单聊
     */
    public final static class SingleBuilder extends Builder{

        /**
         * Fixes the chat type to single chat; the list starts empty and only the add methods
         * below, plus addFunctionView, fill it.
         */
        public SingleBuilder() {
            super();
            setChatType(GroupChatType.SingleChatType);
        }

        /**
         * Each method appends one entry through mRealBuilder and returns this builder typed as
         * SingleBuilder, so chaining keeps these methods.
         */
        public SingleBuilder addImage() {
            mRealBuilder.addImage();
            return this;
        }

        public SingleBuilder addShootVideo() {
            mRealBuilder.addShootVideo();
            return this;
        }

        public SingleBuilder addChatVideo() {
            mRealBuilder.addChatVideo();
            return this;
        }


        public SingleBuilder addRedEnvelope() {
            mRealBuilder.addRedEnvelope();
            return this;
        }


        public SingleBuilder addBurnAfterRead() {
            mRealBuilder.addBurnAfterRead();
            return this;
        }

        public SingleBuilder addSingleCard() {
            mRealBuilder.addSingleCard();
            return this;
        }

        public SingleBuilder addGroupCard() {
            mRealBuilder.addGroupCard();
            return this;
        }

        public SingleBuilder addLocation() {
            mRealBuilder.addLocation();
            return this;
        }

        public SingleBuilder addCollect() {
            mRealBuilder.addCollect();
            return this;
        }

        public SingleBuilder addChatFile() {
            mRealBuilder.addChatFile();
            return this;
        }

    }

    /**
     * 群聊
     */
    public final static class GroupBuilder extends Builder{

        /**
         * Works like SingleBuilder but sets GroupChatType and offers send face in place of chat
         * video.
         */
        public GroupBuilder() {
            super();
            setChatType(GroupChatType.GroupChatType);
        }


        public GroupBuilder addImage() {
            mRealBuilder.addImage();
            return this;
        }

        public GroupBuilder addShootVideo() {
            mRealBuilder.addShootVideo();
            return this;
        }

        public GroupBuilder addSendFace() {
            mRealBuilder.addSendFace();
            return this;
        }


        public GroupBuilder addRedEnvelope() {
            mRealBuilder.addRedEnvelope();
            return this;
        }


        public GroupBuilder addBurnAfterRead() {
            mRealBuilder.addBurnAfterRead();
            return this;
        }

        public GroupBuilder addSingleCard() {
            mRealBuilder.addSingleCard();
            return this;
        }

        public GroupBuilder addGroupCard() {
            mRealBuilder.addGroupCard();
            return this;
        }

        public GroupBuilder addLocation() {
            mRealBuilder.addLocation();
            return this;
        }

        public GroupBuilder addCollect() {
            mRealBuilder.addCollect();
            return this;
        }

        public GroupBuilder addChatFile() {
            mRealBuilder.addChatFile();
            return this;
        }
    }

    /**
     * 与自己聊天
     */
    public final static class TalkToSelfBuilder extends Builder{

        /**
         * Self-chat type; it offers no chat video, face, red envelope or burn-after-read methods.
         */
        public TalkToSelfBuilder() {
            super();
            setChatType(GroupChatType.TalkToSelfType);
        }

        public TalkToSelfBuilder addImage() {
            mRealBuilder.addImage();
            return this;
        }

        public TalkToSelfBuilder addShootVideo() {
            mRealBuilder.addShootVideo();
            return this;
        }


        public TalkToSelfBuilder addLocation() {
            mRealBuilder.addLocation();
            return this;
        }

        public TalkToSelfBuilder addSingleCard() {
            mRealBuilder.addSingleCard();
            return this;
        }

        public TalkToSelfBuilder addGroupCard() {
            mRealBuilder.addGroupCard();
            return this;
        }

        public TalkToSelfBuilder addCollect() {
            mRealBuilder.addCollect();
            return this;
        }

        public TalkToSelfBuilder addChatFile() {
            mRealBuilder.addChatFile();
            return this;
        }
    }

    /**
     * 自定义的建造者
     */
    public final static class CustomeBuilder extends Builder{

        /**
         * Custom type; product and order entries can carry their own listener through the
         * overloads below.
         */
        public CustomeBuilder() {
            super();
            setChatType(GroupChatType.CustomeType);
        }

        public CustomeBuilder addImage() {
            mRealBuilder.addImage();
            return this;
        }

        public CustomeBuilder addTakePhoto() {
            mRealBuilder.addTakePhoto();
            return this;
        }

        public CustomeBuilder addProduct() {
            mRealBuilder.addProduct();
            return this;
        }

        /**
         * Sets a listener on this product item alone, overriding the controller's for that entry;
         * other items keep theirs.
         */
        public CustomeBuilder addProduct(OnKeyBoardClickListener mListener) {
            mRealBuilder.addProduct(mListener);
            return this;
        }


        public CustomeBuilder addOrder() {
            mRealBuilder.addOrder();
            return this;
        }

        public CustomeBuilder addOrder(OnKeyBoardClickListener mListener) {
            mRealBuilder.addOrder(mListener);
            return this;
        }

        public CustomeBuilder addFootPrint() {
            mRealBuilder.addFootPrint();
            return this;
        }

        public CustomeBuilder addLocation() {
            mRealBuilder.addLocation();
            return this;
        }

    }

    /***
     * 视频在线
     */
    public final static class VideoChatBuilder extends Builder{

        /**
         * Video chat type; it offers the entries DefautConfig uses for video, plus listener
         * overloads for product and order.
         */
        public VideoChatBuilder() {
            super();
            setChatType(GroupChatType.VideoChatType);
        }

        public VideoChatBuilder addImage() {
            mRealBuilder.addImage();
            return this;
        }

        public VideoChatBuilder addTakePhoto() {
            mRealBuilder.addTakePhoto();
            return this;
        }

        public VideoChatBuilder addVideoGuide() {
            mRealBuilder.addVideoGuide();
            return this;
        }


        public VideoChatBuilder addLocation() {
            mRealBuilder.addLocation();
            return this;
        }

        public VideoChatBuilder addChatFile() {
            mRealBuilder.addChatFile();
            return this;
        }

        public VideoChatBuilder addProduct() {
            mRealBuilder.addProduct();
            return this;
        }

        public VideoChatBuilder addProduct(OnKeyBoardClickListener mListener) {
            mRealBuilder.addProduct(mListener);
            return this;
        }

        public VideoChatBuilder addCoupon() {
            mRealBuilder.addCoupon();
            return this;
        }
        
        public VideoChatBuilder addOrder() {
            mRealBuilder.addOrder();
            return this;
        }
        
        public VideoChatBuilder addOrder(OnKeyBoardClickListener mListener) {
            mRealBuilder.addOrder(mListener);
            return this;
        }

        public VideoChatBuilder addFootPrint() {
            mRealBuilder.addFootPrint();
            return this;
        }
    }
}
