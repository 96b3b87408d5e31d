package cn.cyroza.staff.buss.base.im;

/**
 * EventBus event: the app came back to the foreground.
 */
public class AppActiveEvent {
}
