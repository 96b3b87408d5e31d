/*
 * Hosts one web-page fragment, taking its URL and title setting from the launching intent and
 * keeping the same fragment when the activity is recreated. The URL comes from the "wap_url"
 * extra. If that extra is missing or empty, the URL comes from the "url" query parameter of the
 * intent's data URI. onSaveInstanceState stores the fragment under FRAGMENT_TAG and initView looks
 * it up again, so both must use the same tag. Activity results go to the fragment: request code 5
 * is passed on directly, and result code 6180 is delivered to the page as a JavaScript event with
 * a JSON payload.
 */
package com.cyroza.pop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.ecmall.push.utils.Logger;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.base.activity.BaseCompatActivity;
import com.cyroza.pop.ui.activity.wap.WapSchemeConstant;
import com.cyroza.pop.ui.fragment.BasePOPWapFragment;

import org.json.JSONException;
import org.json.JSONObject;

@IActivity(WapSchemeConstant.WAP_ACTIVITY)
public class BaseWapActivity extends BaseCompatActivity {

    private static final String FRAGMENT_TAG = "BaseStaffWapFragment";

    private BasePOPWapFragment mWapFragment;

    @Override
    public void initView(Bundle savedInstanceState) {
        String url = "";
        boolean showTitle = true;
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();

        if (mBundle != null) {
            url = intent.getExtras().getString("wap_url");
            // If the extra is absent, the title is shown, because the default is true.
            showTitle = intent.getExtras().getBoolean("wap_show_title", true);
       }
        // A web link the app wraps (SchemeUtils.buildSchemeUrl) carries the page in its "url" parameter.
        if (TextUtils.isEmpty(url) && intent.getData() != null) {
            url = intent.getData().getQueryParameter("url");
        }

        // On recreation the saved fragment is reused, so the URL and title read above are not
        // applied to it.
        if (savedInstanceState != null) {
            mWapFragment = (BasePOPWapFragment) getSupportFragmentManager().getFragment(savedInstanceState, FRAGMENT_TAG);
        } else {
            mWapFragment = BasePOPWapFragment.newInstance(url, showTitle);
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.base_wap_parent, mWapFragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, FRAGMENT_TAG, mWapFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWapFragment == null) {
            return;
        }

        if (requestCode == 5) {
            mWapFragment.onActivityResult(requestCode, resultCode, data);
        }

        // For example, a resultData of {"a":1} is parsed into a JSONObject and sent under the
        // event name "nativetoh5data". A string that is not valid JSON is only logged, and nothing
        // reaches the page.
        if (resultCode == 6180) {
            String resultData = data.getStringExtra("resultData");
            if (!TextUtils.isEmpty(resultData)) {
                try {
                    JSONObject obj = new JSONObject(resultData);
                    mWapFragment.sendJavascriptEvent("nativetoh5data", obj);
                } catch (JSONException e) {
                    Logger.wtf(e);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_wap;
    }
}
