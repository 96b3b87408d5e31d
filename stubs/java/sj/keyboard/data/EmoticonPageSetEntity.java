/*
 * Stand-in for the emoticon keyboard library (sj.keyboard, not served here): written from the
 * app's calls only. A set of emoticons cut into pages of line x row cells (one cell kept for delete when the set shows it).
 */
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.PageViewInstantiateListener;

public class EmoticonPageSetEntity<T> extends PageSetEntity<EmoticonPageEntity> {
    private final int line;
    private final int row;
    private final EmoticonPageEntity.DelBtnStatus delBtnStatus;
    private final ArrayList<T> emoticonList;

    public EmoticonPageSetEntity(Builder builder) {
        this.line = builder.line;
        this.row = builder.row;
        this.delBtnStatus = builder.delBtnStatus;
        this.emoticonList = builder.emoticonList;
        this.iconUri = builder.iconUri;
        this.showIndicator = builder.showIndicator;
        buildPages(builder.pageViewInstantiateListener);
    }

    @SuppressWarnings("unchecked")
    private void buildPages(PageViewInstantiateListener<EmoticonPageEntity> listener) {
        pageEntityList = new ArrayList<>();
        if (emoticonList == null || line <= 0 || row <= 0) {
            return;
        }
        int perPage = line * row - (delBtnStatus.isShow() ? 1 : 0);
        if (perPage <= 0) {
            return;
        }
        for (int start = 0; start < emoticonList.size(); start += perPage) {
            EmoticonPageEntity page = new EmoticonPageEntity();
            page.setLine(line);
            page.setRow(row);
            page.setDelBtnStatus(delBtnStatus);
            page.setEmoticonList(new ArrayList<>(emoticonList.subList(start, Math.min(start + perPage, emoticonList.size()))));
            page.setIPageViewInstantiateItem(listener);
            pageEntityList.add(page);
        }
    }

    public int getLine() {
        return line;
    }

    public int getRow() {
        return row;
    }

    public ArrayList<T> getEmoticonList() {
        return emoticonList;
    }

    public EmoticonPageEntity.DelBtnStatus getDelBtnStatus() {
        return delBtnStatus;
    }

    public static class Builder<T> {
        int line;
        int row;
        EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;
        ArrayList<T> emoticonList;
        String iconUri;
        boolean showIndicator = true;
        PageViewInstantiateListener<EmoticonPageEntity> pageViewInstantiateListener;

        public Builder setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder setShowDelBtn(EmoticonPageEntity.DelBtnStatus delBtnStatus) {
            this.delBtnStatus = delBtnStatus;
            return this;
        }

        public Builder setEmoticonList(ArrayList<T> emoticonList) {
            this.emoticonList = emoticonList;
            return this;
        }

        public Builder setIPageViewInstantiateItem(PageViewInstantiateListener<EmoticonPageEntity> listener) {
            this.pageViewInstantiateListener = listener;
            return this;
        }

        public Builder setIconUri(String iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        public Builder setShowIndicator(boolean showIndicator) {
            this.showIndicator = showIndicator;
            return this;
        }

        public EmoticonPageSetEntity<T> build() {
            return new EmoticonPageSetEntity<>(this);
        }
    }
}
