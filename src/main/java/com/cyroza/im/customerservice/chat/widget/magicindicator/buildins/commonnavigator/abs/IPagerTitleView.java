package com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * A title of a CommonNavigator; told when its page is selected or left.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
