package com.cyroza.im.business.templet.system.view;

public class CustomListView {
}
