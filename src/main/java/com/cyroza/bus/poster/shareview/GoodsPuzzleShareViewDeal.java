/*
 * Fills a goods share poster from a render bean. It places up to five product images, the title
 * and tag, prices, coupons, a member badge, a QR code and a store footer. setParams is the entry
 * point: it finds the views, sizes them from the puzzle scale config, then binds the data. The QR
 * code, the product images and the store logo download asynchronously through the ImageDownLoader.
 * Each finished download reports through onSubPicDone against the subPicCount total built in
 * countImageUrls. startCreateBitmap renders a second copy of the layout with a preview config and
 * turns that into the shared bitmap.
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
import com.cyroza.bus.poster.shareview.sharescale.puzzle.AbstractSharePuzzleGoodsScaleConfig;
import com.cyroza.bus.poster.shareview.sharescale.puzzle.PuzzleGoodsShareScaleConfigUtils;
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

import java.util.ArrayList;
import java.util.List;

public class GoodsPuzzleShareViewDeal extends ShareViewDealBase {

    /**
     * Root of the inflated share layout; getContext and getViewRoot read it, so setParams must run
     * before either.
     */
    private View rootView;

    private RelativeLayout rootLayout;

    //邀请购买
    private TextView inviteTitleText;

    private RoundShadowLayout roundShadowLayout;

    private LinearLayout roundChildLayout;

    private AppCompatImageView oneImage;

    private LinearLayout twoImageLayout;

    private AppCompatImageView twoImageSecond;

    private LinearLayout threeImageLayout;

    private AppCompatImageView threeImageSecond;

    private AppCompatImageView threeImageThird;

    private LinearLayout fourImageLayout;

    private AppCompatImageView fourImageSecond;

    private AppCompatImageView fourImageThird;

    private AppCompatImageView fourImageFourth;

    private LinearLayout fiveImageLayout;

    private AppCompatImageView fiveImageFourth;

    private AppCompatImageView fiveImageFifth;

    //商品标题
    private TagTextView goodsNameView;

    //价格
    private LinearLayout priceLayout;
    private TextView priceTypeText;
    private TextView priceText;
    private TextView grayPriceText;
    private TextView priceDescText;
    private LinearLayout endTimeLayout;
    private TextView endTimeText;
    private TextView groupMembersText;

    private GomeVipTagView vipTagView;
    private TextView discountPriceText;

    //当是真选时
    private TextView trueChoiceTag;

    //coupon
    private LinearLayout couponLayout;
    private TextView couponNameText;
    private TextView couponValueText;
    private LinearLayout coupon2Layout;
    private ImageView coupon2NameImage;
    private TextView coupon2ValueText;

    //qrcode
    private LinearLayout qrCodeLayout;

    private AppCompatImageView qrCodeImage;

    private TextView qrCodeTipText;

    //store avator
    private AppCompatImageView footLogoImage;
    //footer store name
    private TextView storeNameText;
    private Space bottomSpace;

    /**
     * Last parameters given to setParams; refreshShareView2 and buildBitmapParams reuse its render
     * bean, callback and scale config.
     */
    private DealShareViewParams shareParams;
    /**
     * Same object as params.iShareViewCallback; every image load and the QR failure notice go
     * through it.
     */
    private ImageDownLoader imageDownLoader;
    /**
     * Size of the last non-empty URL list, not capped at five; it picks the layout variant in
     * applyImageCountConfig and the card height via getLevelWidth. A null or empty list leaves the
     * previous value, which is 0 on the first call.
     */
    private int imageCount;
    /**
     * Screen type string from ShareScreenUtils; bindViews compares it to choose the price colour.
     */
    private String shareChannel;

    @Override
    public void setParams(DealShareViewParams params) {
        // Nothing is bound without a render bean, so a bad call leaves earlier state untouched.
        if (params == null || params.renderParam == null) {
            return;
        }
        this.rootView = params.view;
        this.shareParams = params;
        this.imageDownLoader = params.iShareViewCallback;

        if (!WidgetValueUtils.isEmpty(params.renderParam.getImgUrls())) {
            imageCount = params.renderParam.getImgUrls().size();
        }

        // shareChannel has to be set before bindViews, which reads it when colouring the price
        // text.
        if (getContext() != null) {
            shareChannel = ShareScreenUtils.getScreenType(getContext());
        }

        // Views are found first because applyScaleConfig and bindRenderParam write to every field
        // bindViews fills; imageCount is also ready by now for both of them.
        bindViews(rootView);

        applyScaleConfig(params.puzzleGoodsScaleConfig);
        bindRenderParam(params.renderParam, params.puzzleGoodsScaleConfig);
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
     * Replaces the URLs inside the render list (a new one when it has none), tells the scale config the new count,
     * then reruns setParams so the sizes, visibility and downloads are all redone for the new
     * images.
     */
    @Override
    public void refreshShareView2(Context context, List<String> imgUrls) {
        if (imgUrls == null || shareParams == null || shareParams.renderParam == null) {
            return;
        }
        // The list held by the render bean is updated in place, so anything else holding that list
        // sees the new URLs too.
        List<String> shareImgUrls = shareParams.renderParam.getImgUrls();
        if (shareImgUrls == null) {
            shareImgUrls = new ArrayList<>();
            shareParams.renderParam.setImgUrls(shareImgUrls);
        }
        shareImgUrls.clear();
        shareImgUrls.addAll(imgUrls);

        // The config learns the new count before setParams so that getLevelWidth and the per-count
        // sizes match the new images.
        shareParams.puzzleGoodsScaleConfig.applyLayoutLevel(context, imgUrls.size());

        setParams(shareParams);
    }

    /**
     * Set size/text size
     */
    private void applyScaleConfig(AbstractSharePuzzleGoodsScaleConfig config) {
        // Without a config the views keep the sizes and text sizes from the layout resource.
        if(config == null) {
            return;
        }

        //round layout
        WidgetValueUtils.setSize(roundShadowLayout, config.getCardWidth(), config.getLevelWidth(imageCount));

        applyImageCountConfig(imageCount, config);

        WidgetValueUtils.setSize(roundChildLayout, config.getThumbWidth(), config.getLevelWidth(imageCount));
        //Tag + 商品标题
        ((RelativeLayout.LayoutParams) goodsNameView.getLayoutParams()).topMargin = config.getLabelGap();
        WidgetValueUtils.setTextSize(goodsNameView, config.getTitleTextSize());

        // The tag text is scaled to 45% of the title size; for example, a title size of 20 gives a
        // tag size of 9.
        goodsNameView.setTagTextSize(config.getTitleTextSize() * 0.45f);

        //价格
        ((RelativeLayout.LayoutParams) priceLayout.getLayoutParams()).topMargin = config.getBottomGap();
        WidgetValueUtils.setTextSize(priceTypeText, config.getNameTextSize());
        WidgetValueUtils.setTextSize(priceText, config.getPriceTextSize());
        WidgetValueUtils.setTextSize(trueChoiceTag, config.getDescTextSize());
        ((LinearLayout.LayoutParams) trueChoiceTag.getLayoutParams()).leftMargin = config.getDividerWidth();

        // mutate() gives this view its own drawable state, so changing the corner radius does not
        // also reshape other views built from the same background resource.
        Drawable background = trueChoiceTag.getBackground().mutate();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setCornerRadius(DpUtils.dip2px(getContext(), config.getStrokeWidth()));
        }

        WidgetValueUtils.setTextSize(grayPriceText, config.getOriginalPriceSize());
        ((LinearLayout.LayoutParams) grayPriceText.getLayoutParams()).leftMargin = config.getDividerSpacing();

        WidgetValueUtils.setTextSize(priceDescText, config.getHintTextSize());
        ((LinearLayout.LayoutParams) priceDescText.getLayoutParams()).leftMargin = config.getLineSpacing();

        WidgetValueUtils.setTextSize(endTimeText, config.getTimeTextSize());
        WidgetValueUtils.setTextSize(groupMembersText, config.getCountTextSize());

        //gomevip radius
        float radius = DpUtils.dip2px(getContext(), config.getLineHeightFactor());
        vipTagView.setCornerRadius(radius);
        WidgetValueUtils.setTextSize(discountPriceText, config.getLabelTextSize());
        ((LinearLayout.LayoutParams) discountPriceText.getLayoutParams()).leftMargin = config.getQrSize();

        //coupon
        ((RelativeLayout.LayoutParams) couponLayout.getLayoutParams()).topMargin = config.getTagHeight();
        WidgetValueUtils.setTextSize(couponNameText, config.getTagTextSize());
        WidgetValueUtils.setTextSize(couponValueText, config.getTagTextSize());

        //coupon2
        ((RelativeLayout.LayoutParams) coupon2Layout.getLayoutParams()).topMargin = config.getTagHeight();
        WidgetValueUtils.setSize(coupon2NameImage, config.getIconSize(), config.getIconSize());
        WidgetValueUtils.setTextSize(coupon2ValueText, config.getTagTextSize());

        //qrcode
        WidgetValueUtils.setSize(qrCodeImage, config.getStampWidth(), config.getStampWidth());
        WidgetValueUtils.setTextSize(qrCodeTipText, config.getTipTextSize());

        //store
        WidgetValueUtils.setSize(footLogoImage, config.getRibbonWidth(), config.getRibbonWidth());
        WidgetValueUtils.setTextSize(storeNameText, config.getStampTextSize());
        ((RelativeLayout.LayoutParams) bottomSpace.getLayoutParams()).height = config.getBottomGap();
    }

    /**
     * Sizes only the views of the variant that showImages will reveal. oneImage is always a square
     * of getListWidth. For 2 images, the second view has that same size. For 3 images, the row
     * uses getImageWidth squares. For 4 images, the row uses getImageHeight squares. For 5 or
     * more, the three-image row and the five-image row are both used. A count of 0 or 1 sizes only
     * oneImage.
     */
    private void applyImageCountConfig(int imageCount, AbstractSharePuzzleGoodsScaleConfig config) {
        if(config == null) {
            return;
        }
        ((LinearLayout.LayoutParams) oneImage.getLayoutParams()).topMargin = config.getTopGap();
        WidgetValueUtils.setSize(oneImage, config.getListWidth(), config.getListWidth());
        if (imageCount == 2) {
            ((LinearLayout.LayoutParams) twoImageLayout.getLayoutParams()).topMargin = config.getGapWidth();
            WidgetValueUtils.setSize(twoImageSecond, config.getListWidth(), config.getListWidth());
        }
        else if (imageCount == 3) {
            ((LinearLayout.LayoutParams) threeImageLayout.getLayoutParams()).topMargin = config.getGapWidth();

            WidgetValueUtils.setSize(threeImageSecond, config.getImageWidth(), config.getImageWidth());
            ((LinearLayout.LayoutParams) threeImageSecond.getLayoutParams()).rightMargin = config.getGapWidth();
            WidgetValueUtils.setSize(threeImageThird, config.getImageWidth(), config.getImageWidth());
        }
        else if (imageCount == 4) {
            ((LinearLayout.LayoutParams) fourImageLayout.getLayoutParams()).topMargin = config.getGapWidth();

            WidgetValueUtils.setSize(fourImageSecond, config.getImageHeight(), config.getImageHeight());
            ((LinearLayout.LayoutParams) fourImageSecond.getLayoutParams()).rightMargin = config.getGapWidth();
            WidgetValueUtils.setSize(fourImageThird, config.getImageHeight(), config.getImageHeight());
            ((LinearLayout.LayoutParams) fourImageThird.getLayoutParams()).rightMargin = config.getGapWidth();
            WidgetValueUtils.setSize(fourImageFourth, config.getImageHeight(), config.getImageHeight());
        }
        //5张及以上: 三图布局 + 五图布局
        else if (imageCount >= 5) {
            ((LinearLayout.LayoutParams) threeImageLayout.getLayoutParams()).topMargin = config.getGapWidth();

            WidgetValueUtils.setSize(threeImageSecond, config.getImageWidth(), config.getImageWidth());
            ((LinearLayout.LayoutParams) threeImageSecond.getLayoutParams()).rightMargin = config.getGapWidth();
            WidgetValueUtils.setSize(threeImageThird, config.getImageWidth(), config.getImageWidth());

            ((LinearLayout.LayoutParams) fiveImageLayout.getLayoutParams()).topMargin = config.getGapWidth();

            WidgetValueUtils.setSize(fiveImageFourth, config.getImageWidth(), config.getImageWidth());
            ((LinearLayout.LayoutParams) fiveImageFourth.getLayoutParams()).rightMargin = config.getGapWidth();
            WidgetValueUtils.setSize(fiveImageFifth, config.getImageWidth(), config.getImageWidth());
        }
    }

    /**
     * Binds the data in this order: the download count first, then the QR code, the images, the
     * price and activity rows, the member badge, and last the footer. Every product-info field is
     * skipped when getProductInfo is null, and the member badge is then hidden.
     */
    private void bindRenderParam(RenderParamBean renderParam, AbstractSharePuzzleGoodsScaleConfig config) {
        if (renderParam == null) {
            return;
        }

        //计算子图下载数量
        countImageUrls(renderParam);

        RenderParamBean.ProductInfoBean productInfo = renderParam.getProductInfo();

        // Replaces a null promotion description with an empty string in the shared bean, so later
        // readers of the bean get a non-null value.
        if (TextUtils.isEmpty(renderParam.getPromDesc())) {
            renderParam.setPromDesc("");
        }

        //qrcode
        WidgetValueUtils.loadImage(qrCodeImage, renderParam.getQrCodeImage(), imageDownLoader, new ImageDownLoader.DownloadBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                ShareLog.e("PuzzleShare", "二维码下载成功");
                // The QR block is shown only after its bitmap arrives, and that success counts as
                // one finished sub-picture.
                qrCodeLayout.setVisibility(View.VISIBLE);
                qrCodeImage.setImageBitmap(bitmap);

                onSubPicDone();
            }

            @Override
            public void onFailed(String errorMessage) {
                ShareLog.e("PuzzleShare", "二维码下载失败 url = " + renderParam.getQrCodeImage());
                //不显示二维码图片
                qrCodeLayout.setVisibility(View.INVISIBLE);
                markQrDownloadFailed();

                if (imageDownLoader != null) {
                    imageDownLoader.qrCodeDownFail();
                }
            }
        });

        //多张图片
        showImages(renderParam.getImgUrls());

        //价格和活动数据
        if (productInfo != null) {
            //设置Tag
            setTagLabel(productInfo.getItemLabelDesc(), renderParam.getName());
            WidgetValueUtils.setText(priceTypeText, productInfo.getItemTypeDesc());
            // setPriceText hides the price view when the sale price is empty, and otherwise
            // shrinks the decimal part.
            setPriceText(priceText, productInfo.getSalePrice());
            WidgetValueUtils.setText(grayPriceText, productInfo.getMarkingPrice());
            WidgetValueUtils.setText(priceDescText, productInfo.getPriceDesc());

            WidgetValueUtils.setText(endTimeText, productInfo.getActivityEndTime());
            WidgetValueUtils.setText(groupMembersText, productInfo.getGroupUserNum());

            //如果参团人和活动结束时间都为空时， 隐藏该行
            if (TextUtils.isEmpty(productInfo.getActivityEndTime()) && TextUtils.isEmpty(productInfo.getGroupUserNum())) {
                endTimeLayout.setVisibility(View.GONE);
            } else {
                endTimeLayout.setVisibility(View.VISIBLE);
            }

            //是否显示真选
            WidgetValueUtils.setText(discountPriceText, productInfo.getDiscountPrice());
            WidgetValueUtils.setText(trueChoiceTag, productInfo.getTrueChoice());

            // The first coupon row needs both a name and a value description; if either is empty
            // the row is hidden.
            if (TextUtils.isEmpty(productInfo.getCouponName()) || TextUtils.isEmpty(productInfo.getCouponValueDesc())) {
                couponLayout.setVisibility(View.GONE);
            } else {
                WidgetValueUtils.setText(couponNameText, productInfo.getCouponName());
                WidgetValueUtils.setText(couponValueText, productInfo.getCouponValueDesc());
                couponLayout.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(productInfo.getTicket())) {
                coupon2Layout.setVisibility(View.GONE);
            } else {
                WidgetValueUtils.setText(coupon2ValueText, productInfo.getTicket());
                coupon2Layout.setVisibility(View.VISIBLE);
                // A non-empty ticket takes priority: the second coupon row is shown and the first
                // is hidden, even if it was just made visible above.
                couponLayout.setVisibility(View.GONE);
            }
        }
        //GomeVip
        if (productInfo == null || (TextUtils.isEmpty(productInfo.getMemberLabel()) && TextUtils.isEmpty(productInfo.getDiscount()))) {
            vipTagView.setVisibility(View.GONE);
        } else {
            vipTagView.setVisibility(View.VISIBLE);
            // With a config, the badge text size comes from getBadgeTextSize; otherwise the
            // two-argument overload keeps the badge's default size.
            if (config != null) {
                vipTagView.setGomeVipTag(productInfo.getMemberLabel(), productInfo.getDiscount(), config.getBadgeTextSize());
            } else {
                vipTagView.setGomeVipTag(productInfo.getMemberLabel(), productInfo.getDiscount());
            }
        }

        //footer layout
        WidgetValueUtils.loadImage(footLogoImage, renderParam.getFootLogoImg(), imageDownLoader, createDownloadListener(footLogoImage));
        WidgetValueUtils.setText(storeNameText, renderParam.getStoreName());
    }

    /**
     * Adds to subPicCount rather than resetting it. Product images count at most 5, plus one each
     * for the QR code and the store logo when their URLs are non-empty. For example, 5 images with
     * both URLs set adds 5 + 1 + 1 = 7.
     */
    private void countImageUrls(RenderParamBean renderParam) {
        if (renderParam != null && !WidgetValueUtils.isEmpty(renderParam.getImgUrls())) {
            //最多计算5张图片
            if (renderParam.getImgUrls().size() > 5) {
                subPicCount += 5;
            } else {
                subPicCount += renderParam.getImgUrls().size();
            }
        }
        // The QR code and logo are counted only when their URLs are non-empty, so each counted
        // item corresponds to a load that bindRenderParam issues.
        if (!TextUtils.isEmpty(renderParam.getQrCodeImage())) {
            subPicCount += 1;
        }
        if (!TextUtils.isEmpty(renderParam.getFootLogoImg())) {
            subPicCount += 1;
        }
    }

    private void bindViews(View rootView) {
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.share_goods_root_layout);
        inviteTitleText = (TextView) rootView.findViewById(R.id.share_invite_goods_title);

        roundShadowLayout = (RoundShadowLayout) rootView.findViewById(R.id.share_goods_round_layout);

        roundChildLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_round_child);
        //图片
        oneImage = (AppCompatImageView) rootView.findViewById(R.id.share_goods_one_image);
        twoImageLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_two_image_layout);
        twoImageSecond = (AppCompatImageView) rootView.findViewById(R.id.share_goods_twoimagelayout_second);
        threeImageLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_three_image_layout);
        threeImageSecond = (AppCompatImageView) rootView.findViewById(R.id.share_goods_threeimagelayout_second);
        threeImageThird = (AppCompatImageView) rootView.findViewById(R.id.share_goods_threeimagelayout_third);
        fourImageLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_four_image_layout);
        fourImageSecond = (AppCompatImageView) rootView.findViewById(R.id.share_goods_fourimagelayout_second);
        fourImageThird = (AppCompatImageView) rootView.findViewById(R.id.share_goods_fourimagelayout_third);
        fourImageFourth = (AppCompatImageView) rootView.findViewById(R.id.share_goods_fourimagelayout_four);
        fiveImageLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_five_image_layout);
        fiveImageFourth = (AppCompatImageView) rootView.findViewById(R.id.share_goods_fiveimagelayout_four);
        fiveImageFifth = (AppCompatImageView) rootView.findViewById(R.id.share_goods_fiveimagelayout_five);

        //商品名 + Tag
        goodsNameView = (TagTextView) rootView.findViewById(R.id.share_goods_goodsname);
        //价格
        priceLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_prices_layout);
        priceTypeText = (TextView) rootView.findViewById(R.id.share_goods_prices_type);
        priceText = (TextView) rootView.findViewById(R.id.share_goods_prices);
        grayPriceText = (TextView) rootView.findViewById(R.id.share_goods_prices_gray);
        //横划线
        grayPriceText.getPaint().setFlags(grayPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        priceDescText = (TextView) rootView.findViewById(R.id.share_goods_prices_desc);
        endTimeLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_prices_endtime_layout);
        endTimeText = (TextView) rootView.findViewById(R.id.share_goods_prices_endtime);
        groupMembersText = (TextView) rootView.findViewById(R.id.share_goods_group_members);
        //会员价
        vipTagView = (GomeVipTagView) rootView.findViewById(R.id.share_goods_gomevip);
        discountPriceText = (TextView) rootView.findViewById(R.id.share_goods_gomevip_price);
        trueChoiceTag = (TextView) rootView.findViewById(R.id.share_true_choice_tag);

        //优惠券
        couponLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_coupon_layout);
        couponNameText = (TextView) rootView.findViewById(R.id.share_goods_coupon_name);
        couponValueText = (TextView) rootView.findViewById(R.id.share_goods_coupon_value);
        coupon2Layout = (LinearLayout) rootView.findViewById(R.id.share_goods_coupon2_layout);
        coupon2NameImage = (ImageView) rootView.findViewById(R.id.share_goods_coupon2_name);
        coupon2ValueText = (TextView) rootView.findViewById(R.id.share_goods_coupon2_value);

        //二维码
        qrCodeLayout = (LinearLayout) rootView.findViewById(R.id.share_goods_qrcode_layout);
        qrCodeImage = (AppCompatImageView) rootView.findViewById(R.id.share_goods_qrcode);
        qrCodeTipText = (TextView) rootView.findViewById(R.id.share_goods_qrcode_tip);

        footLogoImage = (AppCompatImageView) rootView.findViewById(R.id.share_goods_store_image);
        storeNameText = (TextView) rootView.findViewById(R.id.share_goods_storename);

        bottomSpace = (Space) rootView.findViewById(R.id.share_goods_bottom_space);
        //价格颜色随分享渠道不同
        if (shareChannel.equals("国美共享")) {
            priceText.setTextColor(getContext().getResources().getColor(R.color.share_color_262C32));
        } else {
            priceText.setTextColor(getContext().getResources().getColor(R.color.share_color_B20FD3));
        }
    }

    /**
     * Picks the layout variant by list size and loads the first one to five URLs into it. For
     * example, 7 URLs take the five-image path with indices 0 to 4. A null or empty list loads
     * nothing and leaves visibility as it was.
     */
    private void showImages(List<String> imgUrls) {
        if (WidgetValueUtils.isEmpty(imgUrls)) {
            return;
        }
        int size = imgUrls.size();
        if (size == 1) {
            showOneImage(imgUrls.get(0));
        } else if (size == 2) {
            showTwoImages(imgUrls.get(0), imgUrls.get(1));
        } else if (size == 3) {
            showThreeImages(imgUrls.get(0), imgUrls.get(1), imgUrls.get(2));
        } else if (size == 4) {
            showFourImages(imgUrls.get(0), imgUrls.get(1), imgUrls.get(2), imgUrls.get(3));
        } else if (size >= 5) {
            showFiveImages(imgUrls.get(0), imgUrls.get(1), imgUrls.get(2), imgUrls.get(3), imgUrls.get(4));
        }
    }

    private void showOneImage(String imageUrl) {
        //只显示一张图片 1 ：1
        oneImage.setVisibility(View.VISIBLE);
        // The multi-image rows are hidden so that rows left visible by an earlier call with more
        // images do not remain on the card.
        twoImageLayout.setVisibility(View.GONE);
        threeImageLayout.setVisibility(View.GONE);
        fourImageLayout.setVisibility(View.GONE);
        fiveImageLayout.setVisibility(View.GONE);

        oneImage.requestLayout();
        resetImageViews(oneImage);
        WidgetValueUtils.loadImage(oneImage, imageUrl, imageDownLoader, createImageLoadListener(oneImage));
    }

    private void showTwoImages(String imageUrl1, String imageUrl2) {
        //只显示2张图片 1 ：2
        twoImageLayout.setVisibility(View.VISIBLE);
        threeImageLayout.setVisibility(View.GONE);
        fourImageLayout.setVisibility(View.GONE);
        fiveImageLayout.setVisibility(View.GONE);

        resetImageViews(oneImage, twoImageSecond);
        WidgetValueUtils.loadImage(oneImage, imageUrl1, imageDownLoader, createImageLoadListener(oneImage));
        WidgetValueUtils.loadImage(twoImageSecond, imageUrl2, imageDownLoader, createImageLoadListener(twoImageSecond));
    }

    private void showThreeImages(String imageUrl1, String imageUrl2, String imageUrl3) {
        //1：3
        twoImageLayout.setVisibility(View.GONE);
        threeImageLayout.setVisibility(View.VISIBLE);
        fourImageLayout.setVisibility(View.GONE);
        fiveImageLayout.setVisibility(View.GONE);

        resetImageViews(oneImage, threeImageSecond, threeImageThird);
        WidgetValueUtils.loadImage(oneImage, imageUrl1, imageDownLoader, createImageLoadListener(oneImage));
        WidgetValueUtils.loadImage(threeImageSecond, imageUrl2, imageDownLoader, createImageLoadListener(threeImageSecond));
        WidgetValueUtils.loadImage(threeImageThird, imageUrl3, imageDownLoader, createImageLoadListener(threeImageThird));
    }


    private void showFourImages(String imageUrl1, String imageUrl2, String imageUrl3, String imageUrl4) {
        //1：4
        twoImageLayout.setVisibility(View.GONE);
        threeImageLayout.setVisibility(View.GONE);
        fourImageLayout.setVisibility(View.VISIBLE);
        fiveImageLayout.setVisibility(View.GONE);

        resetImageViews(oneImage, fourImageSecond, fourImageThird, fourImageFourth);
        WidgetValueUtils.loadImage(oneImage, imageUrl1, imageDownLoader, createImageLoadListener(oneImage));
        WidgetValueUtils.loadImage(fourImageSecond, imageUrl2, imageDownLoader, createImageLoadListener(fourImageSecond));
        WidgetValueUtils.loadImage(fourImageThird, imageUrl3, imageDownLoader, createImageLoadListener(fourImageThird));
        WidgetValueUtils.loadImage(fourImageFourth, imageUrl4, imageDownLoader, createImageLoadListener(fourImageFourth));
    }

    private void showFiveImages(String imageUrl1, String imageUrl2, String imageUrl3, String imageUrl4, String imageUrl5) {
        //1：5
        twoImageLayout.setVisibility(View.GONE);
        // Five or more images stack two rows: the three-image row carries images 2 and 3, and the
        // five-image row carries images 4 and 5, under oneImage.
        threeImageLayout.setVisibility(View.VISIBLE);
        fourImageLayout.setVisibility(View.GONE);
        fiveImageLayout.setVisibility(View.VISIBLE);

        resetImageViews(oneImage, threeImageSecond, threeImageThird, fiveImageFourth, fiveImageFifth);
        WidgetValueUtils.loadImage(oneImage, imageUrl1, imageDownLoader, createImageLoadListener(oneImage));
        WidgetValueUtils.loadImage(threeImageSecond, imageUrl2, imageDownLoader, createImageLoadListener(threeImageSecond));
        WidgetValueUtils.loadImage(threeImageThird, imageUrl3, imageDownLoader, createImageLoadListener(threeImageThird));
        WidgetValueUtils.loadImage(fiveImageFourth, imageUrl4, imageDownLoader, createImageLoadListener(fiveImageFourth));
        WidgetValueUtils.loadImage(fiveImageFifth, imageUrl5, imageDownLoader, createImageLoadListener(fiveImageFifth));
    }

    private void resetImageViews(AppCompatImageView... resetView) {
    }

    //单张图片的下载回调: only the listener made last for a view sets its picture
    ImageDownLoader.DownloadBitmapListener createImageLoadListener(final AppCompatImageView imageView) {
        // A fresh token object is stored on the view under the share_goods_one_image key. A
        // callback applies its bitmap or placeholder only if the view still holds the same token,
        // compared by identity. Making a new listener for the view, as a refresh does, therefore
        // makes older callbacks leave the image alone.
        final Object request = new Object();
        imageView.setTag(R.id.share_goods_one_image, request);
        ImageDownLoader.DownloadBitmapListener listener = new ImageDownLoader.DownloadBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (imageView != null) {
                    if (imageView.getTag(R.id.share_goods_one_image) == request) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(bitmap);
                    }
                    // onSubPicDone is still called for a stale success, so the completion count
                    // includes downloads whose bitmap was discarded.
                    onSubPicDone();
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                if (imageView.getTag(R.id.share_goods_one_image) == request) {
                    // On failure the view gets the default placeholder drawable stretched with
                    // FIT_XY, where a downloaded bitmap uses CENTER_CROP.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(R.drawable.puzzle_image_default_big);
                }
                // A failure counts as done too, so one missing image does not keep the download
                // count from completing.
                onSubPicDone();
            }
        };

        return listener;
    }

    /**
     * Shows the price text, or hides the view when the string is empty. Everything from the first
     * dot to the end is drawn at 60% size; for example, "199.90" gets the span over indices 3 to
     * 6, covering ".90". A price with no dot is shown at full size.
     */
    private void setPriceText(TextView textView, String price) {
        if (!TextUtils.isEmpty(price)) {
            textView.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(price);
            if (price.contains(".")) {
                spannableString.setSpan(new RelativeSizeSpan(0.6f), price.indexOf("."), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * The label is built only for a non-empty tag, with the tag background drawable and white
     * text; otherwise null is passed with the goods name.
     */
    private void setTagLabel(String tag, String goodsName) {
        TextLabelBean label = null;
        if (!TextUtils.isEmpty(tag)) {
            label = new TextLabelBean();
            label.labelTitle = tag;
            label.labelBackgroudResource = R.drawable.share_goods_type_bg;
            // Concatenates to the colour string "#FFFFFF".
            label.txColor = "#" + "FFFFFF";
        }
        goodsNameView.setSingleTagAndContent(label, goodsName);
    }

    @Override
    void startCreateBitmap(ICreateBitmapResult iCreateBitmapResult) {
        // Renders a separate copy of this layout with the named preview config and generates the
        // bitmap from that copy rather than from the view on screen; the result is delivered
        // through the given callback.
        ShareViewCreator.createDealView(getContext(), "sharelayout_goods_puzzle", "backgroud_preview_config", buildBitmapParams()).generateBitmap(iCreateBitmapResult);
    }

    /**
     * The copy shares the render bean and the download callback with the on-screen view. It gets
     * its own scale config, created from the preview config name, so its sizes do not depend on
     * the on-screen config. It requires setParams to have set shareParams first.
     */
    private DealShareViewParams buildBitmapParams() {
        DealShareViewParams params = new DealShareViewParams();

        params.iShareViewCallback = shareParams.iShareViewCallback;
        params.puzzleGoodsScaleConfig = PuzzleGoodsShareScaleConfigUtils.createConfig(getContext(), "backgroud_preview_config");
        params.renderParam = shareParams.renderParam;

        return params;
    }

    @Override
    int getViewWidth() {
        // Returns 0 until setParams has supplied a scale config; otherwise it returns the card
        // width that applyScaleConfig set on the card.
        if (shareParams != null && shareParams.puzzleGoodsScaleConfig != null) {
            return shareParams.puzzleGoodsScaleConfig.getCardWidth();
        }
        return 0;
    }

    @Override
    int getViewHeight() {
        if (shareParams != null && shareParams.puzzleGoodsScaleConfig != null) {
            // Uses the same getLevelWidth(imageCount) value that applyScaleConfig gave the card as
            // its height, so the reported height tracks the current image count.
            return shareParams.puzzleGoodsScaleConfig.getLevelWidth(imageCount);
        }
        return 0;
    }

}
