package com.cyroza.im.customerservice.dialog;

public class VideoGuideEntranceDialog {
}
