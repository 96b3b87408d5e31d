/*
 * Callback interface that reports a network change as an int state.
 */
package cn.cyroza.staff.buss.base.network.listener;

public interface NetChangeListener {
    public void onNetChange(int state);
}
