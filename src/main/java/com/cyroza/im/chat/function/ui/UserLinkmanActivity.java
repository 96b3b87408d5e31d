package com.cyroza.im.chat.function.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.forward.ui.UserAttentionFragment;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.user.bean.UserBean;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.mx.framework.view.BaseActivity;
import com.mx.pelrivio.friends.FriendsManager;

import org.cyroza.widget.GCommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's friends, to choose one; with listener_type "listener_type_for_private_chat" the
 * chosen friend goes back as a personal card ("visit_card_info").
 */
public class UserLinkmanActivity extends BaseActivity {
    private final List<UserBean> friends = new ArrayList<>();
    private String listenerType;
    private FriendAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_user_linkman);
        listenerType = getIntent().getStringExtra("listener_type");
        GCommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON || action == GCommonTitleBar.ACTION_LEFT_TEXT) {
                    finish();
                }
            }
        });
        ListView listView = findViewById(R.id.lv_linkman);
        listView.setEmptyView(findViewById(R.id.tv_linkman_empty));
        adapter = new FriendAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFriendClick(friends.get(position));
            }
        });
        FriendsManager.getInstance().getFriends(new SubscriberResult<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> result) {
                friends.clear();
                if (result != null) {
                    friends.addAll(UserAttentionFragment.translate(result));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    private void onFriendClick(UserBean user) {
        if (!"listener_type_for_private_chat".equals(listenerType)) {
            return;
        }
        ImShareBase imShareBase = new ImShareBase();
        imShareBase.setTitle(TextUtils.isEmpty(user.getRemark()) ? user.getUserName() : user.getRemark());
        imShareBase.setShareImg(user.getUserPic());
        imShareBase.setShareUrl("https://m.shop.example/socialUserInfo-" + user.getUserId() + ".html");
        imShareBase.setSourceContent("个人名片");
        Intent intent = new Intent();
        intent.putExtra("visit_card_info", imShareBase);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private class FriendAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public UserBean getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_user_linkman, parent, false);
            }
            UserBean user = getItem(position);
            TextView name = convertView.findViewById(R.id.tv_linkman_name);
            ImageView avatar = convertView.findViewById(R.id.iv_linkman_avatar);
            name.setText(TextUtils.isEmpty(user.getRemark()) ? user.getUserName() : user.getRemark());
            GImageLoader.displayImage(parent.getContext(), avatar, user.getUserPic());
            return convertView;
        }
    }
}
