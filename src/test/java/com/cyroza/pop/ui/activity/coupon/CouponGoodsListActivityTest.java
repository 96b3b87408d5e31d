package com.cyroza.pop.ui.activity.coupon;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;

import android.content.Intent;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.stub.StubHttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CouponGoodsListActivityTest {

    @Test
    public void aBatchListsItsGoodsWithTheirCount() {
        PopTestSupport.login("gmpop001");
        // As a coupon row's "goods" link builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponGoodsListActivity.class)
                .putExtra("batchCode", "CP2024002");
        CouponGoodsListActivity goods = Robolectric.buildActivity(CouponGoodsListActivity.class, intent).setup().get();
        waitFor(() -> {
            PopTestSupport.layout(goods.getWindow().getDecorView());
            return texts(goods).contains("已选2件商品") && texts(goods).contains("有机绿茶 250g")
                    && texts(goods).contains("铁观音 500g");
        });
    }

    @Test
    public void aFailedGoodsRequestShowsTheNetworkError() {
        PopTestSupport.login("gmpop001");
        // the server fails this batch's goods for this login
        String token = SPUtils.getInstance(RuntimeEnvironment.getApplication()).getToken();
        StubHttpServer.get().route("/app/promotion/coupon/getCouponGoodsList/" + token + "/CP2024002/",
                call -> StubHttpServer.Reply.json(500, "{}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponGoodsListActivity.class)
                .putExtra("batchCode", "CP2024002");
        CouponGoodsListActivity goods = Robolectric.buildActivity(CouponGoodsListActivity.class, intent).setup().get();
        waitFor(() -> {
            PopTestSupport.layout(goods.getWindow().getDecorView());
            return texts(goods).contains("网络异常，点击重试");
        });
    }
}
