/*
 * Callback that receives a group id and its new non-zero staff status.
 */
package com.cyroza.im.customerservice.list.listener;

public interface CustomerStatusUpdateListener {
    void onCustomerStatusChanged(String groupId, int newStatus);
}
