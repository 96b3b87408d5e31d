/*
 * Serializable holder of the title, content, image and page URLs, user name and path used for a
 * mini program share; toString quotes each string field.
 */
package cn.cyroza.staff.share.bean;

import java.io.Serializable;

public class Miniprogram implements Serializable {
    public String title;
    public String content;
    public String miniProgram_hdImageUrl;
    public String miniProgram_webpageUrl;
    public String miniProgram_userName;
    public String miniProgram_path;

    /**
     * A null field prints as the text null between the quotes.
     */
    @Override
    public String toString() {
        return "Miniprogram{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", miniProgram_hdImageUrl='" + miniProgram_hdImageUrl + '\'' +
                ", miniProgram_webpageUrl='" + miniProgram_webpageUrl + '\'' +
                ", miniProgram_userName='" + miniProgram_userName + '\'' +
                ", miniProgram_path='" + miniProgram_path + '\'' +
                '}';
    }
}
