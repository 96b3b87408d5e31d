/*
 * Lists every locally stored message in one chat that matches a search keyword. toSearchChatsList
 * packs the chat id, keyword, title, icon, chat type and hit count into Intent extras, and
 * initView reads them back, fills the title and count header, and asks IMSDKManager for the
 * matching messages. Each message becomes one ChatsForSearchBean row. The message list stays in a
 * field so a tapped row can open the chat at the message it shows. The title bar's left button
 * closes the screen and its right text opens the message list.
 */
package com.cyroza.im.business.search.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.ecmall.business.bridge.im.IMBridge;
import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.im.business.search.adapter.ChatsSearchListViewHolder;
import com.cyroza.im.business.search.bean.ChatsForSearchBean;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImUserAndGroupSearchChatsDetailBinding;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.tab.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class UserAndGroupLocalSearchChatsDetailActivity extends GBaseActivity {
    private ImUserAndGroupSearchChatsDetailBinding oBinding;
    private String filterStr;
    private String groupId;
    private String titleName;
    private String userIcon;
    private int groupType;
    private long chatsNum;
    /**
     * Holds the keyword query result; the click listener indexes it by row position, so it must
     * stay in the same order as lsChatsSearch.
     */
    private List<XMessage> message = new ArrayList<>();

    private GBaseAdapter<ChatsForSearchBean> adpChats;
    private List<ChatsForSearchBean> lsChatsSearch = new ArrayList<>();

    /**
     * 查看全部聊天记录
     * @param context 上下文
     * @param groupId 所在群id
     * @param filterStr 显示聊天记录的条件——关键词
     * @param gName 关键词所在群聊名
     * @param userIcon 所在群头像
     * @param groupType 群类型
     * @param chatsNum 查询出的记录总数
     */
    public static void toSearchChatsList(Context context, String groupId, String filterStr, String gName, String userIcon, int groupType, long chatsNum){
        // These extra keys must match the ones read in initView exactly, or the reads there fall
        // back to null or 0.
        Intent sIntent = new Intent(context, UserAndGroupLocalSearchChatsDetailActivity.class);
        sIntent.putExtra("groupId", groupId);
        sIntent.putExtra("filterStr", filterStr);
        sIntent.putExtra("titleName", gName);
        sIntent.putExtra("userIcon", userIcon);
        sIntent.putExtra("groupType", groupType);
        // chatsNum is a long, so it must be read with getLongExtra; an int read would return the
        // default 0.
        sIntent.putExtra("chatsNum", chatsNum);
        context.startActivity(sIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initView, which writes into its title bar, count text
        // and list view.
        oBinding = DataBindingUtil.setContentView(this, R.layout.im_user_and_group_search_chats_detail);
        initView();
    }

    private void initView() {
        groupId = getIntent().getStringExtra("groupId");
        filterStr = getIntent().getStringExtra("filterStr");
        titleName = getIntent().getStringExtra("titleName");
        userIcon = getIntent().getStringExtra("userIcon");
        // A missing groupType reads as 0, which the click listener treats like any value other
        // than 1 and opens as chat type 2.
        groupType = getIntent().getIntExtra("groupType", 0);
        chatsNum = getIntent().getLongExtra("chatsNum", 0);
        oBinding.titleBar.getCenterTextView().setText(titleName);
        // The count comes from the caller's chatsNum, not from the query below, e.g. chatsNum 5
        // and keyword "abc" give 共5条与“abc”相关记录.
        oBinding.countText.setText("共" + chatsNum + "条与“" + filterStr + "”相关记录");
        message = IMSDKManager.getInstance().getMessageListByKeyWord(groupId, filterStr);

        // With no matching messages no rows are built, and the adapter is set with an empty list.
        if (!ListUtils.isEmpty(message)){
            for(int i = 0; i < message.size(); i ++){
                ChatsForSearchBean chatsForSearchBean = new ChatsForSearchBean();
                // The message body text is stored through setChatsNum; the other fields repeat the
                // same chat data on every row.
                chatsForSearchBean.setChatsNum(message.get(i).getMsgBody());
                chatsForSearchBean.setGroupPic(userIcon);
                chatsForSearchBean.setGroupId(groupId);
                chatsForSearchBean.setFilterStr(filterStr);
                chatsForSearchBean.setGroupType(groupType);
                chatsForSearchBean.setGroupName(titleName);
                // A count of 1 marks each row as a single message rather than a per-chat summary.
                chatsForSearchBean.setChatsCount(1);
                lsChatsSearch.add(chatsForSearchBean);
            }
        }
        adpChats = new GBaseAdapter<>(mContext,
                ChatsSearchListViewHolder.class);
        adpChats.replaceItems(lsChatsSearch);
        oBinding.listView.setAdapter(adpChats);
        oBinding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops taps whose position is past the end of the row list.
                if (lsChatsSearch != null && lsChatsSearch.size() > position){
                    // The messages that built lsChatsSearch are indexed by row position, so each
                    // row opens the message it shows.
                    List<XMessage> lsMsg = message;
                    // groupType 1 opens chat type 1, and any other value opens chat type 2.
                    if (lsChatsSearch.get(position).getGroupType() == 1){
                        ChatBridge.startGroupChatWithMsg(UserAndGroupLocalSearchChatsDetailActivity.this, 1, lsChatsSearch.get(position).getGroupId(),lsMsg.get(position).getMsgId());
                    } else
                        ChatBridge.startGroupChatWithMsg(UserAndGroupLocalSearchChatsDetailActivity.this, 2, lsChatsSearch.get(position).getGroupId(), lsMsg.get(position).getMsgId());
                }
            }
        });
        oBinding.titleBar.setListener(titleBarListener);
    }

    /**
     * Created when the activity is constructed and attached to the title bar at the end of
     * initView.
     */
    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    finish();
                    break;
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    IMBridge.openMessageList(UserAndGroupLocalSearchChatsDetailActivity.this);
                    break;
            }
        }
    };
}
