/*
 * Screen for creating a sub-account under the logged-in main account. On start it asks the
 * presenter for sub-account info with the stored token, and showList then fills in the main user
 * code and the role list. One shared TextWatcher copies the trimmed text of all five inputs into
 * fields after any edit. The save action collects the selected role ids and passes everything to
 * checkUserCode. Role selection lives in the beans' select flags, with index and isSelectAll kept
 * in step by the select-all toggle and item clicks.
 */
package com.cyroza.pop.popshopmodule.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popshopmodule.R;
import com.cyroza.pop.popshopmodule.contract.ShopCreateChildContract;
import com.cyroza.pop.popshopmodule.model.bean.ShopSubInfo;
import com.cyroza.pop.popshopmodule.presenter.ShopCreateChildPresenter;
import com.cyroza.pop.popshopmodule.ui.adapter.RoleAdapter1;
import com.cyroza.pop.popwidget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CreateChildActivity extends BaseMVPCompatActivity<ShopCreateChildContract.ShopCreateChildPresenter, ShopCreateChildContract.IShopCreateChildModel>
        implements ShopCreateChildContract.IShopCreateChildView,RoleAdapter1.OnItemClickListener {

    private TitleBar titlebar;
    private TextView tv_main_user;
    private EditText et_userName, et_password, et_password_again, et_name, et_phone;
    private RecyclerView recycler;
    private TextView tv_all_choice;

    private RoleAdapter1 roleAdapter;
    /**
     * True when every role is selected; decides whether the toggle selects all or clears all.
     */
    private boolean isSelectAll = false;
    /**
     * Set in showList only when the returned main user code is non-empty; otherwise it stays null
     * and is passed as-is to checkUserCode.
     */
    private String mainUserCode;
    private String userName, password, passwordAgain, childName, childPhone, childRole;

    /**
     * Count of selected roles, kept by selectAllRoles and onItemClickListener; when it reaches the
     * list size the toggle switches to its clear-all text.
     */
    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_create_child;
    }

    @Override
    public BasePresenter initPresenter() {
        return ShopCreateChildPresenter.newInstance();
    }

    @Override
    protected void initView(Bundle bundle) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        tv_main_user = (TextView) findViewById(R.id.tv_main_user);
        et_userName = (EditText) findViewById(R.id.et_userName);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password_again = (EditText) findViewById(R.id.et_password_again);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);

        tv_all_choice = (TextView) findViewById(R.id.tv_all_choice);
        recycler = (RecyclerView) findViewById(R.id.recycler);

        roleAdapter = new RoleAdapter1(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(roleAdapter);

        // The info request is made only when logged in; otherwise nothing here triggers showList.
        if (spUtils.isLoggedIn()) {
            mPresenter.subAccountInfo(spUtils.getToken());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Re-reads every field on each change, whichever one was edited, so all five values
            // match the inputs after the last edit. Until any field is edited they stay null.
            @Override
            public void afterTextChanged(Editable s) {
                //用户名
                userName = et_userName.getText().toString().trim();
                //密码
                password = et_password.getText().toString().trim();
                //重复密码
                passwordAgain = et_password_again.getText().toString().trim();
                //姓名
                childName = et_name.getText().toString().trim();
                //电话
                childPhone = et_phone.getText().toString().trim();

            }
        };

        et_userName.addTextChangedListener(textWatcher);
        et_password.addTextChangedListener(textWatcher);
        et_password_again.addTextChangedListener(textWatcher);
        et_name.addTextChangedListener(textWatcher);
        et_phone.addTextChangedListener(textWatcher);

        roleAdapter.setItemClickListener(this);
        tv_all_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllRoles();
            }
        });
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true)
                .setTitle(R.string.shop_create_child)
                .setRightcolor(R.color.common_3d97f7)
                .setRightTxt(R.string.shop_save)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        CreateChildActivity.this.finish();
                    }

                    @Override
                    public void onAction(int actionId) {
                        // Only action id 3 starts saving; other ids are ignored.
                        if (actionId == 3) {
                            ArrayList<Object> roles = new ArrayList<>();
                            for (int i = 0; i < roleAdapter.getRoles().size(); i++) {
                                if (roleAdapter.getRoles().get(i).isSelect()) {
                                    roles.add(roleAdapter.getRoles().get(i).getRole_id());
                                }
                            }
                            //选中角色id,逗号分隔
                            String substring = roles.toString().substring(1, roles.toString().length() - 1);
                            // roles.toString() gives a form like [4, 7, 9]. Cutting off the
                            // brackets and then removing spaces yields 4,7,9. With no role
                            // selected the result is an empty string.
                            childRole = substring.replace(" ", "");
                            mPresenter.checkUserCode(spUtils.getToken(),mainUserCode, userName, password, passwordAgain, childPhone, childName, childRole);
                        }
                    }
                });
    }

    @Override
    public void goShopList() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showList(ShopSubInfo.DataBean list) {
        if (!TextUtils.isEmpty(list.getMain_user_code())) {
            mainUserCode = list.getMain_user_code();
            tv_main_user.setText(mainUserCode.concat(":"));
        }
        roleAdapter.updateRoles(list.getAllRole(), false);
        // The select-all toggle is shown only when at least one role exists.
        if (list.getAllRole() != null && list.getAllRole().size() > 0) {
            tv_all_choice.setVisibility(View.VISIBLE);
        } else {
            tv_all_choice.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateToken() {
        // Clears the stored session and opens the login screen through UIRouter.
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }

    @Override
    public void showDataError() {

    }

    @Override
    public void showNetworkError() {

    }

    private void selectAllRoles() {
        if (roleAdapter == null) return;
        if (!isSelectAll) {
            for (int i = 0; i < roleAdapter.getRoles().size(); i++) {
                roleAdapter.getRoles().get(i).setSelect(true);
            }
            // Setting index to the full size keeps later item clicks consistent. Deselecting one
            // role drops it to size minus one and resets the toggle to select-all.
            index= roleAdapter.getRoles().size();
            tv_all_choice.setText("取消全选");
            isSelectAll = true;
        } else {
            for (int i = 0; i < roleAdapter.getRoles().size(); i++) {
                roleAdapter.getRoles().get(i).setSelect(false);
            }
            index=0;
            tv_all_choice.setText("全选");
            isSelectAll = false;
        }
        roleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClickListener(int position, List<ShopSubInfo.DataBean.AllRoleBean> data) {
        ShopSubInfo.DataBean.AllRoleBean allRoleBean = data.get(position);
        // Example: with 3 roles and 2 selected, selecting the third makes index 3, equal to the
        // size, so isSelectAll turns true. Deselecting any role always clears isSelectAll.
        if (!allRoleBean.isSelect()) {
            index++;
            allRoleBean.setSelect(true);
            if (index== data.size()){
                isSelectAll = true;
                tv_all_choice.setText("取消全选");
            }
        } else {
            allRoleBean.setSelect(false);
            index--;
            isSelectAll = false;
            tv_all_choice.setText("全选");
        }
        roleAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down the keyboard is hidden for the focused view before the event goes on
        // to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            InputKeyBoardUtils.hideKeyboard(getCurrentFocus());
        }
        return super.dispatchTouchEvent(ev);
    }

}
