/*
 * A text view that acts as a countdown button: a click only forwards to the listener, and the
 * caller starts counting with startCountDown. While counting, the button is disabled and shows the
 * seconds left once a second for sixty seconds. When the time runs out or resetCountingDown is
 * called, the idle text returns, clicks work again and the listener's onFinish fires.
 */
package com.cyroza.pop.popwidget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CountDownButton extends TextView {

    /**
     * The running timer, or null when none runs; it is always cancelled before being replaced or
     * dropped, so at most one countdown ticks.
     */
    private CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds, sixty seconds.
     */
    private long MAX_COUNT = 60 * 1000;
    private OnCountButtonListner onButtonClickListner;


    public CountDownButton(Context context) {
        super(context);
        init();
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    public interface OnCountButtonListner {
        /**
         * onGetCodeClick 获取验证码点击
         *
         * @param view 点击按钮
         */
        void onGetCodeClick(View view);

        /**
         * onFinish 重置
         */
        void onFinish();
    }

    public void setOnButtonClickListner(OnCountButtonListner onButtonClickListner) {
        this.onButtonClickListner = onButtonClickListner;

    }

    private void init() {
        setGravity(Gravity.CENTER);
        initText();
        initListener();

    }

    private void initListener() {

        // Clicking does not start the countdown; the listener must call startCountDown itself.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListner != null) {
                    onButtonClickListner.onGetCodeClick(v);
                }

            }
        });
    }


    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A disabled view gets no clicks, so repeated taps are ignored until resetCountingDown
        // enables it again.
        setEnabled(false);
        countDownTimer = new CountDownTimer(MAX_COUNT, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setTextColor(getResources().getColor(R.color.widget_c666666));
                // Seconds left come from integer division, so 59400 ms shows as 59.
                setText(getResources().getString(R.string.widget_code_1, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                resetCountingDown();
            }
        }.start();
    }


    /**
     * Called by the timer when it ends, and can be called directly to end early. Unlike
     * stopCountingDown, it restores the idle text and color, re-enables clicks and fires onFinish.
     */
    public void resetCountingDown() {
        stopCountingDown();
        initText();
        setEnabled(true);
        if (onButtonClickListner != null) {
            onButtonClickListner.onFinish();
        }
    }


    /**
     * Only cancels; the button keeps its last countdown text and stays disabled.
     */
    public void stopCountingDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void initText() {
        setTextColor(getResources().getColor(R.color.widget_38B6EA));
        setText(getResources().getString(R.string.widget_code));
    }


}
