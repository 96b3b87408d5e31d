/*
 * Holds the reply to a return-order detail query as a tree of plain serializable data holders. The
 * top-level object pairs a ResultBean, with an int code and a message, with a DataBean that
 * carries the payload. DataBean holds one ReturnorderBean with the order's own fields, plus lists
 * of RhlistBean, StatusItemsBean and LcCorpsBean entries and an untyped cartGoodsList. No class
 * computes anything: every method is a getter that returns the stored reference or a setter that
 * replaces it, so all state lives in the fields and no call order is required. Every class here,
 * including every nested one, implements Serializable, so the whole tree can be written with Java
 * object serialization as long as each stored value is serializable too.
 */
package com.cyroza.pop.bean.regoods;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the reply. After the implicit no-argument constructor both data and result are null, so
 * a caller must null-check getData() and getResult() before reaching into nested beans. No
 * serialVersionUID is declared in this class or any nested class, so the runtime derives one from
 * each class's structure. Adding, removing or retyping a field therefore changes that identifier,
 * and bytes written before such a change will fail to deserialize afterwards.
 */
public class QueryReOrderDetailBean implements Serializable{

    /**
     * Payload part of the reply. While it is null, any chained read such as
     * getData().getReturnorder() throws NullPointerException.
     */
    private DataBean data;
    /**
     * Independent of data: either one may be set while the other stays null, so code and message
     * can be read even when no payload exists.
     */
    private ResultBean result;

    /**
     * Returns the stored reference itself, not a copy, so changes made through it are visible to
     * every holder of this bean.
     */
    public ResultBean getResult() {
        return result;
    }

    /**
     * Only swaps the reference. The previous ResultBean is left untouched and stays valid for any
     * code still holding it.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * May return null. The root never creates a DataBean on its own; one exists only after setData
     * has been called.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given DataBean by reference. Later edits the caller makes to that instance show
     * through this root.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so an instance holds no hidden reference to an outer
     * QueryReOrderDetailBean and can be created, passed around or serialized on its own. It groups
     * the single return order with the lists that accompany it. Each list field starts as null
     * rather than empty, so callers must tell "never set" apart from "set to an empty list".
     */
    public static class DataBean implements Serializable {

        /**
         * A single ReturnorderBean rather than a list, so one reply describes at most one return
         * order.
         */
        private ReturnorderBean returnorder;
        /**
         * tipStr and findInfo are plain strings with no format rule here. The setters accept null,
         * empty or any text alike.
         */
        private String tipStr;
        private String findInfo;

        /**
         * Declared with the wildcard List<?>, so readers get elements only as Object, and the
         * compiler allows nothing but null to be added through this type. Filling it means
         * building a typed list first and passing it to setCartGoodsList. For Java serialization
         * to succeed, the list and every element in it must be serializable.
         */
        private List<?> cartGoodsList;
        /**
         * Each RhlistBean carries its own order_no, and nothing here checks that those values
         * match returnorder's order_no.
         */
        private List<RhlistBean> rhlist;
        /**
         * Kept in whatever order the setter was given, since nothing in this class sorts or
         * deduplicates the status steps.
         */
        private List<StatusItemsBean> statusItems;
        /**
         * Stored by reference like the other lists, so a caller that later mutates the list it
         * passed to setLcCorps also changes what this bean holds.
         */
        private List<LcCorpsBean> lcCorps;

        /**
         * Null until setReturnorder is called, so a read such as getReturnorder().getOrder_no()
         * needs a null check first.
         */
        public ReturnorderBean getReturnorder() {
            return returnorder;
        }

        public void setReturnorder(ReturnorderBean returnorder) {
            this.returnorder = returnorder;
        }

        public String getTipStr() {
            return tipStr;
        }

        public void setTipStr(String tipStr) {
            this.tipStr = tipStr;
        }

        public String getFindInfo() {
            return findInfo;
        }

        public void setFindInfo(String findInfo) {
            this.findInfo = findInfo;
        }

        /**
         * Hands back the exact list stored, typed List<?>. Assigning it to a List<Foo> needs an
         * unchecked cast, and that cast only fails later, with ClassCastException at element
         * access, if the elements are not Foo.
         */
        public List<?> getCartGoodsList() {
            return cartGoodsList;
        }

        /**
         * Accepts a list of any element type, because List<?> matches List<String>, List<Object>
         * and so on. No copy is made.
         */
        public void setCartGoodsList(List<?> cartGoodsList) {
            this.cartGoodsList = cartGoodsList;
        }

        public List<RhlistBean> getRhlist() {
            return rhlist;
        }

        /**
         * Stores the caller's list as is, so later additions or removals on that list show through
         * getRhlist.
         */
        public void setRhlist(List<RhlistBean> rhlist) {
            this.rhlist = rhlist;
        }

        public List<StatusItemsBean> getStatusItems() {
            return statusItems;
        }

        public void setStatusItems(List<StatusItemsBean> statusItems) {
            this.statusItems = statusItems;
        }

        public List<LcCorpsBean> getLcCorps() {
            return lcCorps;
        }

        public void setLcCorps(List<LcCorpsBean> lcCorps) {
            this.lcCorps = lcCorps;
        }

        /**
         * Flat record of one return order with over a hundred fields of mixed type. Identifiers
         * such as order_no, sub_order_id and sku are primitive long, a few counters and flags are
         * int or boolean, many values are String, and the rest are typed Object. Primitive fields
         * read 0 or false when never set, which cannot be told apart from a real zero, while
         * String and Object fields read null. Field declarations and accessors are interleaved in
         * places, which Java permits because member order has no effect on access.
         */
        public static class ReturnorderBean implements Serializable {

