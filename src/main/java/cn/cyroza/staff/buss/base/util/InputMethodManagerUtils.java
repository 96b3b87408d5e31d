/*
 * Clears the view references that the system InputMethodManager holds when they belong to the
 * given Context, so a finished screen is not kept alive through them, by reading three private
 * fields through reflection and nulling each one that holds a View from that Context.
 */
package cn.cyroza.staff.buss.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 修复InputMethodManager内存泄漏
 *
 */
public class InputMethodManagerUtils {
    /**
     * 将InputMethodManager中引用该Context的View成员置null，解决内存泄漏问题
     */
    public static void fixInputMethodLeak(Context context){
        if (context==null){
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager==null){
            return;
        }
        // Checked in this order; as soon as one field holds a View from another Context the method
        // returns and later fields are left as they are.
        String[] fieldArray = {"mCurRootView","mServedView","mNextServedView"};
        Field mfield;
        Object object;
        for (int i = 0; i < fieldArray.length; i++) {
            String fieldName = fieldArray[i];
            try {
                mfield = inputMethodManager.getClass().getDeclaredField(fieldName);
                if (!mfield.isAccessible()) {
                    mfield.setAccessible(true);
                }
                object = mfield.get(inputMethodManager);
                // A null or non-View value is skipped and the loop goes on.
                if (object != null && object instanceof View) {
                    View fromView = (View) object;
                    if (fromView.getContext() == context){
                        mfield.set(inputMethodManager,null);
                    }else{
                        return;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
