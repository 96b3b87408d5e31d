/*
 * Builds a product share picture inside a given parent view and fills it from a ProductInfo. It
 * then waits for the picture's remote images, renders the result to a bitmap, saves it on a
 * background thread and returns the saved path through a SharePicSavedResult. renderInto is the
 * entry point: it inflates the layout, binds the views and calls fillViews, which sets all text at
 * once and starts the image loads. Every finished load, whether it succeeded or failed, and every
 * skipped image calls onImageLoaded. That method compares a shared counter with the total chosen
 * for the picture mode and calls captureAndSend once the counter reaches it. The path reaches the
 * caller through a Handler tied to the looper of the thread that created this object.
 */
package cn.cyroza.staff.share.goods;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroza.staff.share.R;
import cn.cyroza.staff.share.bean.ProductInfo;
import cn.cyroza.staff.share.custom.CircleImageView;
import cn.cyroza.staff.share.utils.ImageUtils;
import cn.cyroza.staff.share.utils.ScreenUtils;

import java.util.regex.Pattern;

public class ProductWechatCommentViewUtil {

    /**
     * Set by renderInto and used by fillViews for image loading and price styling, so renderInto
     * must run before anything else.
     */
    private Context context;

    private TextView tipView;//提示语

    private TextView productNameView;//商品名称

    private TextView priceTypeView;//价格类型

    private TextView priceTagView;//价格标签

    private TextView priceView;//价格

    private TextView prePriceView;//原价

    private TextView priceTimeView;//价格时间

    private TextView priceTimeDescView;//价格时间描述

    private ImageView productPicView;//商品图片
    private LinearLayout productPicsLayout;
    private ImageView productPic1View;//商品图片1
    private ImageView productPic2View;//商品图片2
    private ImageView productPic3View;//商品图片3

    private CircleImageView qrcodeView;//二维码

    private TextView priceDesView;//价格描述

    private ImageView topLogoView;//头部logo
    private ImageView bottomLogoView;//底部logo

    /**
     * Root of the inflated share layout; captureAndSend measures, lays out and draws this subtree,
     * so the saved picture holds exactly what is under it.
     */
    private View rootView;

    /**
     * Receives the saved file path; it is set in renderInto and called from the handler, so it
     * must be set before any load can complete.
     */
    private SharePicSavedResult resultCallback;

    /**
     * Images accounted for so far; fillViews resets it to zero and onImageLoaded adds one per
     * finished or skipped image.
     */
    private int loadedCount = 0;
    /**
     * One product picture plus the head logo and the foot logo: 1 + 2 = 3.
     */
    private int singlePicLoadTotal = 3;
    /**
     * Three product pictures plus the two logos: 3 + 2 = 5.
     */
    private int multiPicLoadTotal = 5;
    /**
     * Total that onImageLoaded waits for; fillViews chooses it from the number of product pictures
     * before any load starts.
     */
    private int expectedLoadCount;

    /**
     * Inflating with the parent as root attaches the layout to it and returns the parent, so
     * bindViews searches the parent's subtree. Capture starts once every image is counted. When
     * nothing has to be loaded, that happens inside this call; otherwise it happens later, from a
     * load callback.
     */
    public void renderInto(ViewGroup wechatMiniProgramDialog, Context context, ProductInfo productInfo, SharePicSavedResult callback) {
        this.context = context;
        this.resultCallback = callback;
        View viewContainer = LayoutInflater.from(context).inflate(R.layout.share_mini_product_pic, wechatMiniProgramDialog);
        bindViews(viewContainer);
        fillViews(productInfo);
    }