            /**
             * Primitive long: it reads 0 until set, and the setter cannot take null, so an absent
             * order number has no representation other than 0.
             */
            private long order_no;
            /**
             * order_type is a String and is separate from the Object-typed orderType declared
             * further down, which has its own getOrderType and setOrderType. Setting one leaves
             * the other unchanged.
             */
            private String order_type;
            private String member_no;
            /**
             * One of several status-like fields, along with processing_status, orderStatus,
             * orderStatusEnum and statusForIndexPage. Each is stored on its own, and nothing in
             * this class keeps them consistent.
             */
            private String status;
            /**
             * sub_order_id is a primitive long, while subOrderId and subOrderIds below are Object.
             * They are three unrelated storage slots and no setter updates another.
             */
            private long sub_order_id;
            private String origin_order;
            private String has_invoice;
            private String has_quality_inspection;
            /**
             * Typed Object, so it accepts any value, whether a Boolean, String, Number or nested
             * structure. Readers must test with instanceof before casting, and for serialization
             * the stored object must itself be Serializable. The same holds for every Object field
             * in this class.
             */
            private Object goods_return;
            private Object pickup_from_domicile;
            /**
             * request_time is text, while request_time_start, request_time_end and finish_time are
             * Object. No parsing or range check links any of them.
             */
            private String request_time;
            private String return_reason;
            private Object delivery_code;
            private Object tracking_no;
            private Object freight_rate;
            private Object duty_person;
            private Object back_emark;
            private String processing_status;
            private String remark;
            private Object finish_time;
            private Object currstate;
            private Object nextstate;
            private Object nextTime;
            private String shop_no;
            private Object shop_noshow;
            private Object shop_name;
            private Object shopType;
            /**
             * goods_no is text and sku below is a primitive long, whereas strSku further down is
             * an Object. All three are independent, and neither sku setter updates the other.
             */
            private String goods_no;
            private long sku;
            private Object shop_goods_no;
            private Object serial_no;
            private Object goods_type;
            /**
             * sell_price, return_cost, refund_amount and total_Price are all Strings, so any
             * arithmetic needs parsing by the caller, with a null check first. receivable_amount
             * further down is an int instead and reads 0 when unset.
             */
            private String sell_price;
            private Object exchange_reason;
            private String return_cost;
            private String refund_amount;
            /**
             * The capital P carries into the accessor names getTotal_Price and setTotal_Price.
             * Renaming the field or the accessors alone leaves them out of step.
             */
            private String total_Price;
            private String appearance;
            private String packagee;
            private String attachment;
            private Object inspect_ok;
            private Object detail_describe;
            private Object evidence_img;
            private String refund_member;
            private Object refund_address;
            private String refund_model;
            /**
             * phone and mobile are Strings, while user_mobile, sign_phone and consignee_phone are
             * Objects. Each number-like field is a separate slot, and no validation is shared
             * among them.
             */
            private String phone;
            private String mobile;
            /**
             * The address parts from zip_code through email are typed Object, whereas the matching
             * consignee_ fields further down are Strings. Copying one group into the other
             * therefore needs a conversion.
             */
            private Object zip_code;
            private Object country;
            private Object province;
            private Object city;
            private Object district;
            private Object address;
            private Object email;
            private Object dd_type;
            private Object delivery_date;
            private Object sign_user;
            private Object sign_phone;
            /**
             * The return_ contact fields are Strings and are kept apart from both the refund_ and
             * consignee_ groups. No setter copies values between these groups.
             */
            private String return_contact_person;
            private String return_phone;
            private String return_zipcode;
            private String return_address;
            private String goods_name;
            private Object goods_color;
            private Object goods_image;
            private Object goods_status;
            private Object goods_version;
            private String product_no;
            /**
             * Primitive int that reads 0 when unset. No unit or range is enforced here.
             */
            private int response_time;
            private Object processor;
            private Object freight;
            /**
             * Object rather than a numeric type, so a reader cannot assume Integer and must check
             * the runtime class and null before using it as a count.
             */
            private Object quantity;
            private String consignee_country;
            private String consignee_province;
            private String consignee_city;
            private String consignee_district;
            private String consignee_address;
            private Object consignee_phone;
            private String consignee_mobile;
            private String consignee;
            private Object request_time_start;
            private Object request_time_end;
            private Object logistics_name;
            /**
             * The four category-related Object fields declared here and parent_ctgy further down
             * are independent. Nothing links the numbered levels to one another.
             */
            private Object gomeCtgy;
            private Object gome_ctgy_1;
            private Object gome_ctgy_2;
            private Object gome_ctgy_3;
            /**
             * Primitive int paging values that read 0 when unset. RhlistBean declares its own
             * pageNo and pageSize as Object, so copying between the two classes needs unboxing or
             * a cast.
             */
            private int pageNo;
            private int pageSize;
            /**
             * startRecord and endRecord are Object and are not computed from pageNo and pageSize.
             * Each holds only what its setter was given.
             */
            private Object startRecord;
            private Object endRecord;
            private Object sysTimestamp;
            private Object durationTime;
            /**
             * Primitive boolean that reads false when unset. Its getter uses the JavaBeans is-
             * prefix (isMonitorTag), so tools that look for getMonitorTag will not find it.
             */
            private boolean monitorTag;
            private Object currUserCode;
            private Object payModel2;
            private Object gomeTracking;
            /**
             * Primitive long that reads 0 when unset. last_status_time_start below is a separate
             * Object field and is not derived from this one.
             */
            private long last_status_time;
            private Object confirm_time;
            private Object user_mobile;
            private Object invoiceNo;
            /**
             * An int, so it holds only whole numbers, unlike the String amount fields above, which
             * keep whatever text was given.
             */
            private int receivable_amount;
            private Object mail_time;
            private Object dlrt_time;
            private Object st;
            private Object return_info;
            private Object operator_desc;
            private String order_origin;
            private Object last_status_time_start;
            private Object orderLists;
            /**
             * An int rather than a boolean, so any value, not only 0 and 1, can be stored. This
             * class gives no meaning to particular values.
             */
            private int ownShop;
            /**
             * Typed as the nested OtherParamsBean, which declares no fields, so the only thing
             * this slot records is whether an instance is present. RhlistBean has an otherParams
             * of type Object instead.
             */
            private OtherParamsBean otherParams;
            private Object warehouse;
            private Object statusForIndexPage;
            private Object giftInfo;
            private Object return_tracking_no;
            private Object return_logistics_name;
            private String orderGroupPanicBuying;
            private String itemGroupPanicBuying;
            private Object groupCount;
            private Object jt_order;
            /**
             * Four count fields typed Object. As with quantity, a reader must check null and the
             * runtime type before treating one as a number.
             */
            private Object waitShopAuditCount;
            private Object waitCustomerSendBackCount;
            private Object waitShopReceiptCount;
            private Object allBackOrderCount;
            private Object orderChannel;
            private Object pk;
            /**
             * Element type ReturnImg is nested in DataBean rather than here. It is named by its
             * simple name because the enclosing DataBean's members are in scope.
             */
            private List<ReturnImg> returnImgList;
            /**
             * Typed as the nested ParemsBean, which, like OtherParamsBean, declares no fields.
             */
            private ParemsBean parems;
            private Object parent_ctgy;
            private Object orderPackages;
            /**
             * Typed Object, so nothing in the type says whether it holds one value, an array or a
             * collection. A reader must inspect the runtime class.
             */
            private Object subOrderIds;
            private Object p_lsp_name;
            private Object p_lsp_code;

