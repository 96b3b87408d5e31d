package com.cyroza.im.customerservice.chat.view.event;

import android.view.View;

import com.cyroza.im.chat.chat.viewbean.ImageViewBean;

import java.util.ArrayList;

/**
 * Asks the message list to show pictures full screen, from the tapped view.
 */
public class OpenImageEvent {
    public ImageViewBean imageViewBean;
    public ArrayList<String> picUrls;
    public View imgView;

    public OpenImageEvent(ImageViewBean imageViewBean, View imgView) {
        this.imageViewBean = imageViewBean;
        this.imgView = imgView;
    }

    public OpenImageEvent(ArrayList<String> picUrls, View imgView) {
        this.picUrls = picUrls;
        this.imgView = imgView;
    }
}