    private void bindViews(View viewContainer) {
        rootView = viewContainer.findViewById(R.id.rl_wechat_parent_view);
        tipView = (TextView) viewContainer.findViewById(R.id.tv_wechat_product_tip);
        productNameView = (TextView) viewContainer.findViewById(R.id.iv_wechat_product_name);
        priceTypeView = (TextView) viewContainer.findViewById(R.id.tv_wechat_product_price_type);
        priceTagView = (TextView) viewContainer.findViewById(R.id.tv_wechat_product_price_tag);

        priceView = (TextView) viewContainer.findViewById(R.id.tv_wechat_product_price);
        prePriceView = (TextView) viewContainer.findViewById(R.id.tv_wechat_product_pre_price);
        // The strike-through is set once here on the paint flags, so the original price stays
        // crossed out whatever text is set later.
        prePriceView.setPaintFlags(prePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        priceTimeView = (TextView) viewContainer.findViewById(R.id.tv_wechat_product_price_time);
        priceTimeDescView = (TextView) viewContainer.findViewById(R.id.tv_wechat_product_price_time_desc);
        productPicView = (ImageView) viewContainer.findViewById(R.id.iv_wechat_product_pic);

        productPicsLayout = (LinearLayout) viewContainer.findViewById(R.id.ll_wechat_product_pics);
        productPic1View = (ImageView) viewContainer.findViewById(R.id.iv_wechat_product_pic1);
        productPic2View = (ImageView) viewContainer.findViewById(R.id.iv_wechat_product_pic2);
        productPic3View = (ImageView) viewContainer.findViewById(R.id.iv_wechat_product_pic3);

        qrcodeView = (CircleImageView) viewContainer.findViewById(R.id.iv_wechat_product_qrcode);
        priceDesView = (TextView) viewContainer.findViewById(R.id.tv_price_des);
        topLogoView = (ImageView) viewContainer.findViewById(R.id.iv_top_logo);
        bottomLogoView = (ImageView) viewContainer.findViewById(R.id.iv_bottom_logo);
    }

    private void fillViews(final ProductInfo productInfo) {
        // Reset before any load starts so counts from an earlier fill cannot reach the total
        // early.
        loadedCount = 0;
        // A null or empty tip falls back to the fixed invitation text.
        if (TextUtils.isEmpty(productInfo.tip)) {
            tipView.setText("邀你上示例商城，购好物!");
        } else {
            tipView.setText(productInfo.tip);
        }
        productNameView.setText(productInfo.productName);
        priceTypeView.setText(productInfo.productType);
        priceView.setText(productInfo.price);
        prePriceView.setText(productInfo.prePrice);
        priceTimeView.setText(productInfo.priceTime);
        priceTimeDescView.setText(productInfo.priceTimeDes);
        /**
         * 处理设置价格
         */
        if (containsDigit(productInfo.price)) {
            // A price containing any digit, such as "¥79.9", goes through ProductPriceUtils with
            // 30 and 26. Text with no digit is shown plain at size 24.
            ProductPriceUtils.setPriceSpanSimple(context, priceView, productInfo.price, 30, 26);
        } else {
            priceView.setText(productInfo.price);
            priceView.setTextSize(24);
        }
        // The tag and the original price are exclusive. With a tag, only the tag is made visible.
        // Without one, the original price is shown only when it is non-empty and the numbers give
        // a real discount: priceNum 79 with prePriceNum 99 shows it, while priceNum 0 or
        // prePriceNum 79 leaves it hidden.
        if (TextUtils.isEmpty(productInfo.priceTag)) {
            //设置原价，并处理其显示样式
            if (!TextUtils.isEmpty(productInfo.prePrice)
                    && productInfo.priceNum > 0.0
                    && productInfo.prePriceNum > productInfo.priceNum) {
                prePriceView.setVisibility(View.VISIBLE);
                prePriceView.setText(productInfo.prePrice);
            }
        } else {
            priceTagView.setText(productInfo.priceTag);
            priceTagView.setVisibility(View.VISIBLE);
        }


        // The QR code arrives already decoded in productInfo.bitmap, so it is not part of the load
        // count; without it a grey placeholder background is shown.
        qrcodeView.setBorderWidth(0);
        if (productInfo.bitmap != null) {
            qrcodeView.setImageBitmap(productInfo.bitmap);
        } else {
            qrcodeView.setBackgroundResource(R.drawable.share_gt_default_grey_large);
        }


        // Three or more pictures switch to the three-image row and five expected loads, using only
        // indexes 0 to 2, so a fourth picture is ignored. With one or two pictures, the else
        // branch shows only productPic.get(0).
        if (productInfo.productPic != null && productInfo.productPic.size() > 2) {
            expectedLoadCount = multiPicLoadTotal;
            productPicsLayout.setVisibility(View.VISIBLE);
            productPicView.setVisibility(View.GONE);
            ImageUtils.getInstance(context).loadBitmap(productInfo.productPic.get(0), new ImageUtils.OnBitmapLoadListener() {
                @Override
                public void onBitmapLoadSuccess(Bitmap bitmap) {
                    productPic1View.setImageBitmap(bitmap);
                    // A success carrying a null bitmap gets the same placeholder as a failure.
                    // Both paths count one load, so the capture still happens when a picture is
                    // missing.
                    if (bitmap == null) {
                        productPic1View.setBackgroundResource(R.drawable.share_gt_default_grey_large);
                    }
                    onImageLoaded();
                }

                @Override
                public void onBitmapLoadFailurel(Throwable throwable) {
                    productPic1View.setBackgroundResource(R.drawable.share_gt_default_grey_large);
                    onImageLoaded();
                }
            });
            ImageUtils.getInstance(context).loadBitmap(productInfo.productPic.get(1), new ImageUtils.OnBitmapLoadListener() {
                @Override
                public void onBitmapLoadSuccess(Bitmap bitmap) {
                    productPic2View.setImageBitmap(bitmap);
                    if (bitmap == null) {
                        productPic2View.setBackgroundResource(R.drawable.share_gt_default_grey_large);
                    }
                    onImageLoaded();
                }

                @Override
                public void onBitmapLoadFailurel(Throwable throwable) {
                    productPic2View.setBackgroundResource(R.drawable.share_gt_default_grey_large);
                    onImageLoaded();
                }
            });
            ImageUtils.getInstance(context).loadBitmap(productInfo.productPic.get(2), new ImageUtils.OnBitmapLoadListener() {
                @Override
                public void onBitmapLoadSuccess(Bitmap bitmap) {
                    productPic3View.setImageBitmap(bitmap);
                    if (bitmap == null) {
                        productPic3View.setBackgroundResource(R.drawable.share_gt_default_grey_large);
                    }
                    onImageLoaded();
                }

                @Override
                public void onBitmapLoadFailurel(Throwable throwable) {
                    productPic3View.setBackgroundResource(R.drawable.share_gt_default_grey_large);
                    onImageLoaded();
                }
            });
        } else {
            // Three expected loads: this picture (or its immediate count when there is none) plus
            // the two logo counts below.
            expectedLoadCount = singlePicLoadTotal;
            productPicsLayout.setVisibility(View.GONE);
            productPicView.setVisibility(View.VISIBLE);

            if (productInfo.productPic != null && productInfo.productPic.size() > 0) {
                ImageUtils.getInstance(context).loadBitmap(productInfo.productPic.get(0), new ImageUtils.OnBitmapLoadListener() {
                    @Override
                    public void onBitmapLoadSuccess(Bitmap bitmap) {
                        productPicView.setImageBitmap(bitmap);
                        if (bitmap == null) {
                            productPicView.setBackgroundResource(R.drawable.share_gt_default_grey_little);
                        }
                        onImageLoaded();
                    }

                    @Override
                    public void onBitmapLoadFailurel(Throwable throwable) {
                        productPicView.setBackgroundResource(R.drawable.share_gt_default_grey_little);
                        onImageLoaded();
                    }
                });
            } else {
                // With no picture to load, the placeholder is set and the slot is counted at once.
                // If both logo URLs are also empty, all three counts happen synchronously and
                // captureAndSend runs before fillViews returns.
                productPicView.setBackgroundResource(R.drawable.share_gt_default_grey_little);
                onImageLoaded();
            }
        }

        // The declaration view is only made visible when there is text; otherwise its layout
        // visibility is left alone.
        if (!TextUtils.isEmpty(productInfo.priceDeclaration)) {
            priceDesView.setVisibility(View.VISIBLE);
            priceDesView.setText(productInfo.priceDeclaration);
        }

        // Each logo counts exactly one load, whether its URL is empty, the load fails or it
        // succeeds; only a success makes the logo visible.
        if (!TextUtils.isEmpty(productInfo.headLogoImg)) {
            ImageUtils.getInstance(context).loadBitmap(productInfo.headLogoImg, new ImageUtils.OnBitmapLoadListener() {
                @Override
                public void onBitmapLoadSuccess(Bitmap bitmap) {
                    topLogoView.setVisibility(View.VISIBLE);
                    topLogoView.setImageBitmap(bitmap);
                    onImageLoaded();
                }

                @Override
                public void onBitmapLoadFailurel(Throwable throwable) {
                    onImageLoaded();
                }
            });
        } else {
            onImageLoaded();
        }
        if (!TextUtils.isEmpty(productInfo.footLogoImg)) {
            ImageUtils.getInstance(context).loadBitmap(productInfo.footLogoImg, new ImageUtils.OnBitmapLoadListener() {
                @Override
                public void onBitmapLoadSuccess(Bitmap bitmap) {
                    bottomLogoView.setVisibility(View.VISIBLE);
                    bottomLogoView.setImageBitmap(bitmap);
                    onImageLoaded();
                }

                @Override
                public void onBitmapLoadFailurel(Throwable throwable) {
                    onImageLoaded();
                }
            });
        } else {
            onImageLoaded();
        }

    }


    /**
     * Every completion path in fillViews ends here. With three pictures, the fifth call (three
     * pictures plus two logos) triggers captureAndSend.
     */
    private void onImageLoaded() {
        loadedCount++;
        if (loadedCount < expectedLoadCount)
            return;

        captureAndSend();
    }

    private void captureAndSend() {
        //按屏幕宽度测量并布局根视图，再截图保存
        int width  = ScreenUtils.getScreenWidth(rootView.getContext());
        int height = ScreenUtils.getScreenHeight(rootView.getContext());
        // Width is forced to the screen width and height may grow at most to the screen height, so
        // the picture is never taller than the screen.
        int wSpec  = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int hSpec  = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        rootView.measure(wSpec, hSpec);
        // Laying out at the origin with the measured size gives the root a non-zero width and
        // height, which captureView needs. A view not yet laid out by its window would otherwise
        // capture as null.
        rootView.layout(0,0,rootView.getMeasuredWidth(),rootView.getMeasuredHeight());

        // Capture runs on the calling thread and saving runs off the main thread. The path is
        // passed back through handler, so the callback runs on the handler's thread.
        final Bitmap bitmap = captureView(rootView);
        // Saving starts at least 500 ms after the capture; an interrupt only prints the stack
        // trace, and the save goes on.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String savedPath = PicUtils.compressAndSaveImage(rootView.getContext(), bitmap);

                Message msg = Message.obtain();
                // 100 is the only code handleMessage reacts to.
                msg.what = 100;
                msg.obj = savedPath;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs this object, and that thread must have one. It passes the path from message 100
     * to resultCallback and ignores other codes.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    String savedPath = (String) msg.obj;
                    resultCallback.onResult(savedPath);
                    break;
            }
        }
    };


    /**
     * Draws the view over a white fill, so transparent areas are saved as white. Returns null when
     * the view has no size, or when creating or drawing the bitmap throws an Exception.
     */
    private Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0)
            return null;
        try {
            // ARGB_4444 uses two bytes per pixel, so a 1080 x 1920 view takes about 4.1 MB.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when the text holds at least one digit anywhere, such as "¥79" but not "TBD". Since "."
     * does not match line breaks and matches() must cover the whole string, any text containing a
     * line break returns false.
     */
    private boolean containsDigit(String inputStr) {
        return Pattern.compile(".*\\d+.*").matcher(inputStr).matches();
    }
}
