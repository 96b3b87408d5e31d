package com.cyroza.im.chat.face.bean;

import java.util.List;

/**
 * The names of the faces of a pack, in the order of the pack's pictures.
 */
public class EmotionsNameBean {
    public List<String> names;
}
