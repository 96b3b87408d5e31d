/*
 * Renders a product card from a layout, fills it with a ProductInfo's name, prices and pictures,
 * then captures it as a bitmap and saves it as a JPEG. bind inflates the layout, caches its views
 * and calls fillData. Once the needed pictures have loaded (two, one or none), renderAndSend lays
 * the view out, waits on a background thread, draws it into a bitmap and saves it via PicUtils.
 * The saved path, or null on failure, travels through a Handler to the SharePicSavedResult given
 * to bind. Each instance holds the views and load counter of one bind at a time.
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
import cn.cyroza.staff.share.utils.ImageUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductMiniProgramViewUtil {
    /**
     * Set by bind; used for image loading and price spans.
     */
    private Context context;
    // 视图
    private View parentView;
    private TextView productNameView;
    private TextView productTypeView;
    private TextView priceTagView;
    private TextView priceView;
    private TextView prePriceView;
    private TextView priceTimeView;
    private TextView priceTimeDescView;
    private ImageView productPicView;
    private LinearLayout productPicsLayout;
    private ImageView productPic1View;
    private ImageView productPic2View;
    // 监听回调
    private SharePicSavedResult savedResultCallback;

    public ProductMiniProgramViewUtil() {
    }

    /**
     * context and the callback are stored before fillData, because fillData uses the context and
     * may reach renderAndSend at once when there is no picture. inflate with a non-null root
     * attaches the layout and returns root, so view lookups search inside root.
     */
    public void bind(ViewGroup root, Context context, ProductInfo productInfo,SharePicSavedResult shareResult){
        this.context = context;
        this.savedResultCallback = shareResult;
        View rootView = LayoutInflater.from(context).inflate(R.layout.share_mini_product_pic_program, root);
        initViews(rootView);
        fillData(productInfo);
    }

    private void initViews(View view){
        parentView =  view.findViewById(R.id.rl_parent_view);
        productNameView = view.findViewById(R.id.iv_product_name);
        productTypeView = view.findViewById(R.id.tv_product_price_type);
        priceTagView = view.findViewById(R.id.tv_product_price_tag);
        priceView = view.findViewById(R.id.tv_product_price);
        prePriceView = view.findViewById(R.id.tv_product_pre_price);
        prePriceView.setPaintFlags(prePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置删除线
        priceTimeView = view.findViewById(R.id.tv_product_price_time);
        priceTimeDescView = view.findViewById(R.id.tv_product_price_time_desc);
        productPicView = view.findViewById(R.id.iv_product_pic);
        productPicsLayout = view.findViewById(R.id.ll_product_pics);
        productPic1View = view.findViewById(R.id.iv_product_pic1);
        productPic2View = view.findViewById(R.id.iv_product_pic2);

    }

    /**
     * Counts finished loads in the two-picture case; fillData resets it, so a new bind starts from
     * zero.
     */
    private long  loadedCount;
    private void fillData(ProductInfo productInfo){
        loadedCount= 0;
        productNameView.setText(productInfo.productName);
        // Optional rows are hidden when empty and filled otherwise; a hidden row is not made
        // visible again here.
        if(TextUtils.isEmpty(productInfo.productType)){
            productTypeView.setVisibility(View.GONE);
        }else{
            productTypeView.setText(productInfo.productType);
        }
        priceView.setText(productInfo.price);
        prePriceView.setText(productInfo.prePrice);
        if(TextUtils.isEmpty(productInfo.priceTime)){
            priceTimeView.setVisibility(View.GONE);
        }else{
            priceTimeView.setText(productInfo.priceTime);
        }
        if(TextUtils.isEmpty(productInfo.priceTimeDes)){
            priceTimeDescView.setVisibility(View.GONE);
        }else{
            priceTimeDescView.setText(productInfo.priceTimeDes);
        }

        // price must be non-null, since containsDigit matches on it. A price containing a digit
        // gets the span styling; text with no digits is shown plainly at 13 sp.
        if(containsDigit(productInfo.price)){
            ProductPriceUtils.setPriceSpan(context,priceView,productInfo.price,16,11);
        }else{
            priceView.setText(productInfo.price);
            priceView.setTextSize(13);
        }

        boolean isPriceTagEmpty = TextUtils.isEmpty(productInfo.priceTag);

        if(isPriceTagEmpty){
            // Without a tag, the old price is shown only if it is non-empty and the numbers show a
            // discount, e.g. priceNum 80 with prePriceNum 100; otherwise its visibility stays as
            // the layout set it. With a tag, the tag is shown and the old price is left untouched.
            if((!TextUtils.isEmpty(productInfo.prePrice))&&(productInfo.priceNum>0)&&(productInfo.prePriceNum>productInfo.priceNum)){
                prePriceView.setVisibility(View.VISIBLE);
                prePriceView.setText(productInfo.prePrice);
            }
        }else {
            priceTagView.setText(productInfo.priceTag);
            priceTagView.setVisibility(View.VISIBLE);
        }

        // Two or more pictures use the two-slot layout with only the first two URLs. Each slot's
        // callback, success or failure, calls onImageLoaded once, so rendering waits for both.
        if(productInfo.productPic != null&&productInfo.productPic.size() >1){
            productPicsLayout.setVisibility(View.VISIBLE);
            productPicView.setVisibility(View.GONE);
            ImageUtils.getInstance(context).loadBitmap(productInfo.productPic.get(0), new ImageUtils.OnBitmapLoadListener() {
                @Override
                public void onBitmapLoadSuccess(Bitmap bitmap) {
                    productPic1View.setImageBitmap(bitmap);
                    // A null bitmap on success still counts as loaded, with the grey placeholder
                    // behind it.
                    if(bitmap == null){
                        productPic1View.setBackgroundResource(R.drawable.share_gt_default_grey_little);
                    }
                    onImageLoaded();
                }

                @Override
                public void onBitmapLoadFailurel(Throwable e) {
                    productPic1View.setBackgroundResource(R.drawable.share_gt_default_grey_little);
                    onImageLoaded();
                }
            });
            ImageUtils.getInstance(context).loadBitmap(productInfo.productPic.get(1), new ImageUtils.OnBitmapLoadListener() {
                @Override
                public void onBitmapLoadSuccess(Bitmap bitmap) {
                    productPic2View.setImageBitmap(bitmap);
                    if(bitmap == null){
                        productPic2View.setBackgroundResource(R.drawable.share_gt_default_grey_little);
                    }
                    onImageLoaded();
                }

                @Override
                public void onBitmapLoadFailurel(Throwable e) {
                    productPic2View.setBackgroundResource(R.drawable.share_gt_default_grey_little);
                    onImageLoaded();
                }
            });
        }else {
            // One picture fills the single view and renders after its load completes; with none,
            // rendering starts at once over the placeholder.
            productPicsLayout.setVisibility(View.GONE);
            productPicView.setVisibility(View.VISIBLE);
            if(productInfo.productPic != null&&productInfo.productPic.size() > 0){
                ImageUtils.getInstance(context).loadBitmap(productInfo.productPic.get(0), new ImageUtils.OnBitmapLoadListener() {
                    @Override
                    public void onBitmapLoadSuccess(Bitmap bitmap) {
                        productPicView.setImageBitmap(bitmap);
                        if(bitmap == null){
                            productPicView.setBackgroundResource(R.drawable.share_gt_default_grey_little);
                        }
                        renderAndSend();
                    }

                    @Override
                    public void onBitmapLoadFailurel(Throwable e) {
                        productPicView.setBackgroundResource(R.drawable.share_gt_default_grey_little);
                        renderAndSend();
                    }
                });
            }else{
                productPicView.setBackgroundResource(R.drawable.share_gt_default_grey_little);
                renderAndSend();
            }
        }
    }

    private void onImageLoaded(){
        loadedCount ++;
        // The first callback brings the count to 1 and returns; the second makes it 2 and triggers
        // the render, whichever image finishes first.
        if(loadedCount < 2)return;
        renderAndSend();
    }

    private void renderAndSend(){
        parentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);  // 高宽不一定是精确的尺寸
        // Height is four fifths of the layout params' width, e.g. 500 px gives 400 px, while the
        // width is the measured one; captureView later reads these laid-out sizes.
        parentView.layout(0, 0, parentView.getMeasuredWidth(),  parentView.getLayoutParams().width*4/5);

        // Waiting, capturing and saving run on a new thread, and the result is posted to handler
        // rather than delivered from this thread.
        new Thread(){
            public void run() {
                // 稍作等待后再截图
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = captureView(parentView);
                String picPath = PicUtils.compressAndSaveImage(parentView.getContext(), bitmap);
                Message msg = Message.obtain();
                msg.what = 100;
                // picPath is null when the capture produced no bitmap or the save failed.
                msg.obj = picPath;
                handler.sendMessage(msg);
            };
        }.start();
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this object, so
     * onResult runs on that thread, which must have a Looper.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 100){
                // savedResultCallback comes from bind and must be non-null.
                savedResultCallback.onResult((String) msg.obj);
            }
        };
    };

    private Bitmap captureView(View v){
        int w = v.getWidth();
        int h = v.getHeight();
        // A view with no laid-out size yields null, which compressAndSaveImage passes on as a null
        // path.
        if(w <= 0 || h <= 0) {
            return null;
        }

        try {
            // ARGB_4444 stores 2 bytes per pixel, so 600 by 480 needs about 576,000 bytes. The
            // white fill gives transparent areas a white background in the JPEG.
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            Canvas c = new Canvas(bmp);
            c.drawColor(Color.WHITE);
            v.draw(c);
            return bmp;
        } catch (Exception e) {
            return null;
        }

    }
    private boolean containsDigit(String val)
    {
        // matches needs the whole string to match, so this is true when any digit appears, e.g.
        // 12.9. Because . does not cross line breaks, it returns false when the digits appear only
        // on a later line.
        String regex = ".*\\d+.*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(val);
        return matcher.matches();
    }
}