            /**
             * Reads orderType, the Object field declared a little further down, not the String
             * order_type above.
             */
            public Object getOrderType() {
                return orderType;
            }

            public void setOrderType(Object orderType) {
                this.orderType = orderType;
            }

            /**
             * Reads strSku, the Object field, which is unrelated to the long sku and its getSku.
             */
            public Object getStrSku() {
                return strSku;
            }

            public void setStrSku(Object strSku) {
                this.strSku = strSku;
            }

            /**
             * Reads the Object subOrderId, not the primitive sub_order_id returned by
             * getSub_order_id.
             */
            public Object getSubOrderId() {
                return subOrderId;
            }

            public void setSubOrderId(Object subOrderId) {
                this.subOrderId = subOrderId;
            }

            /**
             * These three fields are declared after the accessors that use them. Java resolves
             * fields by name across the whole class body, so this order is legal and has no
             * effect.
             */
            private Object orderType;
            private Object strSku;
            private Object subOrderId;

            public Object getSubOrderIds() {
                return subOrderIds;
            }

            public void setSubOrderIds(Object subOrderIds) {
                this.subOrderIds = subOrderIds;
            }

            /**
             * Setter for messagePurpose placed apart from its getter, which appears later. The
             * pair still forms one bean property.
             */
            public void setMessagePurpose(Object messagePurpose) {
                this.messagePurpose = messagePurpose;
            }

            private Object messagePurpose;
            private Object orderStatus;
            private Object posType;
            private Object booking_status;
            private Object empId;
            /**
             * userCode here is Object, while RhlistBean's userCode is a String, and currUserCode
             * above is yet another Object slot. Values do not flow between them automatically.
             */
            private Object userCode;
            private Object isHigoOrder;
            private Object orderStatusEnum;
            /**
             * Primitive int that reads 0 when unset. This is unlike the other fields in this
             * group, which are Object and read null.
             */
            private int exChannel;

            public int getExChannel() {
                return exChannel;
            }

            public void setExChannel(int exChannel) {
                this.exChannel = exChannel;
            }

            public Object getP_lsp_code() {
                return p_lsp_code;
            }

            public void setP_lsp_code(Object p_lsp_code) {
                this.p_lsp_code = p_lsp_code;
            }

            public Object getP_lsp_name() {
                return p_lsp_name;
            }

            public void setP_lsp_name(Object p_lsp_name) {
                this.p_lsp_name = p_lsp_name;
            }

            public Object getOrderPackages() {
                return orderPackages;
            }

            public void setOrderPackages(Object orderPackages) {
                this.orderPackages = orderPackages;
            }

            public ParemsBean getParems() {
                return parems;
            }

            public void setParems(ParemsBean parems) {
                this.parems = parems;
            }

            public Object getParent_ctgy() {
                return parent_ctgy;
            }

            public void setParent_ctgy(Object parent_ctgy) {
                this.parent_ctgy = parent_ctgy;
            }

            public Object getMessagePurpose() {
                return messagePurpose;
            }

            public Object getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(Object orderStatus) {
                this.orderStatus = orderStatus;
            }

            public Object getPosType() {
                return posType;
            }

            public void setPosType(Object posType) {
                this.posType = posType;
            }

            public Object getBooking_status() {
                return booking_status;
            }

            public void setBooking_status(Object booking_status) {
                this.booking_status = booking_status;
            }

            public Object getEmpId() {
                return empId;
            }

            public void setEmpId(Object empId) {
                this.empId = empId;
            }

            public Object getUserCode() {
                return userCode;
            }

            public void setUserCode(Object userCode) {
                this.userCode = userCode;
            }

            public Object getIsHigoOrder() {
                return isHigoOrder;
            }

            public void setIsHigoOrder(Object isHigoOrder) {
                this.isHigoOrder = isHigoOrder;
            }

            public Object getOrderStatusEnum() {
                return orderStatusEnum;
            }

