package com.cyroza.im.business.group.view.fragment;

public class ModifyGroupNickNameFragment {
}
