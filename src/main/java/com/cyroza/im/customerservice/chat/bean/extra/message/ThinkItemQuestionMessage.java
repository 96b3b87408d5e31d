package com.cyroza.im.customerservice.chat.bean.extra.message;

import java.util.List;

/**
 * One page (up to four) of guessed questions.
 */
public class ThinkItemQuestionMessage {
    public String logo;
    public boolean showChange;
    public List<ThinkQuestionMessage.ListItemQuestion> questions;
}
