/*
 * Hosts a PayGoodsFragment where the user picks goods to send into an IM group chat. initView
 * reads the group id, group type and chat type from the launching intent, then builds the fragment
 * from them and adds it to the ll_send_goods container. The title bar's back action closes the
 * activity. readParams must run before the fragment is built, because its values are passed to
 * newInstance.
 */
package com.cyroza.pop.ui.activity.sendgoods;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.base.activity.BaseCompatActivity;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.ui.fragment.goods.PayGoodsFragment;

/**
 * 文件描述：发送im的的商品
 */
public class SendImGoodsActivity extends BaseCompatActivity {
    private TitleBar titlebar;

    private FragmentManager manager;
    private PayGoodsFragment payGoodsFragment;

    private String groupId;
    private int groupType;
    private int groupChatType;


    @Override
    protected int getLayoutId() {
        // The layout must provide both the titlebar view and the ll_send_goods container that
        // initView looks up.
        return R.layout.activity_send_im_goods;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = findViewById(R.id.titlebar);
        //获取参数
        readParams();

        manager = getSupportFragmentManager();


        FragmentTransaction transaction = manager.beginTransaction();
        // readParams() has already run, so the group fields hold the intent extras here; a missing
        // groupId is null and a missing type is -1.
        payGoodsFragment = PayGoodsFragment.newInstance(4,
                1,groupId,groupType,groupChatType);
        transaction.add(R.id.ll_send_goods, payGoodsFragment);
        transaction.commit();
        // The fragment is added directly rather than through a pager, so its visible hint is set
        // by hand once the commit has been queued.
        payGoodsFragment.setUserVisibleHint(true);


        //titleBar
        titlebar.showLeft(true)
                .showLine(true)
                .setTitle(R.string.select_goods_list)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int i) {

                    }

                    @Override
                    public void onBack() {
                        finish();
                    }
                });
    }



    /**
     * This is the only place the three group fields are written, and initView calls it before
     * creating the fragment.
     */
    private void readParams(){

        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        groupType = intent.getIntExtra("groupType",-1);
        groupChatType = intent.getIntExtra("groupChatType",-1);
    }
}
