/*
 * Declares the Retrofit requests for managing listed goods: stock-warning lists, search and
 * status-filtered lists of goods on sale, stock and price changes, shelving, release requests,
 * sellable-quantity lookup, deletion and share content. Reads are GETs that put the token, page
 * number and keys in URL path segments, so none of those may be null; the optional search text is
 * a query parameter. Writes are form-encoded POSTs that send the token plus a JSON or id string as
 * fields. updateGoodsPrice is the exception: it changes a price through a GET path. Each method
 * returns an Observable of the named bean.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.bean.goods.GoodsListBean;
import com.cyroza.pop.bean.goods.GoodsPriceBean;
import com.cyroza.pop.bean.goods.SearchGoodsInfo;
import com.cyroza.pop.bean.goods.SellNumBean;
import com.cyroza.pop.bean.goods.SellNumFinishBean;
import com.cyroza.pop.bean.goods.ShareInfo;
import com.cyroza.pop.bean.goods.WarnGoodsListBean;
import com.cyroza.pop.popcomlib.base.BaseInfo;
import com.cyroza.pop.popcomlib.config.PopConfig;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 商品
 */

public interface GoodsApi {

    String baseUrl = PopConfig.isPopEnabled() ?
            "http://api.uat.shop.example" : "https://api.shop.example";

    /**
     * @description 查询库存预警商品列表
     */
    @GET("/app/storage/warn/{token}/{pageNo}")
    Observable<WarnGoodsListBean> queryWarnGoodsList(@Path("token") String token, @Path("pageNo") int pageNo);

    /**
     * @description 根据搜索条件搜索在售商品
     */
    @GET("/app/goods/sellGoodsListQuery/{token}/{pageNo}?")
    Observable<SearchGoodsInfo> searchSellGoods(@Path("token") String token, @Path("pageNo") int pageNo, @Query("param") String param);

    /**
     * @description 按状态查询商品列表
     */
    @GET("/app/goods/sellGoodsList/{token}/{pageNo}/{status}")
    Observable<GoodsListBean> querySellGoodsList(@Path("token") String token, @Path("pageNo") int pageNo, @Path("status") int status);

    /**
     * @description 提交修改库存
     */
    @FormUrlEncoded
    @POST("/app/goods/updateGoodsStock")
    Observable<BaseInfo> updateGoodsStock(@Field("token") String token, @Field("goodsListJsonString") String goodsListJsonString);

    /**
     * @description 单个提交修改商品价格
     */
    @GET("/app/goods/updateGoodsPrice/{token}/{sku}/{sell_price}")
    Observable<BaseInfo> updateGoodsPrice(@Path("token") String token, @Path("sku") String sku, @Path("sell_price") String sell_price);

    /**
     * @description 商品上下架
     */
    @FormUrlEncoded
    @POST("/app/goods/goodsModifyUpDown")
    Observable<BaseInfo> updateGoodsShelf(@Field("token") String token, @Field("type") String type, @Field("goodsIds") String goodsIds, @Field("sku") String sku);

    /**
     * @description 申请发布商品
     */
    @FormUrlEncoded
    @POST("/app/goods/applyRelease")
    Observable<BaseInfo> applyRelease(@Field("token") String token, @Field("goods_id") String goodsIds);

    /**
     * @description 获取商品应售数量
     */
    @GET("/app/goods/queryCanSellNum/{token}/{sku}/{goodsId}")
    Observable<SellNumBean> queryCanSellNum(@Path("token") String token, @Path("sku") String sku, @Path("goodsId") String goodsId);

    /**
     * @description 提交商品价格修改
     */
    @FormUrlEncoded
    @POST("/app/goods/submitUpdateGoodsPrice")
    Observable<GoodsPriceBean> submitUpdateGoodsPrice(@Field("token") String token, @Field("skuListJsonString") String skuListJsonString);

    /**
     * @description 提交修改库存数量
     */
    @FormUrlEncoded
    @POST("/app/goods/updateStockNum")
    Observable<SellNumFinishBean> updateStockNum(@Field("token") String token, @Field("skuInventory") String skuInventory);

    /**
     * @description 删除商品
     */
    @FormUrlEncoded
    @POST("/app/goods/deleteGoodsList")
    Observable<BaseInfo> deleteGoodsList(@Field("token") String token, @Field("id") String id);

    /**
     * @description 获取分享内容
     */
    @GET("/app/goods/getShareInfo/{token}/{skuId}")
    Observable<ShareInfo> getShareInfo(@Path("token") String token, @Path("skuId") String skuId);
}
