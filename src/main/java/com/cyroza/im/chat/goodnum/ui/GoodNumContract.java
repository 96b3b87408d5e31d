package com.cyroza.im.chat.goodnum.ui;

import android.content.Context;

import com.cyroza.im.chat.goodnum.data.GoodNumItem;

import java.util.List;

/**
 * 美号列表：界面与数据处理者之间的约定
 */
public interface GoodNumContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showGoodNumView(List<GoodNumItem> goodNumList);

        void showEmptyView();

        void showDeleteAfterView(GoodNumItem item);

        void insertAndUpdateView(GoodNumItem item);

        void updateAndMoveItemView(GoodNumItem item);

        void setOnTop(GoodNumItem item);

        void cancelOnTop(GoodNumItem item);
    }

    interface Presenter {
        void subscribe();

        void unSubscribe();

        void unAttach();

        void setTop(GoodNumItem goodNumItem);

        void cancelOnTop(GoodNumItem goodNumItem);

        void deleteItem(GoodNumItem goodNumItem);

        void jump(Context context, GoodNumItem goodNumItem);
    }
}
