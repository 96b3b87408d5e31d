/*
 * Loads a paged staff list for a user code and opens a staff member's detail screen.
 * loadLatestList resets pageIndex to 1 and fetches the first page. Each non-empty page received by
 * either loader advances pageIndex, so the next loadMoreList asks for the following page.
 * loadingMore stops a second loadMoreList from starting while one is pending, and both of its
 * callbacks clear it. The no-argument loaders do nothing; the String overloads do the work.
 */
package com.cyroza.pop.popshopmodule.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.pop.popshopmodule.contract.ShopStaffContract;
import com.cyroza.pop.popshopmodule.model.ShopStaffModel;
import com.cyroza.pop.popshopmodule.model.bean.ShopStaffInfo;
import com.cyroza.pop.popshopmodule.ui.activity.ShopChildInfoActivity;

import io.reactivex.functions.Consumer;

public class ShopStaffPresenter extends ShopStaffContract.ShopStaffPresenter {

    /**
     * Next page number to request. Example: after loadLatestList gets a non-empty page 1 it
     * becomes 2, and loadMoreList then requests page 2.
     */
    private int pageIndex;
    /**
     * True while a loadMoreList request is pending; cleared in its success and error callbacks.
     */
    private boolean loadingMore;

    @Override
    public ShopStaffContract.IShopStaffModel getModel() {
        return createModel();
    }

    @Override
    public void loadLatestList() {

    }

    @Override
    public void loadMoreList() {

    }

    @Override
    public void onItemClick(int id, Object data, int type) {
          // Casts data to EmpListBean, so callers must pass a staff entry; any other type throws
          // ClassCastException.
          openStaffDetail(id, (ShopStaffInfo.DataBean.EmpListBean) data, type);
    }

    public static ShopStaffPresenter create() {
        return new ShopStaffPresenter();
    }

    @Override
    public void onStart() {

    }

    public ShopStaffContract.IShopStaffModel createModel() {
        return ShopStaffModel.newInstance();
    }

    public void openStaffDetail(int position, ShopStaffInfo.DataBean.EmpListBean itemList, int openType) {
        Bundle bundle = new Bundle();
        // Only the entry's emp_id goes to the detail screen, under the key EMP_ID; request code
        // 101 identifies the result when that screen returns.
        bundle.putString("EMP_ID",itemList.emp_id);
        mIView.startNewActivityForResult(ShopChildInfoActivity.class, bundle,101);
    }


    @Override
    public void loadLatestList(String userCode) {
        // pageIndex is reset before the attachment and userCode checks, so even an aborted refresh
        // restarts paging at page 1.
        pageIndex = 1;
        if (mIView == null || mIModel == null) {
            return;
        }

        if (TextUtils.isEmpty(userCode)) {
            return;
        }

        mRxManager.add(mIModel.getShopStaff(userCode, pageIndex)
                .subscribe(new Consumer<ShopStaffInfo>() {
                               @Override
                               public void accept(ShopStaffInfo shopStaffInfo) throws Exception {
                                   if (mIView == null) {
                                       return;
                                   }
                                   if (shopStaffInfo.result.code == 200) {
                                       // A null or empty list on the first page is shown as no
                                       // data, and pageIndex stays at 1.
                                       if (shopStaffInfo.data.empList != null && shopStaffInfo.data.empList.size() > 0) {
                                           pageIndex++;
                                           mIView.updateContentList(shopStaffInfo.data.empList,shopStaffInfo.data.openType);
                                       } else {
                                           mIView.showNoData();
                                       }
                                   } else if (shopStaffInfo.result.code == 401) {
                                       mIView.updateToken();
                                   } else {
                                       mIView.showNetworkError();
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   if (mIView == null) {
                                       return;
                                   }
                                   mIView.showNetworkError();
                               }
                           }

                ));
    }

    @Override
    public void loadMoreList(String userCode) {
        // Drops the call while an earlier load-more is pending, so two requests cannot fetch the
        // same page.
        if (loadingMore) {
            return;
        }

        loadingMore = true;
        mRxManager.add(mIModel.getShopStaff(userCode, pageIndex)
                .subscribe(new Consumer<ShopStaffInfo>() {
                               @Override
                               public void accept(ShopStaffInfo shopStaffInfo) throws Exception {
                                   // The flag is cleared before the view check, so a detached view
                                   // cannot leave paging blocked.
                                   loadingMore = false;
                                   if (mIView == null) {
                                       return;
                                   }
                                   if (shopStaffInfo.result.code == 200) {
                                       if (shopStaffInfo.data.empList != null && shopStaffInfo.data.empList.size() > 0) {
                                           pageIndex++;
                                           mIView.updateContentList(shopStaffInfo.data.empList,shopStaffInfo.data.openType);
                                       } else {
                                           // Here an empty page marks the end of the list rather
                                           // than no data, and pageIndex is not advanced.
                                           mIView.showNoMoreData();
                                       }
                                   } else {
                                       // Any non-200 code, including 401, is reported as a
                                       // load-more error; unlike loadLatestList, it never calls
                                       // updateToken.
                                       mIView.showLoadMoreError();
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   loadingMore = false;
                                   if (mIView == null) {
                                       return;
                                   }
                                   mIView.showToast("Network error.");
                                   mIView.showLoadMoreError();
                               }
                           }

                ));
    }
}
