package com.cyroza.im.appraise.presenter;

import com.cyroza.im.appraise.bean.VguAppraiseBase;
import com.cyroza.im.appraise.bean.request.AppraiseDatainfoBase;
import com.cyroza.im.appraise.bean.request.CommitAppraiseRequest;
import com.cyroza.im.appraise.bean.request.GetAppraiseRequest;
import com.cyroza.im.appraise.service.VguAppraiseService;
import com.cyroza.im.appraise.view.VideoGuideAppraiseView;
import com.cyroza.mobile.frame.mvp.MvpBasePresenter;
import com.mx.network.MApiEmall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the rating form of a video shopping guide (by order or video number, or the consult form) and submits a
 * rating. Guide type "5" sends source "5" with its requests.
 */
public class VideoGuideAppraisePresenter extends MvpBasePresenter<VideoGuideAppraiseView> {

    private final VguAppraiseService service;
    private String guideType;

    public VideoGuideAppraisePresenter(VideoGuideAppraiseView view, String guideType) {
        attachView(view);
        this.guideType = guideType;
        service = MApiEmall.instance().getServiceV2(VguAppraiseService.class);
    }

    public void setGuideType(String guideType) {
        this.guideType = guideType;
    }

    /** The form of the guide session with this order or video number. */
    public void requestAppraiseInfo(String videoId) {
        GetAppraiseRequest request = new GetAppraiseRequest();
        request.videoId = videoId;
        if ("5".equals(guideType)) {
            request.source = "5";
        }
        service.fetchAppraiseTags(request).enqueue(formCallback);
    }

    /** The form of a consult, which has no order. */
    public void requestConsultAppraiseInfo() {
        service.getAppraiseTags().enqueue(formCallback);
    }

    public void commitAppraise(CommitAppraiseRequest request) {
        service.commitAppraiseTags(request).enqueue(new Callback<AppraiseDatainfoBase>() {
            @Override
            public void onResponse(Call<AppraiseDatainfoBase> call, Response<AppraiseDatainfoBase> response) {
                if (getView() != null) {
                    getView().submitGuideCommentFinish(response.isSuccessful() && response.body() != null,
                            response.body());
                }
            }

            @Override
            public void onFailure(Call<AppraiseDatainfoBase> call, Throwable t) {
                if (getView() != null) {
                    getView().submitGuideCommentFinish(false, null);
                }
            }
        });
    }

    private final Callback<VguAppraiseBase> formCallback = new Callback<VguAppraiseBase>() {
        @Override
        public void onResponse(Call<VguAppraiseBase> call, Response<VguAppraiseBase> response) {
            if (getView() != null && response.isSuccessful()) {
                getView().updateAppraiseInfo(response.body());
            }
        }

        @Override
        public void onFailure(Call<VguAppraiseBase> call, Throwable t) {
            if (getView() != null) {
                getView().updateAppraiseInfo(null);
            }
        }
    };
}
