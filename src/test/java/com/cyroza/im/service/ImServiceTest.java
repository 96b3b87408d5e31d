package com.cyroza.im.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyroza.ecmall.router.im.ImInterface;
import com.cyroza.im.ImTestSession;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.mobile.frame.router.GRouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The route "im/getUnreadCount" as the customer-service chat's goods picker uses it (PayGoodsFragment.sendMsgToIM): the card reaches the buyer. */
@RunWith(RobolectricTestRunner.class)
public class ImServiceTest {

    private static final String CONSULTATION = "20003_20001_cs";
    private ImTestSession im;

    @After
    public void logOut() {
        if (im != null) {
            im.close();
        }
    }

    @Test
    public void aGoodsSentThroughTheRouteReachesTheBuyerAsAProductCard() throws Exception {
        im = ImTestSession.start(20003, "imtk-20003-c3");
        JSONObject goods = new JSONObject().put("groupId", CONSULTATION).put("groupType", 1).put("groupChatType", 3000)
                .put("productType", ImInterface.IMProductType.NORMAL.ordinal()).put("cardType", "商品")
                .put("skuNo", "sku-250").put("content", "39.90").put("title", "有机绿茶 250g").put("imageUrl", "")
                .put("schemeUrl", "https://m.shop.example/product-7-1.html").put("storeId", "");
        ((ImInterface) GRouter.getInstance().navigationService("im/getUnreadCount")).sendMessage(goods.toString());

        ProtoIM.ImMsg card = im.peerReceives();
        assertEquals(CONSULTATION, card.getGroupId());
        assertEquals(3000, card.getGroupChatType());
        assertEquals(95, card.getMsgType());
        assertTrue(card.getExtra(), card.getExtra().contains("\"skuNo\":\"sku-250\""));
    }
}
