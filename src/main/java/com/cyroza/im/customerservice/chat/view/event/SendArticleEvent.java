package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;

/**
 * Sends an article card.
 */
public class SendArticleEvent {
    public ArticleExtra articleExtra;

    public SendArticleEvent(ArticleExtra articleExtra) {
        this.articleExtra = articleExtra;
    }
}
