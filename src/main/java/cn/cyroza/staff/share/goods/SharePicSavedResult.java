/*
 * Callback interface receiving the file path of a saved share picture.
 */
package cn.cyroza.staff.share.goods;

public interface SharePicSavedResult {
    public void onResult(String picSavedPath);
}
