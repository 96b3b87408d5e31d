package com.cyroza.mobile.frame.gsecret;

/** Request signatures: {@link GSecret#sign} over method, file, time stamp and data joined with '&'. */
public class GSignUtils {

    /** Appended to request time stamps ("millis-suffix"). */
    public static String signSuffix = "1";

    public static String sign(GSignEntity entity) {
        StringBuilder text = new StringBuilder();
        text.append(entity.method == null ? "" : entity.method.toUpperCase()).append('&')
                .append(entity.fileName == null ? "" : entity.fileName).append('&')
                .append(entity.timeStamp == null ? "" : entity.timeStamp).append('&')
                .append(entity.postData == null ? "" : entity.postData);
        return GSecret.getInstance().sign(text.toString());
    }
}
