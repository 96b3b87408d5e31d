/*
 * Lazily created singleton that shows a message's full text in a bottom dialog. The text first
 * goes through the sensitive-word filter, is turned into emotion spans at size 24 or 20 depending
 * on the enlarge-font setting, and can be scrolled. A tap on the root view, or a short
 * near-stationary tap on the text, dismisses the dialog. The current dialog and its spannable are
 * kept in instance fields; the dismiss listener clears them, and isShowing reads the dialog field.
 */
package com.cyroza.im.chat.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.ecmall.core.ensitivefilter.EMSensitiveFilterManager;
import com.cyroza.mim.R;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;

public class ChatMessagePreviewUtils {
    private static ChatMessagePreviewUtils instance;

    private ChatMessagePreviewUtils(){};
    /**
     * Creates the instance on the first call; the synchronized recheck keeps two threads that both
     * saw null from each building one.
     */
    public static ChatMessagePreviewUtils getInstance(){
        if (instance == null){
            synchronized (ChatMessagePreviewUtils.class){
                if (instance == null){
                    instance = new ChatMessagePreviewUtils();
                }
            }
        }
        return instance;
    }
    /**
     * Dialog from the latest show call; a later show replaces this reference without dismissing
     * the earlier dialog.
     */
    private Dialog dialog;

    /**
     * Spannable built by the latest show call; set back to null when that dialog is dismissed.
     */
    Spannable content;

    public void show(final Context context, String chatcontent){
        dialog = new Dialog(context, R.style.ChatWatchImageStyle);
        View view = View.inflate(context, R.layout.im_chat_preview_message_layout, null);
        TextView tv_chatcontent = (TextView) view.findViewById(R.id.tv_chatcontent);

        // A tap anywhere on the root view dismisses whichever dialog the field holds at click
        // time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The sensitive-word filter is applied to the raw text before any emotion spans are built
        // from it.
        chatcontent = EMSensitiveFilterManager.getInstance().filter(chatcontent);
        //设置字体大小
        if(AppShare.getValue("EnlargeFontSet", false)){
            // In each branch the same size is passed to the emotion spans and to the TextView.
            content = GomeSystemEmotionFilter.getEmotionSpannable(context, chatcontent, 24 );
            tv_chatcontent.setTextSize(24);
        }else{
            content = GomeSystemEmotionFilter.getEmotionSpannable(context, chatcontent, 20 );
            tv_chatcontent.setTextSize(20);
        }
        tv_chatcontent.setText(content, TextView.BufferType.SPANNABLE);
        // ScrollingMovementMethod lets long text scroll inside the TextView.
        tv_chatcontent.setMovementMethod(new ScrollingMovementMethod());
        // Records the press time and position on down; on up it may dismiss, and presses shorter
        // than 200 ms also reset the timers and map the touch point to a text offset.
        tv_chatcontent.setOnTouchListener(new View.OnTouchListener() {
            long downTime = 0;
            long upTime = 0;
            long duration = 0;
            float downX = 0.0F, downY = 0.0F;
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                TextView widget = (TextView) v;
                int pointerCount = event.getPointerCount();
                CharSequence text = widget.getText();
                String content = text.toString();
                // Only single-pointer touches on spannable text are examined; all other events
                // fall through untouched.
                if(text instanceof Spannable && pointerCount<=1) {
                    int action = event.getAction();
                    Spannable buffer = (Spannable) text;
                    int x_in_widget, y_in_widget, x_in_layout, y_in_layout, index_pos;
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            downTime = System.currentTimeMillis();
                            downX = event.getX();
                            downY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            upTime = System.currentTimeMillis();
                            float x = event.getX();
                            float y = event.getY();
                            // Dismisses when the finger moved no more than 10 px on both axes,
                            // whatever the press duration.
                            if ((Math.abs(x - downX) <= 10) && (Math.abs(y - downY) <= 10))
                                dialog.dismiss();
                            // Presses of 200 ms or longer stop here; for example down at 1000 ms
                            // and up at 1250 ms gives 250, so the branch breaks.
                            duration = upTime - downTime;
                            if(duration >= 200){
                                break;
                            }
                            upTime = 0;
                            downTime = 0;
                            duration = 0;
                            // 获取响应上下事件的TextView的x,y坐标
                            x_in_widget = (int) event.getX();
                            y_in_widget = (int) event.getY();
                            // 获取在整个TextView上的x,y坐标
                            x_in_layout = x_in_widget - widget.getTotalPaddingLeft();
                            y_in_layout = y_in_widget - widget.getTotalPaddingTop();
                            // 获取文字透视图的坐标
                            x_in_layout += widget.getScrollX();
                            y_in_layout += widget.getScrollY();
                            Layout layout = widget.getLayout();
                            // 获取所在行
                            int line = layout.getLineForVertical(y_in_layout);
                            // 获取光标所在位置
                            index_pos = layout.getOffsetForHorizontal(line, x_in_layout);

                            break;
                    }
                }

                // Returning false lets the movement method still receive every event, so scrolling
                // keeps working.
                return false;
            }
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Fields are cleared only when the dismissed dialog is still the current one, so
                // dismissing an older dialog after a newer show leaves the newer one intact.
                if (ChatMessagePreviewUtils.this.dialog == dialog) {
                    ChatMessagePreviewUtils.this.dialog = null;
                    content = null;
                }
            }
        });

        Window dialogWindow = dialog.getWindow();
        // The window sits at the bottom of the screen and uses the shared preview animation style.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.watch_image_style);
        dialog.show();


    }


    /**
     * False when no show has happened yet or the last dialog was dismissed and cleared; otherwise
     * the dialog's own state.
     */
    public boolean isShowing(){
        if(null == dialog){
            return false;
        }
        return  dialog.isShowing();
    }
}
