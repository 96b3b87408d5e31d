package com.cyroza.friend.listener;

import android.view.View;
import android.widget.AdapterView;

import com.cyroza.friend.bean.NewGroupMember;

/**
 * What a member-search screen does with the member the user taps.
 */
public interface ActionListener {
    void onItemClicked(AdapterView<?> parent, View view, int position, NewGroupMember member);
}
