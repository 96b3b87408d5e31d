package cn.cyroza.staff.share.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.cyroza.staff.share.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The coupon share a coupon list row starts: the card, the platforms, and what each platform does. */
@RunWith(RobolectricTestRunner.class)
public class CouponShareUtilTest {

    private FragmentActivity activity;
    private View dialogView;

    @Before
    public void share() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShateCouponBean bean = new ShateCouponBean();
        bean.shareTitle = "满100减20";
        bean.shareDesc = "本店优惠券";
        bean.shareUrl = "https://shop.example/coupon/7";
        bean.tip = "满100可用";
        bean.title = "20元券";
        bean.content = "全店通用";
        bean.couponTime = "2026.12.01-2026.12.31";
        CouponShareUtil.shareCoupon(activity, bean);
        shadowOf(Looper.getMainLooper()).idle();
        dialogView = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private GridView grid() {
        return dialogView.findViewById(R.id.share_platform_grid);
    }

    private void tap(int position) {
        GridView grid = grid();
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardShowsTheCouponAndCopyPutsTheLinkOnTheClipboard() {
        assertEquals("20元券　满100可用", ((TextView) dialogView.findViewById(R.id.share_coupon_title)).getText().toString());
        assertEquals("有效期：2026.12.01-2026.12.31", ((TextView) dialogView.findViewById(R.id.share_coupon_time)).getText().toString());
        GridView grid = grid();
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("复制链接", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.share_platform_name)).getText().toString());

        tap(2);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://shop.example/coupon/7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wechatGetsTheLinkOnlyWhenInstalled() {
        tap(0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        tap(0);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://shop.example/coupon/7"));
    }
}
