package com.cyroza.pop.bean.goods;

import java.io.Serializable;
import java.util.List;

public class ShareInfo implements Serializable {
    public ResultBean result;
    public DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class ResultBean implements Serializable {
        public int code;
        public String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    public static class DataBean implements Serializable {
        public String title;
        public String shareTitle;
        public String price;
        public List<String> imagesUrl;
        public String url;
        public String strShareUrl;
        public String ercodeUrl;
        public String topleftlogurl;
        public String upperleftlogourl;
        public String upperleftdesc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public List<String> getImagesUrl() {
            return imagesUrl;
        }

        public void setImagesUrl(List<String> imagesUrl) {
            this.imagesUrl = imagesUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStrShareUrl() {
            return strShareUrl;
        }

        public void setStrShareUrl(String strShareUrl) {
            this.strShareUrl = strShareUrl;
        }

        public String getErcodeUrl() {
            return ercodeUrl;
        }

        public void setErcodeUrl(String ercodeUrl) {
            this.ercodeUrl = ercodeUrl;
        }

        public String getTopleftlogurl() {
            return topleftlogurl;
        }

        public void setTopleftlogurl(String topleftlogurl) {
            this.topleftlogurl = topleftlogurl;
        }

        public String getUpperleftlogourl() {
            return upperleftlogourl;
        }

        public void setUpperleftlogourl(String upperleftlogourl) {
            this.upperleftlogourl = upperleftlogourl;
        }

        public String getUpperleftdesc() {
            return upperleftdesc;
        }

        public void setUpperleftdesc(String upperleftdesc) {
            this.upperleftdesc = upperleftdesc;
        }
    }
}
