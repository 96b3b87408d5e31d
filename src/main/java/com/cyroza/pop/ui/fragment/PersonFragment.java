/*
 * Shows a shop profile screen. initUI binds the views and attaches one shared click listener, and
 * onResume requests shop info when the user is logged in. updatePersionInfo fills in the images,
 * three scores and the shop name, and it caches the user type, employee id and shop name that the
 * click handlers later pass to the routed screens.
 */
package com.cyroza.pop.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.persion.ShopInfo;
import com.cyroza.pop.contract.persion.PersionMainContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.fragment.BaseMVPCompatFragment;
import com.cyroza.pop.popcomlib.utils.Arith;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.presenter.persion.PersionMainPresenter;
import com.cyroza.pop.ui.activity.SettingActivity;

public class PersonFragment extends BaseMVPCompatFragment<PersionMainContract.PersionMainPresenter, PersionMainContract.IPersionMainModel> implements PersionMainContract.IPersionMainView{

    private ImageView iv_shop_image;
    private ImageView iv_logo;
    private TextView person_tv1;
    private TextView person_tv2;
    private TextView person_tv3;
    private TextView tv_shop_name;
    private RelativeLayout rl_person;
    private RelativeLayout rl_setting;
    private LinearLayout ll_jurisdiction;
    /**
     * Set only when the response carries a non-empty name; passed as "SHOPNAME" when the shop
     * details row is tapped.
     */
    private String shopName;
    /**
     * Taken from the last response. Before any response it keeps the int default of 0, which is
     * the value that would be passed as "USER_TYPE".
     */
    private int userType;
    /**
     * Taken from the last response and passed as "EMP_ID"; it stays null until a response arrives.
     */
    private String empId;

    /**
     * One listener dispatches on the view id. The shop image, details row and permissions row
     * route through UIRouter URIs, while the settings row starts an activity directly.
     */
    private View.OnClickListener clickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.iv_shop_image:
                UIRouter.getInstance().openUri(mActivity, "popShop://shop", null);
                break;
            case R.id.rl_person://店铺资料
                Bundle bundle1=new Bundle();
                bundle1.putString("SHOPNAME",shopName);
                UIRouter.getInstance().openUri(mActivity,"popShop://shop_yee",bundle1);
                break;
            case R.id.rl_setting://设置

                startNewActivity(SettingActivity.class);
                break;
            case R.id.ll_jurisdiction://员工权限设置
                Bundle bundle= new Bundle();
                bundle.putString("EMP_ID", empId);
                bundle.putInt("USER_TYPE", userType);
                UIRouter.getInstance().openUri(mActivity, "popShop://shop_jurisdiction", bundle);
                break;
            }
        }
    };


    @Override
    public void initUI(View layout, Bundle savedInstanceState) {
        iv_shop_image = (ImageView) layout.findViewById(R.id.iv_shop_image);
        iv_logo = (ImageView) layout.findViewById(R.id.iv_logo);
        person_tv1 = (TextView) layout.findViewById(R.id.person_tv1);
        person_tv2 = (TextView) layout.findViewById(R.id.person_tv2);
        person_tv3 = (TextView) layout.findViewById(R.id.person_tv3);
        tv_shop_name = (TextView) layout.findViewById(R.id.tv_shop_name);
        rl_person = (RelativeLayout) layout.findViewById(R.id.rl_person);
        rl_setting = (RelativeLayout) layout.findViewById(R.id.rl_setting);
        ll_jurisdiction = (LinearLayout) layout.findViewById(R.id.ll_jurisdiction);
        rl_person.setOnClickListener(clickListener);
        rl_setting.setOnClickListener(clickListener);
        iv_shop_image.setOnClickListener(clickListener);
        ll_jurisdiction.setOnClickListener(clickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shop info is fetched again on every resume, but only for a logged-in user.
        if(spUtils.isLoggedIn()){
            mPresenter.getShopInfo(spUtils.getToken());
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public BasePresenter initPresenter() {
        return PersionMainPresenter.createPresenter();
    }

    @Override
    public void updatePersionInfo(ShopInfo.DataBean value) {
        userType = value.user_type;
        empId  = value.emp_id;
        // A user type of 0 hides the shop details row; any other value shows it.
        if(userType == 0){
            rl_person.setVisibility(View.GONE);
        }else{
            rl_person.setVisibility(View.VISIBLE);
        }
        Glide.with(mActivity).load(Utils.getImageUrl(value.backImgUrl)).apply(new RequestOptions().placeholder(R.drawable.shop_bg)).into(iv_shop_image);
        Glide.with(mActivity).load(Utils.getImageUrl(value.logoImgUrl)).into(iv_logo);
        // Each score string is parsed as a double, passed to Arith.formatScale with 2, turned back
        // into a string and formatted by Arith.formatTwoDecimals. The result is placed into the
        // string resource and rendered as HTML. A null or non-numeric score makes
        // Double.parseDouble throw.
        person_tv1.setText(Html.fromHtml(getString(R.string.person_tx1, Arith.formatTwoDecimals(String.valueOf(Arith.formatScale(Double.parseDouble(value.shop.credibilityScore), 2))))));
        person_tv2.setText(Html.fromHtml(getString(R.string.person_tx2, Arith.formatTwoDecimals(String.valueOf(Arith.formatScale(Double.parseDouble(value.shop.distributionScore), 2))))));
        person_tv3.setText(Html.fromHtml(getString(R.string.person_tx3, Arith.formatTwoDecimals(String.valueOf(Arith.formatScale(Double.parseDouble(value.shop.serviceScore), 2))))));
        // An empty name leaves both the displayed name and the cached shopName as they were.
        if (!TextUtils.isEmpty(value.shop.shopName)) {
            tv_shop_name.setText(value.shop.shopName);
            shopName = value.shop.shopName;
        }
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void updateToken() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person;
    }
}
