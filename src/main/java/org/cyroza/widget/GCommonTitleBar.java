package org.cyroza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.R;

/**
 * The app's title bar: a left part (text, image button or custom layout), a centre part (title text, search box or
 * custom layout) and a right part (text, image button or custom layout), set from the {@code GCommonTitleBar}
 * attributes. Clicks reach {@link OnTitleBarListener#onClicked} with one of the ACTION_ codes.
 */
public class GCommonTitleBar extends RelativeLayout implements View.OnClickListener {

    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;
    public static final int ACTION_SEARCH = 5;
    public static final int ACTION_SEARCH_SUBMIT = 6;
    public static final int ACTION_SEARCH_VOICE = 7;
    public static final int ACTION_SEARCH_DELETE = 8;
    public static final int ACTION_CENTER_TEXT = 9;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE_BUTTON = 2;
    public static final int TYPE_SEARCH = 2;
    public static final int TYPE_CUSTOM = 3;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    private TextView leftTextView;
    private ImageButton leftImageButton;
    private View leftCustomView;
    private TextView centerTextView;
    private EditText centerSearchEditText;
    private ImageView centerSearchRightImageView;
    private View centerCustomView;
    private TextView rightTextView;
    private ImageButton rightImageButton;
    private View rightCustomView;
    private OnTitleBarListener listener;

    public GCommonTitleBar(Context context) {
        this(context, null);
    }

