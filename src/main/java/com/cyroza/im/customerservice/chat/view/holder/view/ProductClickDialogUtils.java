/*
 * Handles a tap on a product card in one of two ways, depending on the current user's
 * videoUserType. For "15", it rewrites the product's scheme URL to carry the given groupId, jumps
 * to it through the IM scheme callback, and returns null. Otherwise it builds a dialog, without
 * showing it, that offers a billing action and a cart action. The dialog is kept in a static field
 * so that either action can dismiss it.
 */
package com.cyroza.im.customerservice.chat.view.holder.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.cyroza.staff.buss.base.app.GlobalConfig;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.manager.UrlManager;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.router.GRouter;
import com.mx.zalrefen.GCommonDialog;

public class ProductClickDialogUtils {
    /**
     * Holds only the dialog from the latest call; each call in the dialog branch replaces it, and
     * dismissDialog clears it.
     */
    private static GCommonDialog currentDialog;

    public static GCommonDialog showProductDialog(final Context context, final ProductExtra product, final String groupId) {
        if ("15".equals(CurrentUserApi.getValue(String.class, "videoUserType"))){
            // An empty schemeUrl means no jump, though null is still returned.
            if (!TextUtils.isEmpty(product.schemeUrl)) {
                // Example: "x/p-1.html?a=1&groupId=9" with groupId "7" becomes "x/product-1.html",
                // then gains "?a=1&groupId=7&", then loses the final "&" to give
                // "x/product-1.html?a=1&groupId=7".
                String formatProductUrl = product.schemeUrl.replace("/p-", "/product-");
                int queryIndex = formatProductUrl.indexOf("?");
                // A "?" at index 0 does not count as a query start, so the whole string is kept.
                if (queryIndex > 0){
                    formatProductUrl = formatProductUrl.substring(0 , queryIndex);
                }
                StringBuilder params = new StringBuilder();
                params.append(formatProductUrl).append("?");

                Uri schemeUri = Uri.parse(product.schemeUrl);
                boolean existGroupId = false;
                // Rebuilds the query from the original URL, swapping in the given groupId and
                // ending every pair with "&". getQueryParameter returns decoded values, which are
                // encoded again before they are appended.
                for (String key : schemeUri.getQueryParameterNames()){
                    if ("groupId".equals(key)){
                        params.append("groupId=");
                        params.append(groupId);
                        existGroupId = true;
                    }else {
                        params.append(key);
                        params.append("=");
                        params.append(Uri.encode(schemeUri.getQueryParameter(key)));
                    }
                    params.append("&");
                }
                String uri;
                // When the original URL had no groupId, it is appended after the last "&", so the
                // result never ends with a separator.
                if(!existGroupId){
                    params.append("groupId=");
                    params.append(groupId);
                } else {
                    params.delete(params.length()-1,params.length());
                }
                uri = params.toString();

                IMCallbackManager.getInstance().getSchemeCallBack().jump(context, uri);
            }

            return null;
        } else {
            View view = View.inflate(context, R.layout.im_msg_item_product_card_right_dialog_view, null);
            view.findViewById(R.id.tv_dialog_billing).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the guide list searching by the product's skuNo; the context must be
                    // an Activity for this cast.
                    GRouter.getInstance().build("/guide/GuideListActivity").withString("keyWord", product.skuNo).navigation((Activity) context);
                    dismissDialog();
                }
            });
            view.findViewById(R.id.tv_dialog_shopcart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = String.format("%sproduct-%s.html?stid=%s&groupId=%s", UrlManager.laigouWebUrl, product.skuNo, GlobalConfig.getInstance().getStaffUser().positionCode, groupId);

                    IMCallbackManager.getInstance().getSchemeCallBack().jump(context, url);

                    dismissDialog();
                }
            });

            // The dialog is returned for the caller to show, with "取消" as its positive button.
            currentDialog = new GCommonDialog.Builder(context)
                    .setPositiveName("取消")
                    .setCustomView(view)
                    .build();
            return currentDialog;
        }
    }

    private static void dismissDialog() {
        // Does nothing when no dialog is held, so later calls after a dismissal have no effect.
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }
}