            public void setOrderStatusEnum(Object orderStatusEnum) {
                this.orderStatusEnum = orderStatusEnum;
            }

            public long getOrder_no() {
                return order_no;
            }

            /**
             * Takes a primitive long, so it cannot receive a null Long. Passing a null Long
             * unboxes at the call site and throws NullPointerException before this method runs.
             */
            public void setOrder_no(long order_no) {
                this.order_no = order_no;
            }

            public String getOrder_type() {
                return order_type;
            }

            public void setOrder_type(String order_type) {
                this.order_type = order_type;
            }

            public String getMember_no() {
                return member_no;
            }

            public void setMember_no(String member_no) {
                this.member_no = member_no;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public long getSub_order_id() {
                return sub_order_id;
            }

            public void setSub_order_id(long sub_order_id) {
                this.sub_order_id = sub_order_id;
            }

            public String getOrigin_order() {
                return origin_order;
            }

            public void setOrigin_order(String origin_order) {
                this.origin_order = origin_order;
            }

            public String getHas_invoice() {
                return has_invoice;
            }

            public void setHas_invoice(String has_invoice) {
                this.has_invoice = has_invoice;
            }

            public String getHas_quality_inspection() {
                return has_quality_inspection;
            }

            public void setHas_quality_inspection(String has_quality_inspection) {
                this.has_quality_inspection = has_quality_inspection;
            }

            public Object getGoods_return() {
                return goods_return;
            }

            public void setGoods_return(Object goods_return) {
                this.goods_return = goods_return;
            }

            public Object getPickup_from_domicile() {
                return pickup_from_domicile;
            }

            public void setPickup_from_domicile(Object pickup_from_domicile) {
                this.pickup_from_domicile = pickup_from_domicile;
            }

            public String getRequest_time() {
                return request_time;
            }

            public void setRequest_time(String request_time) {
                this.request_time = request_time;
            }

            public String getReturn_reason() {
                return return_reason;
            }

            public void setReturn_reason(String return_reason) {
                this.return_reason = return_reason;
            }

            public Object getDelivery_code() {
                return delivery_code;
            }

            public void setDelivery_code(Object delivery_code) {
                this.delivery_code = delivery_code;
            }

            public Object getTracking_no() {
                return tracking_no;
            }

            public void setTracking_no(Object tracking_no) {
                this.tracking_no = tracking_no;
            }

            public Object getFreight_rate() {
                return freight_rate;
            }

            public void setFreight_rate(Object freight_rate) {
                this.freight_rate = freight_rate;
            }

            public Object getDuty_person() {
                return duty_person;
            }

            public void setDuty_person(Object duty_person) {
                this.duty_person = duty_person;
            }

            public Object getBack_emark() {
                return back_emark;
            }

            public void setBack_emark(Object back_emark) {
                this.back_emark = back_emark;
            }

            public String getProcessing_status() {
                return processing_status;
            }

            public void setProcessing_status(String processing_status) {
                this.processing_status = processing_status;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public Object getFinish_time() {
                return finish_time;
            }

            public void setFinish_time(Object finish_time) {
                this.finish_time = finish_time;
            }

            public Object getCurrstate() {
                return currstate;
            }

            public void setCurrstate(Object currstate) {
                this.currstate = currstate;
            }

            public Object getNextstate() {
                return nextstate;
            }

            public void setNextstate(Object nextstate) {
                this.nextstate = nextstate;
            }

            public Object getNextTime() {
                return nextTime;
            }

            public void setNextTime(Object nextTime) {
                this.nextTime = nextTime;
            }

            public String getShop_no() {
                return shop_no;
            }

            public void setShop_no(String shop_no) {
                this.shop_no = shop_no;
            }

            public Object getShop_noshow() {
                return shop_noshow;
            }

            public void setShop_noshow(Object shop_noshow) {
                this.shop_noshow = shop_noshow;
            }

            public Object getShop_name() {
                return shop_name;
            }

            public void setShop_name(Object shop_name) {
                this.shop_name = shop_name;
            }

            public Object getShopType() {
                return shopType;
            }

            public void setShopType(Object shopType) {
                this.shopType = shopType;
            }

            public String getGoods_no() {
                return goods_no;
            }

            public void setGoods_no(String goods_no) {
                this.goods_no = goods_no;
            }

            public long getSku() {
                return sku;
            }

            public void setSku(long sku) {
                this.sku = sku;
            }

            public Object getShop_goods_no() {
                return shop_goods_no;
            }

            public void setShop_goods_no(Object shop_goods_no) {
                this.shop_goods_no = shop_goods_no;
            }

            public Object getSerial_no() {
                return serial_no;
            }

            public void setSerial_no(Object serial_no) {
                this.serial_no = serial_no;
            }

            public Object getGoods_type() {
                return goods_type;
            }

            public void setGoods_type(Object goods_type) {
                this.goods_type = goods_type;
            }

            public String getSell_price() {
                return sell_price;
            }

            public void setSell_price(String sell_price) {
                this.sell_price = sell_price;
            }

            public Object getExchange_reason() {
                return exchange_reason;
            }

            public void setExchange_reason(Object exchange_reason) {
                this.exchange_reason = exchange_reason;
            }

            public String getReturn_cost() {
                return return_cost;
            }

            public void setReturn_cost(String return_cost) {
                this.return_cost = return_cost;
            }

            public String getRefund_amount() {
                return refund_amount;
            }

            public void setRefund_amount(String refund_amount) {
                this.refund_amount = refund_amount;
            }

            public String getTotal_Price() {
                return total_Price;
            }

            public void setTotal_Price(String total_Price) {
                this.total_Price = total_Price;
            }

            public String getAppearance() {
                return appearance;
            }

            public void setAppearance(String appearance) {
                this.appearance = appearance;
            }

            public String getPackagee() {
                return packagee;
            }

            public void setPackagee(String packagee) {
                this.packagee = packagee;
            }

            public String getAttachment() {
                return attachment;
            }

            public void setAttachment(String attachment) {
                this.attachment = attachment;
            }

            public Object getInspect_ok() {
                return inspect_ok;
            }

            public void setInspect_ok(Object inspect_ok) {
                this.inspect_ok = inspect_ok;
            }

            public Object getDetail_describe() {
                return detail_describe;
            }

            public void setDetail_describe(Object detail_describe) {
                this.detail_describe = detail_describe;
            }

            public Object getEvidence_img() {
                return evidence_img;
            }

            public void setEvidence_img(Object evidence_img) {
                this.evidence_img = evidence_img;
            }

            public String getRefund_member() {
                return refund_member;
            }

            public void setRefund_member(String refund_member) {
                this.refund_member = refund_member;
            }

            public Object getRefund_address() {
                return refund_address;
            }

            public void setRefund_address(Object refund_address) {
                this.refund_address = refund_address;
            }

            public String getRefund_model() {
                return refund_model;
            }

            public void setRefund_model(String refund_model) {
                this.refund_model = refund_model;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public Object getZip_code() {
                return zip_code;
            }

            public void setZip_code(Object zip_code) {
                this.zip_code = zip_code;
            }

            public Object getCountry() {
                return country;
            }

            public void setCountry(Object country) {
                this.country = country;
            }

            public Object getProvince() {
                return province;
            }

            public void setProvince(Object province) {
                this.province = province;
            }

            public Object getCity() {
                return city;
            }

            public void setCity(Object city) {
                this.city = city;
            }

            public Object getDistrict() {
                return district;
            }

            public void setDistrict(Object district) {
                this.district = district;
            }

            public Object getAddress() {
                return address;
            }

            public void setAddress(Object address) {
                this.address = address;
            }

            public Object getEmail() {
                return email;
            }

            public void setEmail(Object email) {
                this.email = email;
            }

            public Object getDd_type() {
                return dd_type;
            }

            public void setDd_type(Object dd_type) {
                this.dd_type = dd_type;
            }

            public Object getDelivery_date() {
                return delivery_date;
            }

            public void setDelivery_date(Object delivery_date) {
                this.delivery_date = delivery_date;
            }

            public Object getSign_user() {
                return sign_user;
            }

            public void setSign_user(Object sign_user) {
                this.sign_user = sign_user;
            }

            public Object getSign_phone() {
                return sign_phone;
            }

            public void setSign_phone(Object sign_phone) {
                this.sign_phone = sign_phone;
            }

            public String getReturn_contact_person() {
                return return_contact_person;
            }

            public void setReturn_contact_person(String return_contact_person) {
                this.return_contact_person = return_contact_person;
            }

            public String getReturn_phone() {
                return return_phone;
            }

            public void setReturn_phone(String return_phone) {
                this.return_phone = return_phone;
            }

            public String getReturn_zipcode() {
                return return_zipcode;
            }

            public void setReturn_zipcode(String return_zipcode) {
                this.return_zipcode = return_zipcode;
            }

            public String getReturn_address() {
                return return_address;
            }

            public void setReturn_address(String return_address) {
                this.return_address = return_address;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public Object getGoods_color() {
                return goods_color;
            }

            public void setGoods_color(Object goods_color) {
                this.goods_color = goods_color;
            }

            public Object getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(Object goods_image) {
                this.goods_image = goods_image;
            }

            public Object getGoods_status() {
                return goods_status;
            }

            public void setGoods_status(Object goods_status) {
                this.goods_status = goods_status;
            }

            public Object getGoods_version() {
                return goods_version;
            }

            public void setGoods_version(Object goods_version) {
                this.goods_version = goods_version;
            }

            public String getProduct_no() {
                return product_no;
            }

            public void setProduct_no(String product_no) {
                this.product_no = product_no;
            }

            public int getResponse_time() {
                return response_time;
            }

            public void setResponse_time(int response_time) {
                this.response_time = response_time;
            }

            public Object getProcessor() {
                return processor;
            }

            public void setProcessor(Object processor) {
                this.processor = processor;
            }

            public Object getFreight() {
                return freight;
            }

            public void setFreight(Object freight) {
                this.freight = freight;
            }

            public Object getQuantity() {
                return quantity;
            }

            public void setQuantity(Object quantity) {
                this.quantity = quantity;
            }

            public String getConsignee_country() {
                return consignee_country;
            }

            public void setConsignee_country(String consignee_country) {
                this.consignee_country = consignee_country;
            }

            public String getConsignee_province() {
                return consignee_province;
            }

            public void setConsignee_province(String consignee_province) {
                this.consignee_province = consignee_province;
            }

            public String getConsignee_city() {
                return consignee_city;
            }

            public void setConsignee_city(String consignee_city) {
                this.consignee_city = consignee_city;
            }

            public String getConsignee_district() {
                return consignee_district;
            }

            public void setConsignee_district(String consignee_district) {
                this.consignee_district = consignee_district;
            }

            public String getConsignee_address() {
                return consignee_address;
            }

            public void setConsignee_address(String consignee_address) {
                this.consignee_address = consignee_address;
            }

            public Object getConsignee_phone() {
                return consignee_phone;
            }

            public void setConsignee_phone(Object consignee_phone) {
                this.consignee_phone = consignee_phone;
            }

            public String getConsignee_mobile() {
                return consignee_mobile;
            }

            public void setConsignee_mobile(String consignee_mobile) {
                this.consignee_mobile = consignee_mobile;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public Object getRequest_time_start() {
                return request_time_start;
            }

            public void setRequest_time_start(Object request_time_start) {
                this.request_time_start = request_time_start;
            }

            public Object getRequest_time_end() {
                return request_time_end;
            }

            public void setRequest_time_end(Object request_time_end) {
                this.request_time_end = request_time_end;
            }

            public Object getLogistics_name() {
                return logistics_name;
            }

            public void setLogistics_name(Object logistics_name) {
                this.logistics_name = logistics_name;
            }

            public Object getGomeCtgy() {
                return gomeCtgy;
            }

            public void setGomeCtgy(Object gomeCtgy) {
                this.gomeCtgy = gomeCtgy;
            }

            public Object getGome_ctgy_1() {
                return gome_ctgy_1;
            }

            public void setGome_ctgy_1(Object gome_ctgy_1) {
                this.gome_ctgy_1 = gome_ctgy_1;
            }

            public Object getGome_ctgy_2() {
                return gome_ctgy_2;
            }

            public void setGome_ctgy_2(Object gome_ctgy_2) {
                this.gome_ctgy_2 = gome_ctgy_2;
            }

            public Object getGome_ctgy_3() {
                return gome_ctgy_3;
            }

            public void setGome_ctgy_3(Object gome_ctgy_3) {
                this.gome_ctgy_3 = gome_ctgy_3;
            }

            /**
             * Returns int. Copying from RhlistBean.getPageNo(), which returns Object, needs a cast
             * and unboxing, and throws if that value is null.
             */
            public int getPageNo() {
                return pageNo;
            }

            public void setPageNo(int pageNo) {
                this.pageNo = pageNo;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public Object getStartRecord() {
                return startRecord;
            }

            public void setStartRecord(Object startRecord) {
                this.startRecord = startRecord;
            }

            public Object getEndRecord() {
                return endRecord;
            }

            public void setEndRecord(Object endRecord) {
                this.endRecord = endRecord;
            }

            public Object getSysTimestamp() {
                return sysTimestamp;
            }

            public void setSysTimestamp(Object sysTimestamp) {
                this.sysTimestamp = sysTimestamp;
            }

            public Object getDurationTime() {
                return durationTime;
            }

            public void setDurationTime(Object durationTime) {
                this.durationTime = durationTime;
            }

            /**
             * The JavaBeans boolean form of getter. It returns false both when unset and when
             * explicitly set to false.
             */
            public boolean isMonitorTag() {
                return monitorTag;
            }

            public void setMonitorTag(boolean monitorTag) {
                this.monitorTag = monitorTag;
            }

            public Object getCurrUserCode() {
                return currUserCode;
            }

            public void setCurrUserCode(Object currUserCode) {
                this.currUserCode = currUserCode;
            }

            public Object getPayModel2() {
                return payModel2;
            }

            public void setPayModel2(Object payModel2) {
                this.payModel2 = payModel2;
            }

            public Object getGomeTracking() {
                return gomeTracking;
            }

            public void setGomeTracking(Object gomeTracking) {
                this.gomeTracking = gomeTracking;
            }

            public long getLast_status_time() {
                return last_status_time;
            }

            public void setLast_status_time(long last_status_time) {
                this.last_status_time = last_status_time;
            }

            public Object getConfirm_time() {
                return confirm_time;
            }

            public void setConfirm_time(Object confirm_time) {
                this.confirm_time = confirm_time;
            }

            public Object getUser_mobile() {
                return user_mobile;
            }

            public void setUser_mobile(Object user_mobile) {
                this.user_mobile = user_mobile;
            }

            public Object getInvoiceNo() {
                return invoiceNo;
            }

            public void setInvoiceNo(Object invoiceNo) {
                this.invoiceNo = invoiceNo;
            }

            /**
             * Returns 0 when never set, the same as an explicit zero amount.
             */
            public int getReceivable_amount() {
                return receivable_amount;
            }

            public void setReceivable_amount(int receivable_amount) {
                this.receivable_amount = receivable_amount;
            }

            public Object getMail_time() {
                return mail_time;
            }

            public void setMail_time(Object mail_time) {
                this.mail_time = mail_time;
            }

            public Object getDlrt_time() {
                return dlrt_time;
            }

            public void setDlrt_time(Object dlrt_time) {
                this.dlrt_time = dlrt_time;
            }

            public Object getSt() {
                return st;
            }

            public void setSt(Object st) {
                this.st = st;
            }

            public Object getReturn_info() {
                return return_info;
            }

            public void setReturn_info(Object return_info) {
                this.return_info = return_info;
            }

            public Object getOperator_desc() {
                return operator_desc;
            }

            public void setOperator_desc(Object operator_desc) {
                this.operator_desc = operator_desc;
            }

            public String getOrder_origin() {
                return order_origin;
            }

            public void setOrder_origin(String order_origin) {
                this.order_origin = order_origin;
            }

            public Object getLast_status_time_start() {
                return last_status_time_start;
            }

            public void setLast_status_time_start(Object last_status_time_start) {
                this.last_status_time_start = last_status_time_start;
            }

            public Object getOrderLists() {
                return orderLists;
            }

            public void setOrderLists(Object orderLists) {
                this.orderLists = orderLists;
            }

            /**
             * Returns the raw int as stored. Callers that treat it as a flag must decide for
             * themselves how to handle values other than 0 and 1.
             */
            public int getOwnShop() {
                return ownShop;
            }

            public void setOwnShop(int ownShop) {
                this.ownShop = ownShop;
            }

            /**
             * May return null. A non-null result carries no further data, because OtherParamsBean
             * declares no fields.
             */
            public OtherParamsBean getOtherParams() {
                return otherParams;
            }

            public void setOtherParams(OtherParamsBean otherParams) {
                this.otherParams = otherParams;
            }

            public Object getWarehouse() {
                return warehouse;
            }

            public void setWarehouse(Object warehouse) {
                this.warehouse = warehouse;
            }

            public Object getStatusForIndexPage() {
                return statusForIndexPage;
            }

            public void setStatusForIndexPage(Object statusForIndexPage) {
                this.statusForIndexPage = statusForIndexPage;
            }

            public Object getGiftInfo() {
                return giftInfo;
            }

            public void setGiftInfo(Object giftInfo) {
                this.giftInfo = giftInfo;
            }

            public Object getReturn_tracking_no() {
                return return_tracking_no;
            }

            public void setReturn_tracking_no(Object return_tracking_no) {
                this.return_tracking_no = return_tracking_no;
            }

            public Object getReturn_logistics_name() {
                return return_logistics_name;
            }

            public void setReturn_logistics_name(Object return_logistics_name) {
                this.return_logistics_name = return_logistics_name;
            }

            public String getOrderGroupPanicBuying() {
                return orderGroupPanicBuying;
            }

            public void setOrderGroupPanicBuying(String orderGroupPanicBuying) {
                this.orderGroupPanicBuying = orderGroupPanicBuying;
            }

            public String getItemGroupPanicBuying() {
                return itemGroupPanicBuying;
            }

            public void setItemGroupPanicBuying(String itemGroupPanicBuying) {
                this.itemGroupPanicBuying = itemGroupPanicBuying;
            }

            public Object getGroupCount() {
                return groupCount;
            }

            public void setGroupCount(Object groupCount) {
                this.groupCount = groupCount;
            }

            public Object getJt_order() {
                return jt_order;
            }

            public void setJt_order(Object jt_order) {
                this.jt_order = jt_order;
            }

            public Object getWaitShopAuditCount() {
                return waitShopAuditCount;
            }

            public void setWaitShopAuditCount(Object waitShopAuditCount) {
                this.waitShopAuditCount = waitShopAuditCount;
            }

            public Object getWaitCustomerSendBackCount() {
                return waitCustomerSendBackCount;
            }

            public void setWaitCustomerSendBackCount(Object waitCustomerSendBackCount) {
                this.waitCustomerSendBackCount = waitCustomerSendBackCount;
            }

            public Object getWaitShopReceiptCount() {
                return waitShopReceiptCount;
            }

            public void setWaitShopReceiptCount(Object waitShopReceiptCount) {
                this.waitShopReceiptCount = waitShopReceiptCount;
            }

            public Object getAllBackOrderCount() {
                return allBackOrderCount;
            }

            public void setAllBackOrderCount(Object allBackOrderCount) {
                this.allBackOrderCount = allBackOrderCount;
            }

            public Object getOrderChannel() {
                return orderChannel;
            }

            public void setOrderChannel(Object orderChannel) {
                this.orderChannel = orderChannel;
            }

            public Object getPk() {
                return pk;
            }

            public void setPk(Object pk) {
                this.pk = pk;
            }

            /**
             * Returns the stored list itself, or null when never set, so iterate only after a null
             * check.
             */
            public List<ReturnImg> getReturnImgList() {
                return returnImgList;
            }

            /**
             * Stores the given list without copying. Each element must be a ReturnImg for the
             * generic type to hold at runtime.
             */
            public void setReturnImgList(List<ReturnImg> returnImgList) {
                this.returnImgList = returnImgList;
            }

            public static class OtherParamsBean implements Serializable {
            }

            public static class ParemsBean implements Serializable {
            }

        }

        /**
         * Single-field holder for one image's img_url, used as the element type of
         * ReturnorderBean.returnImgList. It is declared in DataBean, so its qualified name is
         * QueryReOrderDetailBean.DataBean.ReturnImg. Moving it would change both that name and the
         * class name recorded in serialized data.
         */
        public static class ReturnImg implements Serializable {

            /**
             * No format check: any string, including null or empty, is stored as given.
             */
            private String img_url;

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }
        }

        /**
         * One entry of the rhlist carried by DataBean. It holds its own order_no, a state name and
         * code, a status_time string, two int interval values, processor and remark text, and a
         * long pk. Unlike ReturnorderBean, its processor is a String and its paging fields are
         * Objects, so same-named values need conversion when moved between the two classes.
         */
        public static class RhlistBean implements Serializable {

            private long order_no;
            private String order_state;
            private String status_time;
            /**
             * interval and interval_hour are separate primitive ints. Neither is computed from the
             * other or from status_time, and both read 0 when unset.
             */
            private int interval;
            private int interval_hour;
            private String processor;
            private Object exc_cd;
            private String remark;
            /**
             * user_code (Object) and userCode (String) are two distinct properties, with accessors
             * getUser_code and getUserCode. Setting one leaves the other unchanged, so a reader
             * must know which one was filled.
             */
            private Object user_code;
            private String userCode;
            /**
             * order_state and order_state_code are stored separately, and nothing here checks that
             * the name and the code agree.
             */
            private String order_state_code;
            /**
             * Plain Object here, not the OtherParamsBean type used by ReturnorderBean.otherParams.
             * Assigning one to the other needs a cast.
             */
            private Object otherParams;
            private Object pageSize;
            private Object pageNo;
            private long pk;

            /**
             * Returns the primitive directly, so there is no null to check. A result of 0 means
             * either unset or a real zero.
             */
            public long getOrder_no() {
                return order_no;
            }

            public void setOrder_no(long order_no) {
                this.order_no = order_no;
            }

            public String getOrder_state() {
                return order_state;
            }

            public void setOrder_state(String order_state) {
                this.order_state = order_state;
            }

            public String getStatus_time() {
                return status_time;
            }

            public void setStatus_time(String status_time) {
                this.status_time = status_time;
            }

            public int getInterval() {
                return interval;
            }

            public void setInterval(int interval) {
                this.interval = interval;
            }

            public int getInterval_hour() {
                return interval_hour;
            }

            public void setInterval_hour(int interval_hour) {
                this.interval_hour = interval_hour;
            }

            public String getProcessor() {
                return processor;
            }

            public void setProcessor(String processor) {
                this.processor = processor;
            }

            public Object getExc_cd() {
                return exc_cd;
            }

            public void setExc_cd(Object exc_cd) {
                this.exc_cd = exc_cd;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * Reads the Object-typed user_code, not the String userCode.
             */
            public Object getUser_code() {
                return user_code;
            }

            public void setUser_code(Object user_code) {
                this.user_code = user_code;
            }

            /**
             * Reads the String-typed userCode. Its name differs from getUser_code only by the
             * underscore and capitalization.
             */
            public String getUserCode() {
                return userCode;
            }

            public void setUserCode(String userCode) {
                this.userCode = userCode;
            }

            public String getOrder_state_code() {
                return order_state_code;
            }

            public void setOrder_state_code(String order_state_code) {
                this.order_state_code = order_state_code;
            }

            public Object getOtherParams() {
                return otherParams;
            }

            public void setOtherParams(Object otherParams) {
                this.otherParams = otherParams;
            }

            /**
             * Returns Object. A caller that needs a number must check null and the runtime type
             * before unboxing.
             */
            public Object getPageSize() {
                return pageSize;
            }

            public void setPageSize(Object pageSize) {
                this.pageSize = pageSize;
            }

            public Object getPageNo() {
                return pageNo;
            }

            public void setPageNo(Object pageNo) {
                this.pageNo = pageNo;
            }

            public long getPk() {
                return pk;
            }

            public void setPk(long pk) {
                this.pk = pk;
            }
        }

        /**
         * One step in the status list held by DataBean: an item name, a status code and name, a
         * long handleTime, a text processingTime and a finishStatus string. The class neither
         * orders steps nor derives finishStatus from the times; it stores whatever each setter is
         * given.
         */
        public static class StatusItemsBean implements Serializable {

            private String itemName;
            private String statusCode;
            private String statusName;
            /**
             * handleTime is a primitive long and processingTime is a String. They are independent,
             * and handleTime reads 0 when unset.
             */
            private long handleTime;
            private String processingTime;
            /**
             * A String, not a boolean, so any text can be stored. No allowed values are checked
             * here.
             */
            private String finishStatus;

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getStatusCode() {
                return statusCode;
            }

            public void setStatusCode(String statusCode) {
                this.statusCode = statusCode;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public long getHandleTime() {
                return handleTime;
            }

            public void setHandleTime(long handleTime) {
                this.handleTime = handleTime;
            }

            public String getProcessingTime() {
                return processingTime;
            }

            public void setProcessingTime(String processingTime) {
                this.processingTime = processingTime;
            }

            public String getFinishStatus() {
                return finishStatus;
            }

            public void setFinishStatus(String finishStatus) {
                this.finishStatus = finishStatus;
            }
        }

        /**
         * One entry of lcCorps, with an int logisticsId and logisticsType, a name and a flag as
         * Strings, and code, interface type and service phone as Objects. As a static nested class
         * of DataBean, it can be built and serialized without any DataBean instance.
         */
        public static class LcCorpsBean implements Serializable {

            /**
             * Primitive int, so an entry with no id set reads 0. Code that looks entries up by id
             * cannot tell that case from an id of 0.
             */
            private int logisticsId;
            private String logisticsName;
            private int logisticsType;
            /**
             * logisticsCode, interfaceType and servicePhone are Object, so a reader must check the
             * runtime type before using one as text or a number.
             */
            private Object logisticsCode;
            private Object interfaceType;
            private String logisticsFlag;
            private Object servicePhone;

            public int getLogisticsId() {
                return logisticsId;
            }

            public void setLogisticsId(int logisticsId) {
                this.logisticsId = logisticsId;
            }

            public String getLogisticsName() {
                return logisticsName;
            }

            public void setLogisticsName(String logisticsName) {
                this.logisticsName = logisticsName;
            }

            public int getLogisticsType() {
                return logisticsType;
            }

            public void setLogisticsType(int logisticsType) {
                this.logisticsType = logisticsType;
            }

            public Object getLogisticsCode() {
                return logisticsCode;
            }

            public void setLogisticsCode(Object logisticsCode) {
                this.logisticsCode = logisticsCode;
            }

            public Object getInterfaceType() {
                return interfaceType;
            }

            public void setInterfaceType(Object interfaceType) {
                this.interfaceType = interfaceType;
            }

            public String getLogisticsFlag() {
                return logisticsFlag;
            }

            public void setLogisticsFlag(String logisticsFlag) {
                this.logisticsFlag = logisticsFlag;
            }

            public Object getServicePhone() {
                return servicePhone;
            }

            public void setServicePhone(Object servicePhone) {
                this.servicePhone = servicePhone;
            }
        }
    }

    /**
     * Status part of the reply, an int code and a text message. The class attaches no meaning to
     * particular code values and does not check that message matches code.
     */
    public static class ResultBean implements Serializable {

        /**
         * Primitive int, so a ResultBean that was created but never given a code reports 0.
         */
        private int code;
        /**
         * May be null even when code is set. Nothing here requires both fields to be filled.
         */
        private String message;

        /**
         * Returns 0 both for an unset code and for an explicit 0, so callers cannot tell the two
         * apart from this value alone.
         */
        public int getCode() {
            return code;
        }

        /**
         * Overwrites the code without touching message, so the two can end up describing different
         * outcomes if only one is updated.
         */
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
}
