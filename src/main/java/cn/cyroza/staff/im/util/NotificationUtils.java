/*
 * Keeps a public static array of manufacturer and model pairs, each wrapped in a PhoneBean holding
 * two public strings set by its constructor.
 */
package cn.cyroza.staff.im.util;

public class NotificationUtils {
    //需要特殊处理的机型
    public static PhoneBean[] knownPhones = new PhoneBean[]{
            new PhoneBean("xiaomi", "mi 6"),
            new PhoneBean("huawei", "vtr-al00")
    };

    public static class PhoneBean{
        public String type;//厂商，如 xiaomi、huawei
        public String model;//型号（e.g. vtr-al00）

        public PhoneBean(String type, String model) {
            this.type = type;
            this.model = model;
        }
    }


}
