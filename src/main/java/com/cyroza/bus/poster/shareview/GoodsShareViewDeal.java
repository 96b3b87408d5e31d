/*
 * Turns a DealShareViewParams into a filled-in goods share card inside a view that is already
 * inflated. setParams runs a fixed sequence: it looks up the child views, applies sizes and
 * margins from the goods scale config, then writes product data and starts the image downloads.
 * Each download listener reports back through onSubPicDone. countImageResources raises the
 * expected-picture counter before any download starts, so that count is in place when listeners
 * report. To produce a bitmap, a second instance is built with the preview scale config and
 * renders instead of this one, while this card's width and height come from its own config.
 */
package com.cyroza.bus.poster.shareview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyroza.bus.poster.bean.DealShareViewParams;
import com.cyroza.bus.poster.buscallback.ICreateBitmapResult;
import com.cyroza.bus.poster.shareview.sharescale.goods.AbstractShareGoodsScaleConfig;
import com.cyroza.bus.poster.shareview.sharescale.goods.GoodsShareScaleConfigUtils;
import com.cyroza.bus.poster.widgets.RoundShadowLayout;
import com.cyroza.bus.poster.widgets.WidgetValueUtils;
import com.cyroza.bus.poster.widgets.textview.TagTextView;
import com.cyroza.bus.poster.widgets.textview.TextLabelBean;
import com.cyroza.bus.share.bean.RenderParamBean;
import com.cyroza.bus.share.utils.ShareScreenUtils;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.ecmall.commonwidget.widget.GomeVipTagView;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.utils.DpUtils;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.List;

/**
 * 商品分享页
 */

public class GoodsShareViewDeal extends ShareViewDealBase {

    /**
     * Root of the inflated goods layout, taken from params.view. getContext reads through it, so
     * it must be set before any other method here runs.
     */
    private View rootView;
    private DealShareViewParams shareParams;
    /**
     * Number of product image URLs. It stays 0 when the list is null or empty, and applyImageScale
     * uses it to pick the one-, two- or three-image layout.
     */
    private int imageCount;

    private TextView inviteTitle;
    private RoundShadowLayout roundLayout;
    private LinearLayout roundChild;
    //商品图片
    private AppCompatImageView oneImage;

    private LinearLayout twoImageLayout;
    private AppCompatImageView twoImageFirst;
    private AppCompatImageView twoImageSecond;

    private LinearLayout threeImageLayout;
    private AppCompatImageView threeImageFirst;
    private AppCompatImageView threeImageSecond;
    private AppCompatImageView threeImageThird;

    private TagTextView goodsName;

    //商品价格
    private LinearLayout pricesLayout;

    private TextView pricesType;
    private TextView prices;
    private TextView pricesGray;
    private TextView pricesDesc;

    private TextView zhiboSpecialText;
    //时间
    private LinearLayout endTimeLayout;
    private TextView endTime;
    private TextView groupMembers;

    private GomeVipTagView gomeVipTag;
    private TextView gomeVipPrice;
    private TextView trueChoiceTag;

    //优惠券
    private LinearLayout couponLayout;
    private TextView couponName;
    private TextView couponValue;

    //礼品券
    private LinearLayout coupon2Layout;
    private ImageView coupon2Name;
    private TextView coupon2Value;

    private AppCompatImageView qrCode;
    private TextView qrCodeTip;
    //门店 图像 名字
    private AppCompatImageView storeImage;
    private TextView storeName;

    private Space bottomSpace;
    private TextView pricesStatement;

    /**
     * Comes from params.iShareViewCallback and is passed to every loadImage call. On a QR download
     * failure its qrCodeDownFail is also called.
     */
    private ImageDownLoader imageDownLoader;

    /**
     * Screen type text read from the context in setParams. bindViews compares it to pick the price
     * colour, so it has to be filled before bindViews runs.
     */
    private String shareScreenType;

