package com.mx.pelrivio.remark.callback;

/** Result of a remark change: the user's id and stored remark, or the error text. */
public interface OnRemarkChangedListener {
  void onSuccess(long userId, String remark);

  void onFailure(String error);
}