    public GCommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GCommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GCommonTitleBar);
        int barColor = a.getColor(R.styleable.GCommonTitleBar_titleBarColor, Color.WHITE);
        int textColor = a.getColor(R.styleable.GCommonTitleBar_titleBarTextColor, Color.parseColor("#333333"));
        boolean bottomLine = a.getBoolean(R.styleable.GCommonTitleBar_showBottomLine, true);
        int leftType = a.getInt(R.styleable.GCommonTitleBar_leftType, TYPE_IMAGE_BUTTON);
        String leftText = a.getString(R.styleable.GCommonTitleBar_leftText);
        int leftImage = a.getResourceId(R.styleable.GCommonTitleBar_leftImageResource, R.drawable.comm_titlebar_back);
        int leftCustom = a.getResourceId(R.styleable.GCommonTitleBar_leftCustomView, 0);
        int centerType = a.getInt(R.styleable.GCommonTitleBar_centerType, TYPE_TEXT);
        String centerText = a.getString(R.styleable.GCommonTitleBar_centerText);
        String searchHint = a.getString(R.styleable.GCommonTitleBar_centerSearchHint);
        int centerCustom = a.getResourceId(R.styleable.GCommonTitleBar_centerCustomView, 0);
        int rightType = a.getInt(R.styleable.GCommonTitleBar_rightType, TYPE_NONE);
        String rightText = a.getString(R.styleable.GCommonTitleBar_rightText);
        int rightImage = a.getResourceId(R.styleable.GCommonTitleBar_rightImageResource, 0);
        int rightCustom = a.getResourceId(R.styleable.GCommonTitleBar_rightCustomView, 0);
        a.recycle();

        setBackgroundColor(barColor);
        int height = dp(48);
        int side = dp(12);
        LayoutInflater inflater = LayoutInflater.from(context);

        // left
        View left = null;
        if (leftType == TYPE_TEXT) {
            leftTextView = newText(context, leftText, textColor, 15);
            leftTextView.setPadding(side, 0, side, 0);
            leftTextView.setOnClickListener(this);
            left = leftTextView;
        } else if (leftType == TYPE_IMAGE_BUTTON) {
            leftImageButton = newButton(context, leftImage);
            leftImageButton.setContentDescription(context.getString(R.string.comm_titlebar_back));
            leftImageButton.setOnClickListener(this);
            left = leftImageButton;
        } else if (leftType == TYPE_CUSTOM && leftCustom != 0) {
            leftCustomView = inflater.inflate(leftCustom, this, false);
            left = leftCustomView;
        }
        if (left != null) {
            left.setId(R.id.comm_titlebar_left);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
            lp.addRule(ALIGN_PARENT_LEFT);
            addView(left, lp);
        }

        // right
        View right = null;
        if (rightType == TYPE_TEXT) {
            rightTextView = newText(context, rightText, textColor, 15);
            rightTextView.setPadding(side, 0, side, 0);
            rightTextView.setOnClickListener(this);
            right = rightTextView;
        } else if (rightType == TYPE_IMAGE_BUTTON) {
            rightImageButton = newButton(context, rightImage);
            rightImageButton.setOnClickListener(this);
            right = rightImageButton;
        } else if (rightType == TYPE_CUSTOM && rightCustom != 0) {
            rightCustomView = inflater.inflate(rightCustom, this, false);
            right = rightCustomView;
        }
        if (right != null) {
            right.setId(R.id.comm_titlebar_right);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
            lp.addRule(ALIGN_PARENT_RIGHT);
            addView(right, lp);
        }

        // centre
        if (centerType == TYPE_TEXT) {
            centerTextView = newText(context, centerText, textColor, 17);
            centerTextView.setSingleLine(true);
            centerTextView.setEllipsize(TextUtils.TruncateAt.END);
            centerTextView.setOnClickListener(this);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
            lp.addRule(CENTER_HORIZONTAL);
            lp.leftMargin = dp(60);
            lp.rightMargin = dp(60);
            addView(centerTextView, lp);
        } else if (centerType == TYPE_SEARCH) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.HORIZONTAL);
            box.setGravity(Gravity.CENTER_VERTICAL);
            box.setBackgroundResource(R.drawable.comm_titlebar_search_bg);
            centerSearchEditText = new EditText(context);
            centerSearchEditText.setBackground(null);
            centerSearchEditText.setSingleLine(true);
            centerSearchEditText.setHint(searchHint);
            centerSearchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            centerSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            centerSearchEditText.setPadding(dp(10), 0, dp(10), 0);
            centerSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (listener != null && (actionId == EditorInfo.IME_ACTION_SEARCH
                            || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                        listener.onClicked(v, ACTION_SEARCH_SUBMIT, v.getText().toString());
                    }
                    return true;
                }
            });
            centerSearchRightImageView = new ImageView(context);
            centerSearchRightImageView.setImageResource(R.drawable.comm_titlebar_search_delete);
            centerSearchRightImageView.setVisibility(GONE);
            centerSearchRightImageView.setOnClickListener(this);
            centerSearchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    centerSearchRightImageView.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                }
            });
            box.addView(centerSearchEditText, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            box.addView(centerSearchRightImageView, new LinearLayout.LayoutParams(dp(20), dp(20)));
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(32));
            lp.topMargin = dp(8);
            lp.addRule(RIGHT_OF, R.id.comm_titlebar_left);
            lp.addRule(LEFT_OF, R.id.comm_titlebar_right);
            lp.leftMargin = left == null ? side : 0;
            lp.rightMargin = right == null ? side : 0;
            addView(box, lp);
        } else if (centerType == TYPE_CUSTOM && centerCustom != 0) {
            centerCustomView = inflater.inflate(centerCustom, this, false);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
            lp.addRule(CENTER_HORIZONTAL);
            addView(centerCustomView, lp);
        }

        if (bottomLine) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#E5E5E5"));
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            lp.topMargin = height - 1;
            addView(line, lp);
        }
        setMinimumHeight(height);
    }

    private TextView newText(Context context, String text, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private ImageButton newButton(Context context, int image) {
        ImageButton button = new ImageButton(context);
        if (image != 0) {
            button.setImageResource(image);
        }
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setPadding(dp(12), 0, dp(12), 0);
        return button;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == leftTextView) {
            listener.onClicked(v, ACTION_LEFT_TEXT, null);
        } else if (v == leftImageButton) {
            listener.onClicked(v, ACTION_LEFT_BUTTON, null);
        } else if (v == rightTextView) {
            listener.onClicked(v, ACTION_RIGHT_TEXT, null);
        } else if (v == rightImageButton) {
            listener.onClicked(v, ACTION_RIGHT_BUTTON, null);
        } else if (v == centerTextView) {
            listener.onClicked(v, ACTION_CENTER_TEXT, null);
        } else if (v == centerSearchRightImageView) {
            centerSearchEditText.setText("");
            listener.onClicked(v, ACTION_SEARCH_DELETE, null);
        }
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public View getLeftCustomView() {
        return leftCustomView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public EditText getCenterSearchEditText() {
        return centerSearchEditText;
    }

    public ImageView getCenterSearchRightImageView() {
        return centerSearchRightImageView;
    }

    public View getCenterCustomView() {
        return centerCustomView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public View getRightCustomView() {
        return rightCustomView;
    }
}
