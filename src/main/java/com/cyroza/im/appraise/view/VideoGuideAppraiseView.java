/*
 * Callbacks a presenter uses to return results to the screen: the fetched appraisal tags, and
 * whether a submission succeeded along with its returned data.
 */
package com.cyroza.im.appraise.view;

import com.cyroza.im.appraise.bean.VguAppraiseBase;
import com.cyroza.im.appraise.bean.request.AppraiseDatainfoBase;
import com.cyroza.mobile.frame.mvp.MvpView;

public interface VideoGuideAppraiseView extends MvpView {

    /**
     * 处理评价标签信息
     */
    void updateAppraiseInfo(VguAppraiseBase appraiseInfo);

    /**
     * 处理提交导购评价结果
     */
    void submitGuideCommentFinish(boolean isSuccess, AppraiseDatainfoBase dataInfo);

}
