/*
 * Question card payload that adds a list of task question messages and one think question message
 * to the CardExtra fields.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.TaskQuestionMessage;
import com.cyroza.im.customerservice.chat.bean.extra.message.ThinkQuestionMessage;

import java.util.List;

public class QuestionsExtra extends CardExtra {

    public List<TaskQuestionMessage> taskcard;
    public ThinkQuestionMessage thinkscard;

}