    @Override
    public void setParams(DealShareViewParams params) {
        // Without render data nothing is bound or filled, and every view field stays null.
        if (params != null && params.renderParam != null) {
            rootView = params.view;
            shareParams = params;
            imageDownLoader = params.iShareViewCallback;
            // For a null or empty URL list imageCount keeps 0, which makes applyImageScale return
            // early.
            if(!WidgetValueUtils.isEmpty(params.renderParam.getImgUrls())) {
                imageCount = params.renderParam.getImgUrls().size();
            }
            if (getContext() != null) {
                shareScreenType = ShareScreenUtils.getScreenType(getContext());
            }
            // The order matters: views must be found before the scale config edits their layout
            // params, and sizes are set before data is written and downloads start.
            bindViews(rootView);
            applyScaleConfig(params.goodsScaleConfig);
            fillRenderParams(params.renderParam, params.goodsScaleConfig);
        }
    }

    @Override
    View getViewRoot() {
        return rootView;
    }

    @Override
    Context getContext() {
        return rootView.getContext();
    }

    /**
     * 设置xml中动态参数
     */
    private void applyScaleConfig(AbstractShareGoodsScaleConfig config) {
        // With no config the XML sizes stay. Layout params are edited in place on each view's
        // existing LayoutParams object. The two corner radii are the only values converted with
        // dip2px here; every other config value is passed on unconverted.
        if (config == null) {
            return;
        }
        //底板大小
        WidgetValueUtils.setSize(rootView, config.getCardWidth(), config.getCardHeight());
        //内容底板阴影部分大小
        WidgetValueUtils.setSize(roundChild, config.getThumbWidth(), config.getThumbHeight());

        //商品图片数量和大小，位置
        applyImageScale(imageCount, config);

        //商品名称
        RelativeLayout.LayoutParams goodsNameParam = (RelativeLayout.LayoutParams) goodsName.getLayoutParams();
        goodsNameParam.topMargin = config.getBadgeHeight();
        WidgetValueUtils.setTextSize(goodsName, config.getBadgeTextSize());
        // The tag inside the name text is drawn at 0.45 of the name text size; for example, a size
        // of 30 gives a tag size of 13.5.
        goodsName.setTagTextSize(config.getBadgeTextSize() * 0.45f);

        //价格行
        RelativeLayout.LayoutParams pricesLayoutParam = (RelativeLayout.LayoutParams) pricesLayout.getLayoutParams();
        pricesLayoutParam.topMargin = config.getPriceHeight();

        //类型文字
        WidgetValueUtils.setTextSize(pricesType, config.getNameTextSize());

        //价格
        WidgetValueUtils.setTextSize(prices, config.getPriceTextSize());

        //国美优选
        WidgetValueUtils.setTextSize(trueChoiceTag, config.getSubtitleTextSize());
        LinearLayout.LayoutParams trueChoiceTagParams = (LinearLayout.LayoutParams) trueChoiceTag.getLayoutParams();
        trueChoiceTagParams.leftMargin = config.getDividerWidth();

        // mutate() gives this view its own drawable state, so the new corner radius does not carry
        // over to other views using the same background resource. Only a GradientDrawable has a
        // radius to set; any other background is left unchanged.
        Drawable bg = trueChoiceTag.getBackground().mutate();
        if(bg instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) bg;
            gradientDrawable.setCornerRadius(DpUtils.dip2px(getContext(), config.getStrokeWidth()));
        }

        //灰色价格
        WidgetValueUtils.setTextSize(pricesGray, config.getOriginalPriceSize());
        LinearLayout.LayoutParams pricesGrayParam = (LinearLayout.LayoutParams) pricesGray.getLayoutParams();
        pricesGrayParam.leftMargin = config.getDividerSpacing();

        //描述
        WidgetValueUtils.setTextSize(pricesDesc, config.getDescTextSize());
        LinearLayout.LayoutParams pricesDescParam = (LinearLayout.LayoutParams) pricesDesc.getLayoutParams();
        pricesDescParam.leftMargin = config.getQrSize();

        //直播专享价
        WidgetValueUtils.setTextSize(zhiboSpecialText, config.getDescTextSize());
        LinearLayout.LayoutParams zhiboSpecialTextParams = (LinearLayout.LayoutParams) zhiboSpecialText.getLayoutParams();
        zhiboSpecialTextParams.leftMargin = config.getQrSize();

        //结束时间
        WidgetValueUtils.setTextSize(endTime, config.getTimeTextSize());
        //拼团人数
        WidgetValueUtils.setTextSize(groupMembers, config.getCountTextSize());

