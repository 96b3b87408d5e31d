package com.cyroza.im.appraise.presenter;

public class VideoGuideAppraisePresenter {
}
