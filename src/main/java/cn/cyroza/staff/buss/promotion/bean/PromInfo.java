package cn.cyroza.staff.buss.promotion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A promotion offered on an order: its description, whether it is chosen ("Y"/"N") and its groups
 * of coupons.
 */
public class PromInfo implements Serializable {
    private String promDesc;
    private String selected;
    private List<PromGroup> group;

    public String getPromDesc() {
        return promDesc;
    }

    public void setPromDesc(String promDesc) {
        this.promDesc = promDesc;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public List<PromGroup> getGroup() {
        return group;
    }

    public void setGroup(List<PromGroup> group) {
        this.group = group;
    }

    /** The coupons of one group of a promotion. */
    public static class PromGroup implements Serializable {
        private List<PromEntity> promEntity;

        public List<PromEntity> getPromEntity() {
            return promEntity;
        }

        public void setPromEntity(List<PromEntity> promEntity) {
            this.promEntity = promEntity;
        }
    }
}
