package com.cyroza.friend.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.cyroza.friend.adapter.SearchGroupMemberAdapter;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.listener.ActionListener;
import com.cyroza.mim.R;
import com.mx.framework.view.BaseActivity;

import java.util.ArrayList;

/**
 * Searches the group members handed over in the "groupMember" extra by remark, group nickname or name. A tap goes
 * to the screen's {@link ActionListener}, which each subclass is.
 */
public class SearchMemberActivity extends BaseActivity {

    protected ArrayList<NewGroupMember> members;
    private SearchGroupMemberAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_search_member);
        initDatas();
        emptyView = findViewById(R.id.tv_search_member_empty);
        ListView listView = (ListView) findViewById(R.id.lv_search_member);
        adapter = new SearchGroupMemberAdapter(this, members);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SearchMemberActivity.this instanceof ActionListener) {
                    ((ActionListener) SearchMemberActivity.this).onItemClicked(parent, view, position,
                            adapter.getMember(position));
                }
            }
        });
        EditText search = (EditText) findViewById(R.id.et_search_member);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getMemberFilter().filter(s.toString().trim());
            }
        });
        findViewById(R.id.tv_search_member_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Reads the extras; subclasses read theirs after calling this. */
    protected void initDatas() {
        members = getIntent().getParcelableArrayListExtra("groupMember");
        if (members == null) {
            members = new ArrayList<>();
        }
    }

    public void setEmptyViewVisibility(int visibility) {
        emptyView.setVisibility(visibility);
    }
}
