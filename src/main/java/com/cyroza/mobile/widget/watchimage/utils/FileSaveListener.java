/*
 * Receives a save's outcome: the saved file's path on success or an error message on failure.
 */
package com.cyroza.mobile.widget.watchimage.utils;

public interface FileSaveListener {

	void onSaveSuccess(String path);

	void onSaveFailure(String errMsg);
}
