package com.cyroza.mobile.frame.mvp;

/** A view of the MVP pattern: what a presenter talks to. */
public interface MvpView {
}
