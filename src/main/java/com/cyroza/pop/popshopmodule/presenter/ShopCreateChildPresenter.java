/*
 * Validates the form for a new sub account and creates the account in two requests. checkUserCode
 * checks the input and asks the server whether the user name is free. When res is 1, it calls
 * addChild with the name prefixed by the main account's code. addChild does no validation of its
 * own, so its input has to be checked before it is called. subAccountInfo loads the data shown on
 * the form, and every callback rechecks mIView, treats code 200 as success and routes thrown
 * errors to showNetworkError.
 */
package com.cyroza.pop.popshopmodule.presenter;

import android.text.TextUtils;

import com.cyroza.pop.popcomlib.utils.StringUtils;
import com.cyroza.pop.popshopmodule.contract.ShopCreateChildContract;
import com.cyroza.pop.popshopmodule.model.ShopCreateChildModel;
import com.cyroza.pop.popshopmodule.model.bean.ShopBaseInfo;
import com.cyroza.pop.popshopmodule.model.bean.ShopSubInfo;

import io.reactivex.functions.Consumer;

public class ShopCreateChildPresenter extends ShopCreateChildContract.ShopCreateChildPresenter {
    public static ShopCreateChildPresenter newInstance() {
        return new ShopCreateChildPresenter();
    }

    /**
     * Each call builds a new model through createModel.
     */
    @Override
    public ShopCreateChildContract.IShopCreateChildModel getModel() {
        return createModel();
    }

    public ShopCreateChildContract.IShopCreateChildModel createModel(){
        return ShopCreateChildModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    /**
     * Sends the request exactly as given and ignores passwordAgain. Code 200 shows the success
     * toast and navigates to the shop list through goShopList; any other code shows the generic
     * failure toast.
     */
    @Override
    public void addChild(String tooken, String userCode, String password, String passwordAgain, String mobile, String emp_name, String online_role) {
        if (mIView == null || mIModel == null) {
            return;
        }

        mRxManager.add(mIModel.addChild(tooken, userCode, password, mobile, emp_name, online_role)
                .subscribe(new Consumer<ShopBaseInfo>() {
                    @Override
                    public void accept(ShopBaseInfo shopBaseInfo) throws Exception {
                        if (mIView == null) {
                            return;
                        } else {
                            if (shopBaseInfo.result.code == 200) {
                                mIView.showToast("创建成功");
                                mIView.goShopList();
                            } else {
                                mIView.showToast("数据请求失败");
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
     * The checks run in this order and stop at the first failure with one toast. The user name
     * must be present and 2 to 20 characters, the password and confirmation must be present, and
     * the mobile must be present and valid. Then the employee name must be 2 to 10 characters, the
     * passwords must match, the password must be 10 to 32 characters, and it must pass
     * StringUtils.isValidPassword. An empty token returns without a message. mainUserCode is not
     * checked and is used only after the server reply.
     */
    @Override
    public void checkUserCode(String tooken, String mainUserCode, String user_code, String password, String passwordAgain, String mobile, String emp_name, String online_role) {

        if (mIView == null || mIModel == null) {
            return;
        }

        if (TextUtils.isEmpty(tooken)) {
            return;
        }


        if (TextUtils.isEmpty(user_code)) {
            mIView.showToast("请输入用户名");
            return;
        }

        // The isEmpty test is already ruled out by the check above, so only the length decides
        // here; for example, a 21-character name fails.
        if (!TextUtils.isEmpty(user_code) && (user_code.length() < 2 || user_code.length() > 20)) {
            mIView.showToast("用户名长度应在2-20之间");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            mIView.showToast("请输入密码");
            return;
        }

        if (TextUtils.isEmpty(passwordAgain)) {
            mIView.showToast("请输入确认密码");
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
        if (emp_name.length() < 2 || emp_name.length() > 10) {
            mIView.showToast("员工姓名长度应在2-10之间");
            return;
        }

        // password is known to be non-empty at this point, so calling equals on it cannot hit
        // null.
        if (!password.equals(passwordAgain)) {
            mIView.showToast("前后密码输入不一致");
            return;
        }
        if (password.length() < 10 || password.length() > 32) {
            mIView.showToast("请输入10-32位必须包含大小写字母、数字的密码");
            return;
        }

        if (!StringUtils.isValidPassword(password)) {
            mIView.showToast("请输入10-32位必须包含大小写字母、数字的密码");
            return;
        }



        // Only the user name is sent for the check; the callback captures the other fields for the
        // follow-up addChild.
        mRxManager.add(mIModel.checkUserCode(tooken, user_code)
                .subscribe(new Consumer<ShopBaseInfo>() {
                    @Override
                    public void accept(ShopBaseInfo shopBaseInfo) throws Exception {
                        if (mIView == null) {
                            return;
                        } else {
                            if (shopBaseInfo.result.code == 200) {
                                // res == 1 means the user name is still free
                                if (shopBaseInfo.data.res == 1) {
                                    // The stored user code is the main code, a colon and the
                                    // entered name: mainUserCode "shop1" with user_code "clerk"
                                    // gives "shop1:clerk". addChild then starts a second request,
                                    // which is also registered in mRxManager.
                                    addChild(tooken, mainUserCode.concat(":").concat(user_code), password, passwordAgain, mobile, emp_name, online_role);
                                } else {
                                    mIView.showToast("用户名重复，请重新输入");
                                }

                            } else if (shopBaseInfo.result.code == 401) {
                                // On a 401 reply the view is asked to renew the token, and no
                                // account is created.
                                mIView.updateToken();
                            } else {
                                mIView.showToast("数据请求失败");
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
     * Hands the whole data object to showList, unlike ShopChildPresenter, which passes the two
     * role lists. It has no 401 branch.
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
                                mIView.showList(shopSubInfo.getData());
                            } else {
                                mIView.showToast("数据请求失败");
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
}
