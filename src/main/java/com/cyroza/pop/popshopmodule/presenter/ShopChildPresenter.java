/*
 * Validates input and runs the requests for viewing and editing one sub account, passing the
 * results to the view. Each public method returns early when the view or model is missing or the
 * token is empty. It then subscribes to a ShopChildModel Observable and registers the subscription
 * in mRxManager. Callbacks recheck mIView and treat code 200 as success; showChildInfo and
 * showJurInfo also treat 401 as an expired token, and any thrown error goes to showNetworkError.
 * showChildInfo also marks the roles the user already holds and moves them to the front before
 * handing both lists to the view.
 */
package com.cyroza.pop.popshopmodule.presenter;

import android.text.TextUtils;

import com.cyroza.pop.popcomlib.utils.StringUtils;
import com.cyroza.pop.popshopmodule.contract.ShopChildContract;
import com.cyroza.pop.popshopmodule.model.ShopChildModel;
import com.cyroza.pop.popshopmodule.model.bean.ShopBaseInfo;
import com.cyroza.pop.popshopmodule.model.bean.ShopSubInfo;

import io.reactivex.functions.Consumer;

public class ShopChildPresenter extends ShopChildContract.ShopChildPresenter {
    public static ShopChildPresenter newInstance() {
        return new ShopChildPresenter();
    }

    @Override
    public void onStart() {
    }

    /**
     * Each call builds a new model through createModel.
     */
    @Override
    public ShopChildContract.IShopChildModel getModel() {
        return createModel();
    }

    public ShopChildContract.IShopChildModel createModel(){
        return ShopChildModel.newInstance();
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each with one toast. First
     * the mobile must be present and valid, then the employee name must be 2 to 10 characters,
     * then the password rules apply. passwordAgain is only used for comparison here and is not
     * sent to the model.
     */
    @Override
    public void editChild(String tooken, String mainUserCode, String password, String passwordAgain, String mobile, String emp_name, String online_role) {

        if (mIView == null || mIModel == null) {
            return;
        }

        // An empty token ends the call without any message to the view.
        if (TextUtils.isEmpty(tooken)) {
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            mIView.showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isMobileNumber(mobile)) {
            mIView.showToast("请输入合法手机号");
            return;
        }

        if (TextUtils.isEmpty(emp_name)) {
            mIView.showToast("请输入员工姓名");
            return;
        }
        // length() counts UTF-16 units, so a two-character Chinese name passes and an 11-character
        // name is refused.
        if (emp_name.length() < 2 || emp_name.length() > 10) {
            mIView.showToast("员工姓名长度应在2-10之间");
            return;
        }

        // The password is only checked when it is being changed
        if (!TextUtils.isEmpty(password) || !TextUtils.isEmpty(passwordAgain)) {
            // Filling only one of the two fields is reported with the same mismatch toast as two
            // differing values.
            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain)) {
                mIView.showToast("前后密码输入不一致");
                return;
            }

            if (!password.equals(passwordAgain)) {
                mIView.showToast("前后密码输入不一致");
                return;
            }
            // Length is checked before StringUtils.isValidPassword and both failures show the same
            // toast; for example, a 9-character password stops here.
            if (password.length() < 10 || password.length() > 32) {
                mIView.showToast("请输入10-32位必须包含大小写字母、数字的密码");
                return;
            }

            if (!StringUtils.isValidPassword(password)) {
                mIView.showToast("请输入10-32位必须包含大小写字母、数字的密码");
                return;
            }
        }
        // The password may be empty here, in which case ShopChildModel.editChild picks an endpoint
        // that does not send a password.
        mRxManager.add(mIModel.editChild(tooken, mainUserCode, password, mobile, emp_name, online_role)
                .subscribe(new Consumer<ShopBaseInfo>() {
                    @Override
                    public void accept(ShopBaseInfo shopBaseInfo) throws Exception {
                        // mIView is read again when the reply arrives instead of relying on the
                        // check made before the request.
                        if (mIView == null) {
                            return;
                        } else {
                            // Any code other than 200 passes the server's message to failEdit;
                            // this call has no separate 401 branch.
                            if (shopBaseInfo.result.code == 200) {
                                mIView.successEdit();
                            } else {
                                mIView.failEdit(shopBaseInfo.result.message);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mIView == null) {
                            return;
                        } else {
                            mIView.showNetworkError();
                        }
                    }
                }));
    }

