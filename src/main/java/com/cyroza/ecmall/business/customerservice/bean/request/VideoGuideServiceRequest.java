/*
 * Request body that getStaffByVideo posts to find a video-guide staff member. The caller sets the
 * product and store fields after construction. The client type, location, ctx cookie and shareuid
 * are filled by field initializers from global config each time an instance is created.
 */
package com.cyroza.ecmall.business.customerservice.bean.request;

import com.cyroza.core.GBuildConfig;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.app.GlobalConfig;
import com.cyroza.ecmall.core.util.CtxCookieUtils;

public class VideoGuideServiceRequest {

    public String entry;
    public String categoryid;
    public String brandcode;
    public String gomecategoryid;
    public String gomebrandid;
    public String storeid;
    public String goodsType; // 产品类型
    public String goodsName; // 产品名称
    public String goodsImg; //	产品图片
    public String osName = "android";//	客户端类型
    /**
     * Location is read from GlobalConfig when the instance is built and turned into text, so later
     * location updates do not reach an existing request.
     */
    public String lng = "" + GlobalConfig.getInstance().longitude;//	经度
    public String lat = "" + GlobalConfig.getInstance().latitude;//	纬度
    public String appCtxName = GBuildConfig.getInstance().isBangBang() ? "app-bangbang" : "app-shangcheng";
    /**
     * Relies on appCtxName already being set; Java runs field initializers in declaration order,
     * so the line above must stay before this one.
     */
    public String ctx = CtxCookieUtils.buildCookieString(GlobalApplication.mDemoApp,appCtxName);//	所需 ctx cookie 信息
    public String shareuid = GlobalConfig.getInstance().appName;
    public String skuNumber;//商品编号
    public String area;//区域编码
    public String workType;
    public ProductParam productParam;//商品信息

    public VideoGuideServiceRequest() {
    }

    /**
     * Copies only entry, the category, brand and store ids, goodsType and area from a non-null
     * request. goodsName, goodsImg, skuNumber, workType and productParam stay null, and the
     * initializer-filled fields are recomputed rather than copied.
     */
    public VideoGuideServiceRequest(VideoGuideServiceRequest request) {
        this.entry = request.entry;
        this.categoryid = request.categoryid;
        this.brandcode = request.brandcode;
        this.gomecategoryid = request.gomecategoryid;
        this.gomebrandid = request.gomebrandid;
        this.storeid = request.storeid;
        this.goodsType = request.goodsType;
        this.area = request.area;
    }


}
