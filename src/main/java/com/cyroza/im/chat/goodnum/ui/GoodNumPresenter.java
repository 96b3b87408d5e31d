/*
 * Mediates between GoodNumDataRepository, IMManager and the list view. subscribe registers this
 * object as the repository callback and as a conversation listener, then starts a load. Results
 * come back through onDataLoaded, onItemAdded and onItemUpdated. An all-conversation change
 * triggers a full reload, while a single change is passed to the repository. User actions update
 * IM state first, then the repository's item, then the view.
 */
package com.cyroza.im.chat.goodnum.ui;

import android.content.Context;

import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.chat.goodnum.callback.GoodNumListDataCallback;
import com.cyroza.im.chat.goodnum.data.GoodNumItem;
import com.cyroza.im.chat.goodnum.data.source.GoodNumDataRepository;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.listener.IConversationListener;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 美号列表数据处理者
 *
 */
public class GoodNumPresenter implements GoodNumListDataCallback, GoodNumContract.Presenter, IConversationListener {
    private GoodNumContract.View view;
    private GoodNumDataRepository dataRepository;

    GoodNumPresenter(GoodNumDataRepository dataRepository, GoodNumContract.View view) {
        this.view = view;
        this.dataRepository = dataRepository;
        // Creating the presenter is what wires it into the fragment, so this must run before the
        // fragment resumes.
        this.view.setPresenter(this);
    }


    @Override
    public void unAttach() {
    }

    @Override
    public void subscribe() {
        // The callback is set before the load so its result reaches this presenter. unSubscribe
        // undoes both registrations.
        dataRepository.setGoodNumCallback(this);
        IMManager.getInstance().addConversationListener(this);
        dataRepository.loadGoodNumData();
    }

    @Override
    public void unSubscribe() {
        IMManager.getInstance().removeConversationListener(this);
        dataRepository.setGoodNumCallback(null);
    }

    @Override
    public void setTop(GoodNumItem goodNumItem) {
        // Order: the pin flag is stored in IM, the same item object is marked and written back to
        // the repository, and then the view moves the row.
        IMManager.getInstance().updateMessageFlag(goodNumItem.getGroupId(), goodNumItem.getGroupType(),
                goodNumItem.getGroupChatType(), true);
        goodNumItem.setTopItem(true);
        dataRepository.updateItem(goodNumItem);
        view.setOnTop(goodNumItem);
    }

    @Override
    public void cancelOnTop(GoodNumItem goodNumItem) {
        IMManager.getInstance().updateMessageFlag(goodNumItem.getGroupId(), goodNumItem.getGroupType(),
                goodNumItem.getGroupChatType(), false);
        goodNumItem.setTopItem(false);
        dataRepository.updateItem(goodNumItem);
        view.cancelOnTop(goodNumItem);
    }

    @Override
    public void deleteItem(GoodNumItem goodNumItem) {
        // The conversation is removed from IM and its row from the view. The stored GomeNumber is
        // deleted only if the item carries one, and the local source deletes it only when
        // subStatus is 1.
        ImUtil.getInstance().removeConversation(goodNumItem.getGroupId(), goodNumItem.getGroupChatType());
        view.showDeleteAfterView(goodNumItem);
        if(goodNumItem.getGomeNumber()!=null){
            dataRepository.deleteGoodNum(goodNumItem.getGomeNumber().meihaoId);
        }
        // Checked after the removal, so deleting the last row switches to the placeholder.
        if (dataRepository.isCacheDataEmpty()) {
            view.showEmptyView();
        }
    }

    @Override
    public void jump(Context context, GoodNumItem goodNumItem) {
        ChatBridge.startGroupChatWithType(context, goodNumItem.getGroupType(), goodNumItem.getGroupChatType(),
                goodNumItem.getGroupId());
    }

    @Override
    public void onDataLoaded(List<GoodNumItem> goodNumItems) {
        // An empty result shows the placeholder instead of an empty list.
        if (ListUtils.isEmpty(goodNumItems)) {
            view.showEmptyView();
        } else {
            view.showGoodNumView(goodNumItems);
        }
    }

    @Override
    public void onItemAdded(GoodNumItem goodNumItem) {
        view.insertAndUpdateView(goodNumItem);
    }

    @Override
    public void onItemUpdated(GoodNumItem goodNumItem) {
        view.updateAndMoveItemView(goodNumItem);
    }

    @Override
    public void onAllConversationUpdate() {
        BDebug.d("GoodNumPresenter", "all");
        // A whole-list change is handled by reloading everything instead of patching rows.
        dataRepository.loadGoodNumData();
    }

    @Override
    public void onConversationUpdate(Conversation conversation) {
        BDebug.d("GoodNumPresenter", "single");
        dataRepository.updateConversion(conversation);
    }

    @Override
    public List<Byte> getClassify() {
        List<Byte> result = new ArrayList<>();
        // 美号会话分类
        result.add((byte) 4);
        return result;
    }
}
