/*
 * Binds one ToolResponseItem to a grid cell that shows its menu name and image, and opens the
 * item's entranceUrl when either view is tapped. onBuilder writes the bound position into the item
 * itself. The click path later reads it back through getData() to report a 1-based position to
 * AnalysisManager before calling UrlSchemeJumpUtils.openUrl. An empty name hides the label but
 * keeps its space, while an empty image stays visible with the default grey drawable.
 */
package cn.cyroza.staff.buss.guide.buss.ui.dialog.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.guide.buss.base.recycler.BaseRecyclerHolder;
import cn.cyroza.staff.buss.guide.buss.ui.dialog.utils.PriceSetUtils;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolResponseItem;
import cn.cyroza.staff.buss.scheme.UrlSchemeJumpUtils;

import com.cyroza.mobile.frame.image.GImage;
import com.cyroza.sganalytics.AnalysisManager;

import java.util.HashMap;
import java.util.Map;

@Keep
public class ToolDialogHolder extends BaseRecyclerHolder<ToolResponseItem> implements View.OnClickListener {


    private TextView mDialogItemText;
    private ImageView mDialogItemImage;
    private View mLayout;

    @Keep
    public ToolDialogHolder(View itemView) {
        super(itemView);
        mDialogItemText = itemView.findViewById(R.id.guide_orderlist_tool_dialog_item_text);
        mDialogItemImage = itemView.findViewById(R.id.guide_orderlist_tool_dialog_item_img);
        mLayout = itemView.findViewById(R.id.guide_orderlist_tool_dialog_item_layout);
        mDialogItemImage.setOnClickListener(this);
        mDialogItemText.setOnClickListener(this);

    }

    @Override
    public void onBuilder(ToolResponseItem responseItem, int position) {
        // Stored on the data object because the click report takes the position from getData(); it
        // is overwritten each time the item is bound.
        responseItem.position = position;
        setTextData(mDialogItemText, responseItem.menuName);
        setImageData(mDialogItemImage, responseItem.menuImg);
    }

    void setImageData(ImageView imageView, String imageData) {
        this.setImageData(imageView, imageData, 0);
    }

    void jumpToWap(View view) {
        if (getData() == null) {
            return;
        }
        // Without a URL the tap does nothing, not even the click report.
        if (TextUtils.isEmpty(getData().entranceUrl)) {
            return;
        }
        reportClick(view, getData().templetId, getData().position, getData().code);
        UrlSchemeJumpUtils.openUrl(getContext(), getData().entranceUrl);
    }

    /**
     * 上报点击
     *
     * @param view
     * @param templetId
     * @param position
     * @param code      权限码
     */
    void reportClick(View view, String templetId, int position, String code) {
        Map<String, Object> map = new HashMap<>(8);
        map.put("module_id", templetId);
        // Positions are reported 1-based: the first cell, position 0, is sent as 1.
        map.put("position", position + 1);
        map.put("permission_code", code);
        AnalysisManager.getInstance().trackClick(view, map);
    }

    void setImageData(ImageView imageView, String imageData, int def) {
        if (!TextUtils.isEmpty(imageData)) {
            imageView.setVisibility(View.VISIBLE);
            GImage.getInstance()
                    .with(getContext())
                    .load(imageData)
                    .placeholder(cn.cyroza.staff.buss.theme.R.drawable.the_default_grey_large)
                    .into(imageView);
        } else {
            // The two-argument overload passes 0, which is View.VISIBLE, so the grey drawable
            // stays on screen.
            imageView.setVisibility(def);
            imageView.setImageResource(cn.cyroza.staff.buss.theme.R.drawable.the_default_grey_large);
        }
    }

    void setTextData(TextView textView, String text) {
        // 4 is View.INVISIBLE: an empty name hides the label without collapsing the cell's layout.
        setTextData(textView, text, 4);
    }

    void setTextData(TextView textView, String text, int def) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            // For text with a yen sign, the sign and any decimals are sized at 16 dip; other text
            // is set as it is.
            PriceSetUtils.setPriceText(textView, text, 16);
        } else {
            textView.setVisibility(def);
        }
    }

    @Override
    public void onClick(View v) {
        // Only these two views were given this listener in the constructor.
        if (v == mDialogItemText || v == mDialogItemImage) {
            jumpToWap(v);
        }
    }
}
