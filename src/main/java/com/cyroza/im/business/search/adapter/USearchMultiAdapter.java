package com.cyroza.im.business.search.adapter;

public class USearchMultiAdapter {
}
