package com.cyroza.im.chat.customexpression.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyroza.im.base.view.dialog.popupwindow.AbsPopupWindow;
import com.cyroza.im.chat.chat.utils.ChatLoadImageUtils;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.mim.R;

import java.util.List;

/**
 * Popup that previews a single custom expression and is sized to its content.
 */
public class CustomExpressionPopupWindow extends AbsPopupWindow {

    private List<CustomExpressionEntity> expressions;
    private ImageView imageView;

    public CustomExpressionPopupWindow(List<CustomExpressionEntity> expressions, Context context) {
        super(context);
        this.context = context;
        this.expressions = expressions;
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poupwindow_custom_expression;
    }

    @Override
    protected void initViews(View view) {
        imageView = (ImageView) view.findViewById(R.id.iv_custom_expression);
    }

    public void bindExpression(int position, View parent, int offsetX, int offsetY) {
        // An empty list, an out-of-range index or a null entry shows nothing. Position must not be
        // negative.
        if (expressions == null || expressions.isEmpty() || position >= expressions.size())
            return;
        CustomExpressionEntity expression = expressions.get(position);
        if (expression == null)
            return;

        String url = expression.getUrl();
        String localPath = expression.getLocalPath();
        String md5 = expression.getMd5();
        // Scheme-relative URLs such as "//host/a.gif" get an explicit http: prefix before loading.
        if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
            url = "http:" +url;
        }

        ChatLoadImageUtils.loadImageWithMd5Cache(imageView, md5, localPath, url, false);

        // Shown only after the image load has been started for this entry.
        showDropDown(parent,offsetX,offsetY);

    }

}
