package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.CardButtonMessage;
import java.util.List;

/**
 * An order the agent operates on: title, product, fields and buttons.
 */
public class ServiceOpratingOrderExtra extends CardExtra {
    public String title;
    public String schemeUrl;
    public ProdDTO prod;
    public List<FieldsDTO> fields;
    public List<CardButtonMessage> buttons;

    public static class ProdDTO {
        public String title;
        public String subtitle;
        public String imageUrl;
    }

    public static class FieldsDTO {
        public String label;
        public String value;
    }
}