    /**
     * Returns silently when mainUserCode is empty. On success the view always gets successShow
     * with the whole data, and gets showList only when allRole is non-empty.
     */
    @Override
    public void showChildInfo(String tooken, String mainUserCode) {
        if (mIView == null || mIModel == null) {
            return;
        }

        if (TextUtils.isEmpty(tooken)) {
            return;
        }
        if (TextUtils.isEmpty(mainUserCode)) {
            return;
        }
        mRxManager.add(mIModel.showChildInfo(tooken, mainUserCode)
                .subscribe(new Consumer<ShopSubInfo>() {
                               @Override
                               public void accept(ShopSubInfo shopSubInfo) throws Exception {
                                   if (mIView == null) {
                                       return;
                                   } else {
                                       if (shopSubInfo.getResult().getCode() == 200) {
                                           mIView.successShow(shopSubInfo.getData());
                                           if (shopSubInfo.getData().getAllRole() == null || shopSubInfo.getData().getAllRole().size() <= 0) {
                                               return;
                                           }

                                           // Mark the roles the user already has and move them to the front
                                           if (shopSubInfo.getData().getUserRolelist() != null && shopSubInfo.getData().getUserRolelist().size() > 0){
                                               // The nested loops compare each role_id in allRole
                                               // with each one in userRolelist and set select on
                                               // both matching entries. A selected role is removed
                                               // from index j and reinserted at 0. The roles before
                                               // it shift up by one, so index j+1 still holds the
                                               // next unvisited role. Example: allRole [A,B,C] with
                                               // B and C held becomes [B,A,C] after j=1 and [C,B,A]
                                               // after j=2, so held roles end up in reverse of
                                               // their original order.
                                               for (int j = 0; j < shopSubInfo.getData().getAllRole().size(); j++) {
                                                   for (int i = 0; i < shopSubInfo.getData().getUserRolelist().size(); i++) {

                                                       // A role listed twice in userRolelist is simply
                                                       // marked twice; the result is the same.
                                                       if (shopSubInfo.getData().getAllRole().get(j).getRole_id().equals(shopSubInfo.getData().getUserRolelist().get(i).getRole_id())) {
                                                           shopSubInfo.getData().getAllRole().get(j).setSelect(true);
                                                           shopSubInfo.getData().getUserRolelist().get(i).setSelect(true);
                                                       }
                                                   }
                                                   if (shopSubInfo.getData().getAllRole().get(j).isSelect()) {
                                                       shopSubInfo.getData().getAllRole().add(0, shopSubInfo.getData().getAllRole().remove(j));
                                                   }
                                               }
                                           }

                                           // Both lists are passed even when userRolelist is null
                                           // or empty, in which case nothing is marked or
                                           // reordered.
                                           mIView.showList(shopSubInfo.getData().getAllRole(), shopSubInfo.getData().getUserRolelist());
                                       }else if (shopSubInfo.getResult().getCode() == 401) {
                                           // A 401 reply asks the view to renew the token instead
                                           // of showing data.
                                           mIView.updateToken();
                                       } else {
                                           mIView.showToast("数据请求失败");
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (mIView == null) {
                                    return;
                                } else {
                                    mIView.showNetworkError();
                                }
                            }
                        }));
    }

    /**
     * Sends the same request as showChildInfo, but wrapped in a loading indicator and without role
     * marking; on success it only calls successShow.
     */
    @Override
    public void showJurInfo(String tooken, String mainUserCode) {
        if (mIView == null || mIModel == null) {
            return;
        }

        if (TextUtils.isEmpty(tooken)) {
            return;
        }
        if (TextUtils.isEmpty(mainUserCode)) {
            return;
        }
        mIView.showLoadding();
        mRxManager.add(mIModel.showChildInfo(tooken, mainUserCode)
                .subscribe(new Consumer<ShopSubInfo>() {
                               @Override
                               public void accept(ShopSubInfo shopSubInfo) throws Exception {
                                   if (mIView == null) {
                                       return;
                                   } else {
                                       // hideLoadding runs before the code is checked, so the
                                       // indicator is removed on every reply; the error callback
                                       // removes it as well.
                                       mIView.hideLoadding();
                                       if (shopSubInfo.getResult().getCode() == 200) {
                                           mIView.successShow(shopSubInfo.getData());
                                       } else if (shopSubInfo.getResult().getCode() == 401) {
                                           mIView.updateToken();
                                       } else {
                                           mIView.showNetworkError();
                                           mIView.showToast("数据请求失败");
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (mIView == null) {
                                    return;
                                } else {
                                    mIView.hideLoadding();
                                    mIView.showNetworkError();
                                }
                            }
                        }));
    }

    /**
     * Loads the role list for adding a sub account. Unlike showChildInfo, it has no 401 branch and
     * does not mark held roles; an empty allRole leaves the view untouched.
     */
    @Override
    public void subAccountInfo(String tooken) {

        if (mIView == null || mIModel == null) {
            return;
        }

        if (TextUtils.isEmpty(tooken)) {
            return;
        }

        mRxManager.add(mIModel.subAccountInfo(tooken)
                .subscribe(new Consumer<ShopSubInfo>() {
                    @Override
                    public void accept(ShopSubInfo shopSubInfo) throws Exception {
                        if (mIView == null) {
                            return;
                        } else {
                            if (shopSubInfo.getResult().getCode() == 200) {

                                if (shopSubInfo.getData().getAllRole() == null || shopSubInfo.getData().getAllRole().size() <= 0) {
                                    return;
                                }
                                mIView.showList(shopSubInfo.getData().getAllRole(), shopSubInfo.getData().getUserRolelist());
                            } else {
                                mIView.showToast("数据请求失败");
                            }
                        }
                    }
                }
                        , new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (mIView == null) {
                                    return;
                                } else {
                                    mIView.showNetworkError();
                                }
                            }
                        }));
    }
}
