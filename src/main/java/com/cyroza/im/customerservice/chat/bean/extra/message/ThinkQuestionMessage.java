package com.cyroza.im.customerservice.chat.bean.extra.message;

import java.util.List;

/**
 * Questions the bot guesses, shown pagesize at a time.
 */
public class ThinkQuestionMessage {
    public int pagesize;
    public String logo;
    public List<ListItemQuestion> list;

    public static class ListItemQuestion {
        public String title;
        public String url;
        public int opertype;
        public long bot;
        public String skillid;
    }
}
