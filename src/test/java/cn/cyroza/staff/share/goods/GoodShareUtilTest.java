package cn.cyroza.staff.share.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import cn.cyroza.staff.share.R;
import cn.cyroza.staff.share.bean.MiniProgramShare;
import cn.cyroza.staff.share.bean.Miniprogram;
import cn.cyroza.staff.share.bean.ProductInfo;
import cn.cyroza.staff.share.bean.ShareData;

import com.cyroza.stub.StubHttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A product shared to WeChat as a mini-program: its card is drawn from the product pictures, saved, and the share handed to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class GoodShareUtilTest {

    @Test
    public void miniProgramCardIsDrawnFromThePicturesAndSentToWechat() throws Exception {
        Bitmap png = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        png.eraseColor(Color.BLUE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        png.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        List<String> asked = new CopyOnWriteArrayList<>();
        StubHttpServer.get().route("/goods/", call -> {
            asked.add(call.path);
            return new StubHttpServer.Reply(200, bytes.toByteArray(), "image/png");
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);

        // what the goods list builds from the product's share info
        ProductInfo product = new ProductInfo();
        product.productName = "羊毛围巾";
        product.price = "¥99";
        product.productPic = Arrays.asList("https://img.shop.example/goods/1.png", "https://img.shop.example/goods/2.png");
        MiniProgramShare mini = new MiniProgramShare();
        mini.miniProgramProductInfo = product;
        mini.miniprogram = new Miniprogram();
        mini.miniprogram.miniProgram_webpageUrl = "https://shop.example/item/5";
        ShareData data = new ShareData();
        data.miniProgramShare = mini;
        data.setTitle("羊毛围巾");
        data.setShareUrl("https://shop.example/item/5");
        GoodShareUtil.share(activity, data);
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.share_platform_grid);
        assertEquals(3, grid.getAdapter().getCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent sent = null;
        for (int i = 0; i < 50 && sent == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            sent = shadowOf(activity).getNextStartedActivity();
        }

        assertTrue(asked.containsAll(Arrays.asList("/goods/1.png", "/goods/2.png")));
        assertNotNull(sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://shop.example/item/5"));
        File[] cards = new File(activity.getExternalCacheDir(), "share").listFiles();
        assertEquals(1, cards.length);
        assertTrue(cards[0].length() > 0);
    }
}
