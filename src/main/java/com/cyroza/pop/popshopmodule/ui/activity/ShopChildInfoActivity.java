/*
 * Shows one sub-account's details and roles, and lets the user edit them in place. On start the
 * presenter's showChildInfo is called with the saved token and the EMP_ID extra; its callbacks
 * successShow and showList fill the read-only texts and the two role lists. The edit icon flips
 * mEditMode, swapping the text views for edit fields and the user's roles for all roles. The title
 * bar's right action gathers the selected role ids and calls editChild, whose successEdit returns
 * to check mode and reloads. In edit mode, back reloads and restores check mode instead of
 * closing, while index and isSelectAll keep the select-all label in step with single clicks.
 */
package com.cyroza.pop.popshopmodule.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popshopmodule.R;
import com.cyroza.pop.popshopmodule.contract.ShopChildContract;
import com.cyroza.pop.popshopmodule.model.bean.ShopSubInfo;
import com.cyroza.pop.popshopmodule.presenter.ShopChildPresenter;
import com.cyroza.pop.popshopmodule.ui.adapter.RoleAdapter;
import com.cyroza.pop.popwidget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 子账号信息
 */

public class ShopChildInfoActivity extends BaseMVPCompatActivity<ShopChildContract.ShopChildPresenter, ShopChildContract.IShopChildModel>
        implements ShopChildContract.IShopChildView, RoleAdapter.OnItemClickListener {

    /**
     * mEditMode takes one of these two values: check mode shows read-only texts and the user's own
     * roles, while edit mode shows input fields and every role.
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    private RecyclerView recycler;
    private RoleAdapter roleAdapter;
    /**
     * Both lists are replaced wholesale by showList; allRollList is shown in edit mode and
     * userRolelist in check mode.
     */
    private List<ShopSubInfo.DataBean.AllRoleBean> allRollList = new ArrayList<>();
    private List<ShopSubInfo.DataBean.AllRoleBean> userRolelist = new ArrayList<>();
    private TextView tv_all_choice;
    /**
     * Decides whether the select-all control selects or clears every role, and is also set by
     * single clicks once all roles are chosen.
     */
    private boolean isSelectAll = false;
    private EditText et_password, et_password_again, et_name, et_phone;
    private ImageView iv_edit;
    private int mEditMode = MYLIVE_MODE_CHECK;
    private TitleBar titlebar;
    private String empId;
    private View mEmptyView;
    /**
     * Count of selected roles, kept in step by selectAllRoles (set to 0 or the full size) and by
     * onItemClickListener (plus or minus one).
     */
    private int index = 0;
    /**
     * Filled only by the text watcher in initListener, so they stay null until one of the four
     * edit fields changes.
     */
    private String userName, childName, childRole, childPhone, password, passwordAgain;
    private LinearLayout ll_password;
    private TextView tv_userName, tv_name, tv_phone;
    private LinearLayout ll1;
    private LinearLayout ll2;
    /**
     * Last response accepted in check mode; edit mode and both back paths read its name, mobile
     * and user code, so it must be loaded before the edit icon is used.
     */
    private ShopSubInfo.DataBean newDataBean;


    @Override
    protected void initView(Bundle savedInstanceState) {
        mEmptyView = findViewById(R.id.shop_empty_view);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        titlebar = findViewById(R.id.titlebar);
        et_password = findViewById(R.id.et_password);
        et_password_again = findViewById(R.id.et_password_again);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        tv_all_choice = findViewById(R.id.tv_all_choice);
        recycler = findViewById(R.id.recycler);
        iv_edit = findViewById(R.id.iv_edit);
        tv_userName = findViewById(R.id.tv_userName);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        ll_password = findViewById(R.id.ll_password);

        roleAdapter = new RoleAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(roleAdapter);

        empId = getIntent().getStringExtra("EMP_ID");
        // The request is sent only with a logged-in session; otherwise the layout keeps its
        // defaults and newDataBean stays null.
        if (spUtils.isLoggedIn()) {
            mPresenter.showChildInfo(spUtils.getToken(), empId);
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        roleAdapter.setItemClickListener(this);
        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updataEditMode();
            }
        });
        tv_all_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllRoles();
            }
        });
        // One watcher serves all four fields and re-reads every one of them on any change, so the
        // cached strings match the fields together; the setText calls in updataEditMode also fire
        // it, which fills childName and childPhone on entering edit mode.
        TextWatcher wordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                password = et_password.getText().toString().trim();
                passwordAgain = et_password_again.getText().toString().trim();
                childName = et_name.getText().toString().trim();
                childPhone = et_phone.getText().toString().trim();
            }
        };
        et_password.addTextChangedListener(wordWatcher);
        et_password_again.addTextChangedListener(wordWatcher);
        et_name.addTextChangedListener(wordWatcher);
        et_phone.addTextChangedListener(wordWatcher);
    }

    /**
     * 全选
     */
    private void selectAllRoles() {
        if (roleAdapter == null) {
            return;
        }
        // Example: with 4 roles and isSelectAll false, every role is marked selected, index
        // becomes 4 and the label switches; a second tap clears all of them and sets index back to
        // 0.
        if (!isSelectAll) {
            for (int i = 0; i < roleAdapter.getRoles().size(); i++) {
                roleAdapter.getRoles().get(i).setSelect(true);
            }
            index = roleAdapter.getRoles().size();
            tv_all_choice.setText("取消全选");
            isSelectAll = true;
        } else {
            for (int i = 0; i < roleAdapter.getRoles().size(); i++) {
                roleAdapter.getRoles().get(i).setSelect(false);
            }
            index = 0;
            tv_all_choice.setText("全选");
            isSelectAll = false;
        }
        // The flags are changed on the adapter's own list, so a full refresh is needed to redraw
        // the checks.
        roleAdapter.notifyDataSetChanged();
    }

    /**
     * 切换编辑模式
     */
    private void updataEditMode() {
        // Flips between the two modes; the branches below then lay out the screen for the new
        // mode.
        mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
        if (mEditMode == MYLIVE_MODE_EDIT) {
            iv_edit.setVisibility(View.GONE);
            titlebar.showRight(true).setRightTxt(R.string.shop_save);
            tv_name.setVisibility(View.GONE);
            tv_phone.setVisibility(View.GONE);
            ll_password.setVisibility(View.VISIBLE);
            et_name.setVisibility(View.VISIBLE);
            et_phone.setVisibility(View.VISIBLE);
            tv_all_choice.setVisibility(View.VISIBLE);
            // Pre-fills the edit fields from the last accepted response; this also triggers the
            // shared text watcher.
            et_name.setText(newDataBean.getEmpInfo().getEmp_name());
            et_phone.setText(newDataBean.getEmpInfo().getMobile());
            roleAdapter.updateRoles(allRollList, false);
        } else {
            // Only the role list and the edit icon are restored here; the other texts and fields
            // are reset by successShow when a reload arrives in check mode, or by the back
            // handlers.
            roleAdapter.updateRoles(userRolelist, false);
            iv_edit.setVisibility(View.VISIBLE);
        }
        // Hands the mode value, 0 or 1, to the adapter.
        roleAdapter.setSelectedIndex(mEditMode);
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).setTitle(R.string.shop_child_info).setRightcolor(R.color.common_3d97f7).
                setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        // In edit mode back leaves editing instead of closing: the texts are
                        // restored at once from newDataBean, and the reload lets showList,
                        // arriving after mEditMode is back to check, swap the role list back to
                        // the user's roles.
                        if (mEditMode == MYLIVE_MODE_EDIT) {
                            mPresenter.showChildInfo(spUtils.getToken(), empId);
                            titlebar.showRight(false);
                            iv_edit.setVisibility(View.VISIBLE);
                            tv_userName.setVisibility(View.VISIBLE);
                            tv_name.setVisibility(View.VISIBLE);
                            tv_phone.setVisibility(View.VISIBLE);
                            ll_password.setVisibility(View.GONE);
                            et_name.setVisibility(View.GONE);
                            et_phone.setVisibility(View.GONE);
                            tv_all_choice.setVisibility(View.GONE);
                            tv_userName.setText(newDataBean.getUser_code());
                            tv_name.setText(newDataBean.getEmpInfo().getEmp_name());
                            tv_phone.setText(newDataBean.getEmpInfo().getMobile());
                            mEditMode = MYLIVE_MODE_CHECK;
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onAction(int action) {
                        // right action: save
                        if (action == 3) {
                            // Collects the ids of roles flagged as selected in whatever list the
                            // adapter currently holds, which in edit mode is the full role list.
                            List<String> roleids = new ArrayList<>();
                            for (int i = 0; i < roleAdapter.getRoles().size(); i++) {
                                if (roleAdapter.getRoles().get(i).isSelect()) {
                                    roleids.add(roleAdapter.getRoles().get(i).getRole_id());
                                }
                            }
                            // Turns the list into a comma list: ids 3 and 7 give "[3, 7]", then
                            // the brackets are cut and the spaces removed, giving "3,7"; an empty
                            // selection gives "[]" and so an empty string.
                            String s = roleids.toString();
                            mPresenter.editChild(spUtils.getToken(), empId, password, passwordAgain, childPhone, childName, s.substring(1, s.length() - 1).replace(" ", ""));
                        }
                    }
                });
    }

    /**
     * Mirrors the title bar's onBack so the system back key also leaves edit mode before it can
     * close the screen.
     */
    @Override
    public void onBackPressedSupport() {
        // Same restore as the title bar back button: the texts come from newDataBean.
        if (mEditMode == MYLIVE_MODE_EDIT) {
            mPresenter.showChildInfo(spUtils.getToken(), empId);
            titlebar.showRight(false);
            iv_edit.setVisibility(View.VISIBLE);
            tv_userName.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.VISIBLE);
            ll_password.setVisibility(View.GONE);
            et_name.setVisibility(View.GONE);
            et_phone.setVisibility(View.GONE);
            tv_all_choice.setVisibility(View.GONE);
            tv_userName.setText(newDataBean.getUser_code());
            tv_name.setText(newDataBean.getEmpInfo().getEmp_name());
            tv_phone.setText(newDataBean.getEmpInfo().getMobile());
            mEditMode = MYLIVE_MODE_CHECK;
        } else {
            finish();
            super.onBackPressedSupport();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_child_info;
    }

    @Override
    public BasePresenter initPresenter() {
        return ShopChildPresenter.newInstance();
    }

    @Override
    public void successEdit() {
        // Returns to check mode first, so the reload's successShow passes its check-mode guard and
        // showList shows the user's roles.
        updataEditMode();
        mPresenter.showChildInfo(spUtils.getToken(), empId);
    }

    @Override
    public void failEdit(String msg) {
        showToast(msg);
    }

    @Override
    public void successShow(ShopSubInfo.DataBean dataBean) {
        // Responses arriving during editing are dropped, so newDataBean and the texts keep the
        // values that editing began from.
        if (mEditMode == MYLIVE_MODE_CHECK) {
            titlebar.showRight(false);
            tv_userName.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.VISIBLE);
            ll_password.setVisibility(View.GONE);
            et_name.setVisibility(View.GONE);
            et_phone.setVisibility(View.GONE);
            tv_all_choice.setVisibility(View.GONE);
            newDataBean = dataBean;
            tv_userName.setText(dataBean.getUser_code());
            tv_name.setText(dataBean.getEmpInfo().getEmp_name());
            tv_phone.setText(dataBean.getEmpInfo().getMobile());
        }
    }

    @Override
    public void showList(List<ShopSubInfo.DataBean.AllRoleBean> allRoles, List<ShopSubInfo.DataBean.AllRoleBean> userRoles) {
        // Both lists are kept for later mode switches; only the one matching the current mode is
        // shown now.
        userRolelist = userRoles;
        allRollList = allRoles;
        if (mEditMode == MYLIVE_MODE_CHECK) {
            roleAdapter.updateRoles(userRoles, false);
        } else {
            roleAdapter.updateRoles(allRoles, false);
        }
    }

    /**
     * An invalid token clears the session and opens the login screen through the router.
     */
    @Override
    public void updateToken() {
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }

    @Override
    public void showNetworkError() {
        // Leaves edit mode first, so the screen is in check mode behind the empty view.
        if (mEditMode == MYLIVE_MODE_EDIT) {
            updataEditMode();
        }
        mEmptyView.setVisibility(View.VISIBLE);
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
    }

    @Override
    public void showDataError() {
        mEmptyView.setVisibility(View.VISIBLE);
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
    }

    /**
     * Clicks change the selection only in edit mode; in check mode the user's roles are shown
     * read-only.
     */
    @Override
    public void onItemClickListener(int postion, List<ShopSubInfo.DataBean.AllRoleBean> roles) {
        if (mEditMode == MYLIVE_MODE_EDIT) {
            ShopSubInfo.DataBean.AllRoleBean allRoleBean = roles.get(postion);
            if (!allRoleBean.isSelect()) {
                index++;
                allRoleBean.setSelect(true);
                // Example: with 5 roles and 4 already counted, selecting the fifth makes index 5,
                // equal to the size, so the flag and label switch to the all-selected state; any
                // deselect clears that state.
                if (index == roles.size()) {
                    isSelectAll = true;
                    tv_all_choice.setText("取消全选");
                }
            } else {
                allRoleBean.setSelect(false);
                index--;
                isSelectAll = false;
                tv_all_choice.setText("全选");
            }
            // Passes the same list back so the adapter redraws it with the changed flag.
            roleAdapter.updateRoles(roles, false);
        }
    }

    /**
     * Each new touch hides the soft keyboard for the focused view before the event is handed on to
     * the views below.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            InputKeyBoardUtils.hideKeyboard(getCurrentFocus());
        }
        return super.dispatchTouchEvent(ev);
    }
}
