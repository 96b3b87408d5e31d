package cn.com.cyroza.meixin.utils;

/** Settings shared by the friend and group member screens. */
public class CommonConstants {

    /** What the select-friends screen is picking friends for. */
    public enum SelectMode {
        create(1),
        add(2),
        delete(3),
        add_validate(4),
        dynamic_permission_select(5),
        dynamic_label_select(6),
        dynamic_select(7);

        private final int mode;

        SelectMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }

    /** The current select-friends mode. */
    public static SelectMode mode = SelectMode.create;
}
