package com.cyroza.im.customerservice.chat.view.event;

/**
 * Moves the question card to another page.
 */
public class QuestionChangeEvent {
    public int position;

    public QuestionChangeEvent(int position) {
        this.position = position;
    }
}
