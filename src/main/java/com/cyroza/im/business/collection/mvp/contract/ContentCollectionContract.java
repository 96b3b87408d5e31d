/*
 * Pairs the collection list view with a base presenter. The base presenter gives empty lifecycle
 * hooks and no-op selection methods, so a subclass overrides only the calls it handles.
 */
package com.cyroza.im.business.collection.mvp.contract;

import com.cyroza.collection.ICollectionPresenter;
import com.cyroza.collection.ICollectionView;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;

import java.util.List;

public interface ContentCollectionContract {

    interface ContentCollectionView extends ICollectionView {
        void showData(List<ContentCollectionBean> list);

        void editView(boolean isEditState);
    }

    abstract class AbstractContentCollectionPresenter implements ICollectionPresenter {

        public void onDestroy() {

        }

        public void onStart() {

        }

        public void onStop() {

        }

        /**
         * Deprecated selection hooks are kept as empty bodies to satisfy ICollectionPresenter;
         * selection here is handled by clicks instead.
         */
        @Override
        @Deprecated
        public void itemIsSelected(boolean isChecked) {

        }

        @Override
        @Deprecated
        public void checkAllHasSelected(boolean checked) {

        }

        @Deprecated
        @Override
        public void toggleAllSelect(boolean select) {

        }
    }
}