        //国美会员标签
        float vipTagCornerRadius = DpUtils.dip2px(getContext(), config.getCornerRadius());
        gomeVipTag.setCornerRadius(vipTagCornerRadius);

        WidgetValueUtils.setTextSize(gomeVipPrice, config.getTagTextSize());
        LinearLayout.LayoutParams gomeVipPriceParams = (LinearLayout.LayoutParams) gomeVipPrice.getLayoutParams();
        gomeVipPriceParams.leftMargin = config.getAvatarGap();

        //优惠券大小
        RelativeLayout.LayoutParams couponLayoutParam = (RelativeLayout.LayoutParams) couponLayout.getLayoutParams();
        couponLayoutParam.topMargin = config.getTagHeight();
        WidgetValueUtils.setTextSize(couponName, config.getStampTextSize());
        WidgetValueUtils.setTextSize(couponValue, config.getStampTextSize());

        //礼品券大小
        RelativeLayout.LayoutParams coupon2LayoutParam = (RelativeLayout.LayoutParams) coupon2Layout.getLayoutParams();
        coupon2LayoutParam.topMargin = config.getPadding();
        // coupon2Name is an ImageView, so it gets a width and height instead of a text size.
        WidgetValueUtils.setSize(coupon2Name, config.getOffset(), config.getMaxLines());
        WidgetValueUtils.setTextSize(coupon2Value, config.getStampTextSize());

        // Width and height come from one value, which keeps the QR code square; the store image
        // below is sized the same way.
        WidgetValueUtils.setSize(qrCode, config.getStampWidth(), config.getStampWidth());
        WidgetValueUtils.setTextSize(qrCodeTip, config.getHintTextSize());

        //门店图像 名字
        WidgetValueUtils.setSize(storeImage, config.getRibbonWidth(), config.getRibbonWidth());
        WidgetValueUtils.setTextSize(storeName, config.getHintTextSize());

