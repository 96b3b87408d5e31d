/*
 * Stand-in for the emoticon keyboard library (sj.keyboard, not served here): written from the
 * app's calls only. A set of pages with its tab icon (iconUri).
 */
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PageSetEntity<T extends PageEntity> {
    protected final String uuid = UUID.randomUUID().toString();
    protected String iconUri;
    protected boolean showIndicator = true;
    protected List<T> pageEntityList = new ArrayList<>();

    public String getIconUri() {
        return iconUri;
    }

    public int getPageCount() {
        return pageEntityList == null ? 0 : pageEntityList.size();
    }

    public List<T> getPageEntityList() {
        return pageEntityList;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public String getUuid() {
        return uuid;
    }
}
