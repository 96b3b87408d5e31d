package com.cyroza.bus.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.stub.StubHttpServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The share screen: menu mode (its channels from the share config; copy link, QQ), only mode (one channel at once), hot poster, puzzle. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static final String REQUEST = "{universalParam:{targetMessage:{type:'link',title:'新品上架',"
            + "content:'本店新品',wapShareUrl:'https://shop.example/item/42'},"
            + "channelSelect:{mode:'01',channelList:['Wechat','CopyLink']}}}";

    private ShareActivity start(String json) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, ShareActivity.class)
                .putExtra(ShareActivity.EXTRA_SHARE_REQUEST, new Gson().fromJson(json, ShareRequest.class));
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void texts(View v, List<TextView> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static TextView find(Activity activity, String text) {
        List<TextView> all = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), all);
        for (TextView tv : all) {
            if (text.contentEquals(tv.getText())) {
                return tv;
            }
        }
        return null;
    }

    @Test
    public void copyLinkFromTheMenuPutsTheLinkOnTheClipboardAndReportsTheChannel() {
        ShareActivity activity = start(REQUEST);
        assertNotNull(find(activity, "微信"));
        TextView copy = find(activity, "复制链接");
        assertNotNull(copy);

        copy.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://shop.example/item/42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("CopyLink", shadowOf(activity).getResultIntent().getStringExtra(ShareActivity.EXTRA_CHANNEL));
    }

    @Test
    public void qqFromTheMenuHandsTheLinkToQq() {
        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        ShareActivity activity = start(REQUEST.replace("channelList:['Wechat','CopyLink']", "channelList:['QQ']"));

        find(activity, "QQ").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://shop.example/item/42"));
        assertEquals("QQ", shadowOf(activity).getResultIntent().getStringExtra(ShareActivity.EXTRA_CHANNEL));
    }

    @Test
    public void onlyModeSharesToItsChannelAtOnce() {
        ShareActivity activity = start(REQUEST.replace("mode:'01',channelList:['Wechat','CopyLink']",
                "mode:'00',channelList:['CopyLink']"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://shop.example/item/42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(activity.isFinishing());
        assertEquals("CopyLink", shadowOf(activity).getResultIntent().getStringExtra(ShareActivity.EXTRA_CHANNEL));
    }

    @Test
    public void aRequestWithoutChannelsClosesTheScreen() {
        ShareActivity activity = start("{universalParam:{targetMessage:{type:'link'}}}");
        assertTrue(activity.isFinishing());
    }

    private static List<String> servePictures() {
        Bitmap png = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        png.eraseColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        png.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        List<String> asked = new CopyOnWriteArrayList<>();
        StubHttpServer.get().route("/poster/", call -> {
            asked.add(call.path);
            return new StubHttpServer.Reply(200, bytes.toByteArray(), "image/png");
        });
        return asked;
    }

    private static void waitFor(List<String> asked, int count) throws InterruptedException {
        for (int i = 0; i < 50 && asked.size() < count; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void puzzleListsThePicturesAndNumbersTheChosenOnes() throws Exception {
        List<String> asked = servePictures();
        ShareActivity activity = start("{universalParam:{targetMessage:{type:'image',title:'拼图'},"
                + "channelSelect:{mode:'05',channelList:['saveImage']}},"
                + "templateParam:[{templateCode:'activity02',targetChannelList:['bbPuzzle'],renderParam:{"
                + "name:'冬季上新',storeName:'北京朝阳店',imgUrls:['https://img.shop.example/poster/c.png',"
                + "'https://img.shop.example/poster/d.png']}}]}");
        waitFor(asked, 2);
        assertNotNull(find(activity, "一键分享"));
        assertNotNull(find(activity, "冬季上新"));
        RecyclerView strip = activity.findViewById(com.cyroza.ecmall.business.sharebus.R.id.rc_image);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertNotNull(find(activity, "1"));
        assertNull(find(activity, "2"));

        // a second picture joins the puzzle as number 2
        strip.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(find(activity, "2"));
        assertTrue(asked.contains("/poster/d.png"));
    }

    @Test
    public void aLateDownloadDoesNotShowOnARowThatNowShowsAnotherPicture() throws Exception {
        List<String> asked = servePictures();
        Bitmap big = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        big.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        CountDownLatch late = new CountDownLatch(1);
        StubHttpServer.get().route("/poster/late", call -> {
            asked.add(call.path);
            try {
                late.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            return new StubHttpServer.Reply(200, bytes.toByteArray(), "image/png");
        });
        StringBuilder urls = new StringBuilder("'https://img.shop.example/poster/late.png'");
        for (int i = 1; i < 10; i++) {
            urls.append(",'https://img.shop.example/poster/p").append(i).append(".png'");
        }
        ShareActivity activity = start("{universalParam:{targetMessage:{type:'image',title:'拼图'},"
                + "channelSelect:{mode:'05',channelList:['saveImage']}},"
                + "templateParam:[{templateCode:'activity02',targetChannelList:['bbPuzzle'],renderParam:{"
                + "name:'冬季上新',imgUrls:[" + urls + "]}}]}");
        waitFor(asked, 4);
        RecyclerView strip = activity.findViewById(com.cyroza.ecmall.business.sharebus.R.id.rc_image);
        android.widget.ImageView first = strip.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.cyroza.ecmall.business.sharebus.R.id.iv_puzzle_image);

        // the first row scrolls away while its picture is still on its way; its view now shows a later row
        for (int i = 0; i < 30; i++) {
            strip.scrollBy(40, 0);
        }
        waitFor(asked, 10);
        View row = (View) first.getParent().getParent();
        assertTrue(strip.getChildAdapterPosition(row) > 0);
        for (int i = 0; i < 50 && first.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(40, ((android.graphics.drawable.BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
        late.countDown();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(40, ((android.graphics.drawable.BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void theGoodsPuzzlePreviewKeepsThePictureOfItsLastChoice() throws Exception {
        List<String> asked = servePictures();
        Bitmap big = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        big.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        CountDownLatch late = new CountDownLatch(1);
        StubHttpServer.get().route("/poster/slow", call -> {
            try {
                late.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            return new StubHttpServer.Reply(200, bytes.toByteArray(), "image/png");
        });
        ShareActivity activity = start("{universalParam:{targetMessage:{type:'image',title:'拼图'},"
                + "channelSelect:{mode:'05',channelList:['saveImage']}},"
                + "templateParam:[{templateCode:'product01',targetChannelList:['bbPuzzle'],renderParam:{"
                + "name:'羊毛围巾',imgUrls:['https://img.shop.example/poster/slow.png','https://img.shop.example/poster/q1.png']}}]}");
        waitFor(asked, 1);
        RecyclerView strip = activity.findViewById(com.cyroza.ecmall.business.sharebus.R.id.rc_image);
        android.widget.ImageView first = activity.findViewById(com.cyroza.ecmall.business.sharebus.R.id.share_goods_one_image);

        // the second picture is chosen, then the first dropped while its picture is still on its way
        strip.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        strip.getChildAt(0).performClick();
        for (int i = 0; i < 50 && first.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(40, ((android.graphics.drawable.BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
        late.countDown();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(40, ((android.graphics.drawable.BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void hotPosterShowsTheActivityAndSavesItsPicture() throws Exception {
        List<String> asked = servePictures();
        ShareActivity activity = start("{universalParam:{targetMessage:{type:'image',title:'双旦狂欢',"
                + "wapShareUrl:'https://shop.example/act/9'},channelSelect:{mode:'02',channelList:['saveImage']}},"
                + "templateParam:[{templateCode:'activity02',targetChannelList:['posterHot'],renderParam:{"
                + "name:'双旦狂欢',content:'全场满300减50',storeName:'北京朝阳店',"
                + "imgUrls:['https://img.shop.example/poster/a.png'],qrCodeImage:'https://img.shop.example/poster/qr.png'}}]}");
        waitFor(asked, 2);
        assertNotNull(find(activity, "双旦狂欢"));
        assertNotNull(find(activity, "全场满300减50"));
        assertNotNull(find(activity, "北京朝阳店"));
        assertTrue(asked.contains("/poster/a.png"));

        find(activity, "保存图片").performClick();
        for (int i = 0; i < 50 && !"图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
