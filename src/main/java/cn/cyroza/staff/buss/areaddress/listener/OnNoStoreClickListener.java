/*
 * Single click callback that receives the tapped view.
 */
package cn.cyroza.staff.buss.areaddress.listener;

import android.view.View;

/**
 *@说明 不需要门店
 **/
public interface OnNoStoreClickListener {
    void onNoStoreClick(View view);
}