        //最下边的空白区
        RelativeLayout.LayoutParams bottomSpaceParam = (RelativeLayout.LayoutParams) bottomSpace.getLayoutParams();
        // The bottom space height reuses the same config value as the coupon row's top margin.
        bottomSpaceParam.height = config.getTagHeight();

    }

    private void applyImageScale(int imageCount, AbstractShareGoodsScaleConfig config) {
        // Nothing is resized when there are no image URLs or no config.
        if(imageCount <= 0 || config == null) {
            return;
        }

        // Only the container matching the count is resized. showImages makes the same count-based
        // choice when it shows one container and hides the others, and four or more URLs fall into
        // the three-image branch.
        if(imageCount == 1) {
            LinearLayout.LayoutParams oneImageParam = (LinearLayout.LayoutParams) oneImage.getLayoutParams();
            oneImageParam.topMargin = config.getTopGap();
            WidgetValueUtils.setSize(oneImage, config.getListWidth(), config.getListWidth());
        } else if(imageCount == 2) {
            LinearLayout.LayoutParams twoImageLayoutParam = (LinearLayout.LayoutParams) twoImageLayout.getLayoutParams();
            twoImageLayoutParam.topMargin = config.getImageHeight();
            twoImageLayoutParam.bottomMargin = config.getBottomGap();
            // The left margin gets 5 extra pixels over the right one; for example, a gap of 10
            // gives left 15 and right 10.
            twoImageLayoutParam.leftMargin = config.getSmallGapWidth() + 5;
            twoImageLayoutParam.rightMargin = config.getSmallGapWidth();

            WidgetValueUtils.setSize(twoImageFirst, config.getImageWidth(), config.getImageWidth());
            LinearLayout.LayoutParams twoImageFirstParam = (LinearLayout.LayoutParams) twoImageFirst.getLayoutParams();
            twoImageFirstParam.rightMargin = config.getSmallGapWidth();
            WidgetValueUtils.setSize(twoImageSecond, config.getImageWidth(), config.getImageWidth());
        } else if(imageCount >= 3) {
            LinearLayout.LayoutParams threeImageLayoutParam = (LinearLayout.LayoutParams) threeImageLayout.getLayoutParams();
            // Same pattern as the two-image row but with 3 extra; for example, a spacing of 8
            // gives left 11 and right 8.
            threeImageLayoutParam.leftMargin = config.getIconSpacing() + 3;
            threeImageLayoutParam.rightMargin = config.getIconSpacing();
            threeImageLayoutParam.topMargin = config.getLabelGap();

            WidgetValueUtils.setSize(threeImageFirst, config.getBannerWidth(), config.getBannerWidth());
            LinearLayout.LayoutParams threeImageFirstParam = (LinearLayout.LayoutParams) threeImageFirst.getLayoutParams();
            // The first image uses the banner width and the second and third use the badge width,
            // so the first image and the other two can differ in size.
            threeImageFirstParam.rightMargin = config.getLabelSpacing();
            WidgetValueUtils.setSize(threeImageSecond, config.getBadgeWidth(), config.getBadgeWidth());
            LinearLayout.LayoutParams threeImageSecondParam = (LinearLayout.LayoutParams) threeImageSecond.getLayoutParams();
            threeImageSecondParam.bottomMargin = config.getFooterHeight();
            WidgetValueUtils.setSize(threeImageThird, config.getBadgeWidth(), config.getBadgeWidth());
        }
    }

    /**
     * 填充动态数据
     */
    private void fillRenderParams(final RenderParamBean paramBean, AbstractShareGoodsScaleConfig config) {
        // Without render data nothing is filled and no download starts.
        if (paramBean == null) {
            return;
        }
        // This must run before any loadImage call, so the expected picture count is in place
        // before a listener calls onSubPicDone.
        countImageResources(paramBean);
        final RenderParamBean.ProductInfoBean productInfoBean = paramBean.getProductInfo();

        // The QR code gets its own listener instead of createDownloadListener, because a failure
        // is reported differently here.
        WidgetValueUtils.loadImage(qrCode, paramBean.getQrCodeImage(), imageDownLoader, new ImageDownLoader.DownloadBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                ShareLog.e("poster_dev", "二维码下载成功");
                qrCode.setImageBitmap(bitmap);
                onSubPicDone();
            }

            @Override
            public void onFailed(String message) {
                ShareLog.e("poster_dev", "二维码下载失败 url = " + paramBean.getQrCodeImage());
                // On failure onSubPicDone is not called. The failure is marked and passed to the
                // downloader's qrCodeDownFail instead.
                markQrDownloadFailed();
                if (imageDownLoader != null) {
                    imageDownLoader.qrCodeDownFail();
                }
            }
        });

        //显示商品图片
        showImages(paramBean.getImgUrls());

        // All the text rows below depend on product info; with none, they keep their layout
        // defaults.
        if(productInfoBean != null) {
            setTagLabel(productInfoBean.getItemLabelDesc(), paramBean.getName());
            if (!TextUtils.isEmpty(productInfoBean.getItemTypeDesc())) {
                // A type equal to the live-stream price label goes to zhiboSpecialText and hides
                // pricesType. Any other non-empty type is shown in pricesType, and an empty type
                // hides both views.
                if (productInfoBean.getItemTypeDesc().equals("直播专享价")) {
                    zhiboSpecialText.setText(productInfoBean.getItemTypeDesc());
                    zhiboSpecialText.setVisibility(View.VISIBLE);
                    pricesType.setVisibility(View.GONE);
                } else {
                    zhiboSpecialText.setVisibility(View.GONE);
                    WidgetValueUtils.setText(pricesType, productInfoBean.getItemTypeDesc());
                    pricesType.setVisibility(View.VISIBLE);
                }
            } else {
                zhiboSpecialText.setVisibility(View.GONE);
                pricesType.setVisibility(View.GONE);
            }
            // setPriceText hides the price view when the sale price is empty.
            setPriceText(prices, productInfoBean.getSalePrice());
            WidgetValueUtils.setText(pricesGray, productInfoBean.getMarkingPrice());
            WidgetValueUtils.setText(pricesDesc, productInfoBean.getPriceDesc());

            WidgetValueUtils.setText(endTime, productInfoBean.getActivityEndTime());
            WidgetValueUtils.setText(groupMembers, productInfoBean.getGroupUserNum());
            // The end-time row is hidden only when both the end time and the group size are empty;
            // either one alone keeps it visible.
            if ((TextUtils.isEmpty(productInfoBean.getActivityEndTime())) &&
                    (TextUtils.isEmpty(productInfoBean.getGroupUserNum()))) {
                endTimeLayout.setVisibility(View.GONE);
            } else {
                endTimeLayout.setVisibility(View.VISIBLE);
            }

            //国美会员价
            WidgetValueUtils.setText(gomeVipPrice, productInfoBean.getDiscountPrice());
            //国美优选
            WidgetValueUtils.setText(trueChoiceTag, productInfoBean.getTrueChoice());
            //优惠券
            if (!TextUtils.isEmpty(productInfoBean.getCouponName()) && !TextUtils.isEmpty(productInfoBean.getCouponValueDesc())) {
                // Reached only when both the coupon name and the value text are non-empty. If
                // either is missing, the whole coupon row is hidden.
                WidgetValueUtils.setText(couponName, productInfoBean.getCouponName());
                WidgetValueUtils.setText(couponValue, productInfoBean.getCouponValueDesc());
                couponLayout.setVisibility(View.VISIBLE);
            } else {
                couponLayout.setVisibility(View.GONE);
            }

            //礼品券
            if (!TextUtils.isEmpty(productInfoBean.getTicket()) && !TextUtils.isEmpty(productInfoBean.getTicket())) {
                // The gift ticket row is shown only when the ticket text is non-empty.
                WidgetValueUtils.setText(coupon2Value, productInfoBean.getTicket());
                coupon2Layout.setVisibility(View.VISIBLE);
            } else {
                coupon2Layout.setVisibility(View.GONE);
            }
        }

        //国美会员标
        if(productInfoBean != null && (!TextUtils.isEmpty(productInfoBean.getMemberLabel()) ||
                !TextUtils.isEmpty(productInfoBean.getDiscount()))) {
            // The member tag shows when either the member label or the discount is non-empty. When
            // a config exists, its line spacing is passed along too.
            gomeVipTag.setVisibility(View.VISIBLE);
            if(config != null) {
                gomeVipTag.setGomeVipTag(productInfoBean.getMemberLabel(), productInfoBean.getDiscount(), config.getLineSpacing());
            } else {
                gomeVipTag.setGomeVipTag(productInfoBean.getMemberLabel(), productInfoBean.getDiscount());
            }
        } else {
            gomeVipTag.setVisibility(View.GONE);
        }

        //门店图像
        WidgetValueUtils.loadImage(storeImage, paramBean.getFootLogoImg(), imageDownLoader, createDownloadListener(storeImage));

        // The store logo download started just above uses createDownloadListener like the product
        // images, and countImageResources counts it only when its URL is non-empty.
        WidgetValueUtils.setText(storeName, paramBean.getStoreName());

    }

    /**
     * 统计需要下载的图片数量
     */

    private void countImageResources(RenderParamBean paramBean) {
        // At most three product images are counted, because showImages loads no more than three.
        // For example, five URLs plus a QR code and a store logo add 3 + 1 + 1 = 5.
        if (paramBean != null && !WidgetValueUtils.isEmpty(paramBean.getImgUrls())) {
            if (paramBean.getImgUrls().size() > 3) {
                // The counter is added to, not reset, so a second call on the same instance adds
                // the same amounts again.
                subPicCount += 3;
            } else {
                subPicCount += paramBean.getImgUrls().size();
            }
        }
        // The QR code and the store logo each add one only when their URL is non-empty.
        if (!TextUtils.isEmpty(paramBean.getQrCodeImage())) {
            subPicCount += 1;
        }
        if (!TextUtils.isEmpty(paramBean.getFootLogoImg())) {
            subPicCount += 1;
        }
    }

    private void bindViews(View rootView) {
        // Each cast must match the view type in the inflated goods layout; a different type there
        // throws ClassCastException.
        inviteTitle = (TextView) rootView.findViewById(R.id.share_invite_goods_title);
        roundLayout = (RoundShadowLayout) rootView.findViewById(R.id.share_goods_round_layout);
        roundChild = (LinearLayout) rootView.findViewById(R.id.share_goods_round_child);

        oneImage = (AppCompatImageView) rootView.findViewById(R.id.share_goods_one_image);

        twoImageLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_two_image_layout);
        twoImageFirst = (AppCompatImageView) rootView.findViewById(R.id.share_goods_twoimagelayout_first);
        twoImageSecond = (AppCompatImageView) rootView.findViewById(R.id.share_goods_twoimagelayout_second);

        threeImageLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_three_image_layout);
        threeImageFirst = (AppCompatImageView) rootView.findViewById(R.id.share_goods_threeimagelayout_first);
        threeImageSecond = (AppCompatImageView) rootView.findViewById(R.id.share_goods_threeimagelayout_second);
        threeImageThird = (AppCompatImageView) rootView.findViewById(R.id.share_goods_threeimagelayout_third);

        goodsName = (TagTextView) rootView.findViewById(R.id.share_goods_goodsname);

        pricesLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_prices_layout);
        pricesType = (TextView) rootView.findViewById(R.id.share_goods_prices_type);
        prices = (TextView) rootView.findViewById(R.id.share_goods_prices);
        pricesGray = (TextView) rootView.findViewById(R.id.share_goods_prices_gray);
        // Adds the strike-through flag while keeping the paint's other flags, so the marked price
        // is drawn crossed out.
        pricesGray.getPaint().setFlags(pricesGray.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        pricesDesc = (TextView) rootView.findViewById(R.id.share_goods_prices_desc);

        zhiboSpecialText = (TextView) rootView.findViewById(R.id.zhibo_special_text);

        endTimeLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_prices_endtime_layout);
        endTime = (TextView) rootView.findViewById(R.id.share_goods_prices_endtime);
        groupMembers = (TextView) rootView.findViewById(R.id.share_goods_group_members);

        gomeVipTag = (GomeVipTagView) rootView.findViewById(R.id.share_goods_gomevip);
        gomeVipPrice = (TextView) rootView.findViewById(R.id.share_goods_gomevip_price);

        trueChoiceTag = (TextView) rootView.findViewById(R.id.share_true_choice_tag);

        couponLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_coupon_layout);
        couponName = (TextView) rootView.findViewById(R.id.share_goods_coupon_name);
        couponValue = (TextView) rootView.findViewById(R.id.share_goods_coupon_value);

        coupon2Layout = (LinearLayout) rootView.findViewById(R.id.share_goods_coupon2_layout);
        coupon2Name = (ImageView) rootView.findViewById(R.id.share_goods_coupon2_name);
        coupon2Value = (TextView) rootView.findViewById(R.id.share_goods_coupon2_value);


        qrCode = (AppCompatImageView) rootView.findViewById(R.id.share_goods_qrcode);
        qrCodeTip = (TextView) rootView.findViewById(R.id.share_goods_qrcode_tip);

        storeImage = (AppCompatImageView) rootView.findViewById(R.id.share_goods_store_image);
        storeName = (TextView) rootView.findViewById(R.id.share_goods_storename);


        bottomSpace = (Space) rootView.findViewById(R.id.share_goods_bottom_space);

        pricesStatement = (TextView) rootView.findViewById(R.id.share_goods_prices_statement);

        // The price colour depends on the screen type string read in setParams, so that field must
        // be set before this runs.
        if(shareScreenType.equals("国美共享")) {
            prices.setTextColor(getContext().getResources().getColor(R.color.share_color_262C32));
        } else {
            prices.setTextColor(getContext().getResources().getColor(R.color.share_color_B20FD3));
        }

    }


    /**
     * 商品图片数量 一张，两张，三张及以上
     */
    private void showImages(List<String> urls) {
        // A null or empty list leaves all three image containers as the layout defines them.
        if(WidgetValueUtils.isEmpty(urls)) {
            return;
        }
        int len = urls.size();
        if(len == 1) {
            showOneImage(urls.get(0));
        } else if(len == 2) {
            showTwoImages(urls.get(0), urls.get(1));
        } else if(len >= 3) {
            showThreeImages(urls.get(0), urls.get(1), urls.get(2));
        }
    }

    /**
     * 显示一个商品图片
     */
    private void showOneImage(String url) {
        // Exactly one of the three image containers is left visible.
        oneImage.setVisibility(View.VISIBLE);
        twoImageLayout.setVisibility(View.GONE);
        threeImageLayout.setVisibility(View.GONE);
        // applyImageScale changed the margin and size directly on the existing LayoutParams, so a
        // new layout pass is requested here.
        oneImage.requestLayout();

        WidgetValueUtils.loadImage(oneImage, url, imageDownLoader, createDownloadListener(oneImage));

    }

    private void setPriceText(TextView priceText, String price){
        // An empty price hides the view instead of showing blank text.
        if(!TextUtils.isEmpty(price)){
            priceText.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(price);
            // Only the part from the first dot to the end is drawn at 0.6 size. For "199.90" the
            // span covers indexes 3 to 6, which is ".90".
            if(price.contains(".")){
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
                spannableString.setSpan(sizeSpan, price.indexOf("."), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            priceText.setText(spannableString);
        }else{
            priceText.setVisibility(View.GONE);
        }
    }
    private void showTwoImages(String url1, String url2) {
        // Hides the other two containers, then loads each URL into its own view with a listener
        // from createDownloadListener.
        oneImage.setVisibility(View.GONE);
        twoImageLayout.setVisibility(View.VISIBLE);
        threeImageLayout.setVisibility(View.GONE);

        WidgetValueUtils.loadImage(twoImageFirst, url1, imageDownLoader, createDownloadListener(twoImageFirst));
        WidgetValueUtils.loadImage(twoImageSecond, url2, imageDownLoader, createDownloadListener(twoImageSecond));

    }

    private void showThreeImages(String url1, String url2, String url3) {
        // Same pattern as the two-image case, using the first three URLs only.
        oneImage.setVisibility(View.GONE);
        twoImageLayout.setVisibility(View.GONE);
        threeImageLayout.setVisibility(View.VISIBLE);

        WidgetValueUtils.loadImage(threeImageFirst, url1, imageDownLoader, createDownloadListener(threeImageFirst));
        WidgetValueUtils.loadImage(threeImageSecond, url2, imageDownLoader, createDownloadListener(threeImageSecond));
        WidgetValueUtils.loadImage(threeImageThird, url3, imageDownLoader, createDownloadListener(threeImageThird));
    }


    private void setTagLabel(String typeDesc, String goodsNameValue) {
        TextLabelBean textLabelBean = null;
        // With an empty type no label bean is built and null is passed, so the name is shown
        // without a tag.
        if(!TextUtils.isEmpty(typeDesc)) {
            textLabelBean = new TextLabelBean();
            textLabelBean.labelTitle = typeDesc;
            textLabelBean.labelBackgroudResource = R.drawable.share_goods_type_bg;
            textLabelBean.txColor = "#FFFFFF";
        }
        goodsName.setSingleTagAndContent(textLabelBean, goodsNameValue);
    }

    @Override
    void startCreateBitmap(ICreateBitmapResult bitmapResult) {
        // The bitmap is not drawn from this view. A new goods deal is built with the preview
        // config, renders itself, and reports to the same callback.
        ShareViewDealBase largerDeal = ShareViewCreator.createDealView(getContext(), "sharelayout_goods", "backgroud_preview_config", buildPreviewParams());
        largerDeal.generateBitmap(bitmapResult);
    }

    /**
     * 生成大图使用的参数
     */
    private DealShareViewParams buildPreviewParams() {
        // Shares the downloader callback and render data with this card; only the scale config
        // differs. createDealView sets goodsScaleConfig again from the same config key when it
        // builds the deal.
        DealShareViewParams previewParams = new DealShareViewParams();
        previewParams.iShareViewCallback = shareParams.iShareViewCallback;
        previewParams.goodsScaleConfig = GoodsShareScaleConfigUtils.createConfig(getContext(), "backgroud_preview_config");
        previewParams.renderParam = shareParams.renderParam;
        return previewParams;
    }

    @Override
    int getViewWidth() {
        // Both the width and the height are 0 when there are no params or no scale config.
        int targetWidth = 0;
        if (shareParams != null && shareParams.goodsScaleConfig != null) {
            targetWidth = shareParams.goodsScaleConfig.getCardWidth();
        }
        return targetWidth;
    }

    @Override
    int getViewHeight() {
        int targetWidth = 0;
        if (shareParams != null && shareParams.goodsScaleConfig != null) {
            targetWidth = shareParams.goodsScaleConfig.getCardHeight();
        }
        return targetWidth;
    }
}
