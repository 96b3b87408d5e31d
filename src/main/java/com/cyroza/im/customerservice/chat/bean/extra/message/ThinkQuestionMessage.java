package com.cyroza.im.customerservice.chat.bean.extra.message;

public class ThinkQuestionMessage {
}
