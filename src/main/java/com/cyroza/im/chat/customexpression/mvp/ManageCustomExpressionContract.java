/*
 * Defines the presenter and view pair for a screen that shows the user's custom expressions and
 * lets them be selected, then deleted or moved to the front. The presenter holds the list and a
 * SHOW or MANAGE mode, and pushes list changes to the view through refreshData.
 */
package com.cyroza.im.chat.customexpression.mvp;

import com.cyroza.im.base.mvp.BaseFragmentView;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;

import java.util.List;

public interface ManageCustomExpressionContract {
    interface Presenter {
        /**
         * 初始化数据
         */
        void initData();

        /**
         * 右上角的按钮点击监听
         */
        void onTitleRightBtnClicked();

        /**
         * 删除表情
         */
        void deleteExpression();

        /**
         * 移动到最前面
         */
        void moveToFront();


        void onItemClicked(int position);

        /**
         * SHOW is the normal grid and MANAGE is the selection mode.
         */
        enum ManageState {
            SHOW, MANAGE
        }
    }

    interface View extends BaseFragmentView<Presenter> {

        void setRightBtn(String btnText);

        void setTitle(String typeTitle);

        void showConfirmDialog(String msg);

        /**
         * 刷新数据
         *
         * @param manageState
         */
        void refreshData(Presenter.ManageState manageState, List<CustomExpressionEntity> expressions);


        void notifyItemChangedByPosition(int position, CustomExpressionEntity entity);
    }
}
