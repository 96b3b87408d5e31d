/*
 * Issues meeting-related HTTP calls through the MeetingApi service from RetrofitManager and
 * reports each outcome to a NetCallBack. Each public method builds an Rx chain subscribed on the
 * io scheduler. The chain routes the HttpResult to a private result handler and any Throwable to
 * an error handler, then stores the subscription in one shared static CompositeDisposable, created
 * on first use. Result handlers call onSuccess when the server reports success and onFail with its
 * message otherwise, and error handlers call onFail with the Throwable's message. release()
 * disposes every tracked request and drops the composite, so the next request starts a fresh one.
 */
package com.cyroza.rtc.ui;

import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.api.bean.MeetingResp;
import com.cyroza.rtc.model.BeautyInfo;
import com.cyroza.rtc.network.MeetingApi;
import com.cyroza.smart.net.HttpResult;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.net.RetrofitManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MeetingRequests {
    /**
     * Shared by all requests. It is null until the first request and again after release().
     * Subscriptions stay in it after they end, except checkMeeting's, which remove themselves.
     * release() disposes whatever it holds at that moment.
     */
    private static CompositeDisposable disposables;

    /**
     * Sends busyLine. There is no observeOn in this chain, so the callback runs on whichever
     * thread delivers the response, not on the Android main thread. Callers must switch threads
     * themselves before touching views.
     */
    public static void startMeeting(MeetingParams params,final NetCallBack<MeetingResp> callBack){
        Disposable disposable = RetrofitManager.getInstance().getService(MeetingApi.class).busyLine(params)
                .subscribeOn(Schedulers.io()).subscribe(
                        resp -> onStartMeetingResult(callBack,resp),
                        throwable -> onStartMeetingError(callBack,throwable));
        // Lazy creation: the composite is null before the first request and after release(), so
        // each request method re-creates it before tracking its subscription.
        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        // A CompositeDisposable that is already disposed would dispose a newly added request at
        // once. This guard instead leaves such a request running untracked.
        if(disposables != null && !disposables.isDisposed()){
            disposables.add(disposable);
        }
    }

    /**
     * Sends enterAndInvite and delivers the outcome on the Android main thread through
     * onJoinMeetingResult or onJoinMeetingError.
     */
    public static void joinMeeting(MeetingParams params,final NetCallBack<MeetingResp> callBack){
        Disposable disposable = RetrofitManager.getInstance().getService(MeetingApi.class).enterAndInvite(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resp -> onJoinMeetingResult(callBack,resp),
                        throwable -> onJoinMeetingError(callBack,throwable));
        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        if(disposables != null && !disposables.isDisposed()){
            disposables.add(disposable);
        }
    }

    /**
     * Sends enterAndInvite for a group call: the caller enters a new room and the service invites the
     * calleds. Callbacks are delivered on the Android main thread.
     */
    public static void startInviting(MeetingParams params,final NetCallBack<MeetingResp> callBack){
        // Same chain and same two handlers as joinMeeting, so the caller cannot tell from the
        // callback which of the two methods was used.
        Disposable disposable = RetrofitManager.getInstance().getService(MeetingApi.class).enterAndInvite(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resp -> onJoinMeetingResult(callBack,resp),
                        throwable -> onJoinMeetingError(callBack,throwable));
        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        if(disposables != null && !disposables.isDisposed()){
            disposables.add(disposable);
        }
    }

    /**
     * Sends enterRoom. The outcome reaches the callback on the main thread through the
     * leave-meeting handlers.
     */
    public static void leaveMeeting(MeetingParams params,final NetCallBack<MeetingResp> callBack){
        Disposable disposable = RetrofitManager.getInstance().getService(MeetingApi.class).enterRoom(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resp -> onLeaveMeetingResult(callBack,resp),
                        throwable -> onLeaveMeetingError(callBack,throwable));
        // Same lazy creation and tracking as every other request method.
        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        if(disposables != null && !disposables.isDisposed()){
            disposables.add(disposable);
        }
    }



    /**
     * Sends getGoodsCard and reports through the meeting-status handlers on the main thread.
     */
    public static void getMeetingStatus(MeetingParams params,final NetCallBack<MeetingResp> callBack){
        Disposable disposable = RetrofitManager.getInstance().getService(MeetingApi.class).getGoodsCard(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resp -> onMeetingStatusResult(callBack,resp),
                        throwable -> onMeetingStatusError(callBack,throwable));
        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        if(disposables != null && !disposables.isDisposed()){
            disposables.add(disposable);
        }
    }

    /**
     * Sends getRingRoom. The response is switched to the main thread before onInviteMembersResult
     * runs.
     */
    public static void inviteMembers(MeetingParams params,final NetCallBack<MeetingResp> callBack){
        Disposable disposable = RetrofitManager.getInstance().getService(MeetingApi.class).getRingRoom(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resp -> onInviteMembersResult(callBack,resp),
                        throwable -> onInviteMembersError(callBack,throwable));
        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        if(disposables != null && !disposables.isDisposed()){
            disposables.add(disposable);
        }
    }

    /**
     * Sends getSysTime. Like startMeeting it has no observeOn, so the stop handlers run off the
     * main thread.
     */
    public static void stopMeeting(MeetingParams params,final NetCallBack<MeetingResp> callBack){
        Disposable disposable = RetrofitManager.getInstance().getService(MeetingApi.class).getSysTime(params)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        resp -> onStopMeetingResult(callBack,resp),
                        throwable -> onStopMeetingError(callBack,throwable));
        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        if(disposables != null && !disposables.isDisposed()){
            disposables.add(disposable);
        }
    }

    /**
     * Sends getUser and reports on the main thread through the update handlers.
     */
    public static void updateMeeting(MeetingParams params,final NetCallBack<MeetingResp> callBack){
        Disposable disposable = RetrofitManager.getInstance().getService(MeetingApi.class).getUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resp -> onUpdateMeetingResult(callBack,resp),
                        throwable -> onUpdateMeetingError(callBack,throwable));
        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        if(disposables != null && !disposables.isDisposed()){
            disposables.add(disposable);
        }
    }

    /**
     * Sends hangUp. The outcome goes to the meeting-detail handlers on the main thread.
     */
    public static void getMeetingDetail(MeetingParams params,final NetCallBack<MeetingResp> callBack){
        Disposable disposable = RetrofitManager.getInstance().getService(MeetingApi.class).hangUp(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resp -> onMeetingDetailResult(callBack,resp),
                        throwable -> onMeetingDetailError(callBack,throwable));
        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        if(disposables != null && !disposables.isDisposed()){
            disposables.add(disposable);
        }
    }

    /**
     * Sends inviteUser and reports through the kick-member handlers on the main thread.
     */
    public static void kickMember(MeetingParams params,final NetCallBack<MeetingResp> callBack){
        Disposable disposable = RetrofitManager.getInstance().getService(MeetingApi.class).inviteUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resp -> onKickMemberResult(callBack,resp),
                        throwable -> onKickMemberError(callBack,throwable));
        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        if(disposables != null && !disposables.isDisposed()){
            disposables.add(disposable);
        }
    }

    /**
     * Sends refuseCall. The outcome reaches the mute-video handlers on the main thread.
     */
    public static void muteVideo(MeetingParams params,final NetCallBack<MeetingResp> callBack){
        Disposable disposable = RetrofitManager.getInstance().getService(MeetingApi.class).refuseCall(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resp -> onMuteVideoResult(callBack,resp),
                        throwable -> onMuteVideoError(callBack,throwable));
        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        if(disposables != null && !disposables.isDisposed()){
            disposables.add(disposable);
        }
    }

    /**
     * Sends sendGoodsCard and reports through the room-list handlers on the main thread.
     */
    public static void getRoomList(MeetingParams params,final NetCallBack<MeetingResp> callBack){
        Disposable disposable = RetrofitManager.getInstance().getService(MeetingApi.class).sendGoodsCard(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resp -> onRoomListResult(callBack,resp),
                        throwable -> onRoomListError(callBack,throwable));
        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        if(disposables != null && !disposables.isDisposed()){
            disposables.add(disposable);
        }
    }

    /**
     * Sends reportStoreId. The report-status handlers receive the outcome on the main thread.
     */
    public static void reportStatus(MeetingParams params,final NetCallBack<MeetingResp> callBack){
        Disposable disposable = RetrofitManager.getInstance().getService(MeetingApi.class).reportStoreId(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resp -> onReportStatusResult(callBack,resp),
                        throwable -> onReportStatusError(callBack,throwable));
        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        if(disposables != null && !disposables.isDisposed()){
            disposables.add(disposable);
        }
    }
   /**
    * Sends sendHeartbeat. Unlike the other requests, it removes its own subscription from the
    * composite once the request completes, fails or is disposed. BeatVideoService calls this
    * roughly every two seconds, so the composite does not grow with each beat. There is no
    * observeOn, so callbacks arrive off the main thread, and the callback is a raw NetCallBack.
    */
   public static void checkMeeting(MeetingParams params, NetCallBack resultCallback) {
        // subscribe() returns the Disposable only after the chain is built, so doFinally cannot
        // capture it directly. The one-element array lets the lambda read it once it is stored
        // just below.
        final Disposable[] holder = new Disposable[1];
        Disposable disposable = RetrofitManager.getInstance().getService(MeetingApi.class).sendHeartbeat(params)
                .subscribeOn(Schedulers.io())
                .doFinally(() -> untrack(holder[0]))
                .subscribe(
                        resp -> onCheckMeetingResult(resultCallback,resp),
                        throwable -> onCheckMeetingError(resultCallback,throwable));
        holder[0] = disposable;
        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        if(disposables != null && !disposables.isDisposed()){
            disposables.add(disposable);
            // Covers a request that ended before it was added. Its doFinally saw a null holder,
            // and a finished lambda subscriber reports isDisposed() as true, so it is deleted here
            // instead of staying in the composite.
            if(disposable.isDisposed()){
                disposables.delete(disposable);
            }
        }
    }

    /**
     * Reads the field once into a local, so a release() between the null check and the delete
     * cannot cause a NullPointerException. CompositeDisposable.delete removes the entry without
     * disposing it, which fits a subscription that has already ended.
     */
    private static void untrack(Disposable disposable){
        CompositeDisposable current = disposables;
        if(current != null && disposable != null){
            current.delete(disposable);
        }
    }

    /**
     * Sends getBeautyTemplates with no parameters and reports the list on the main thread. Its
     * result handler skips the isSuccess check used by the other handlers.
     */
    public static void getBeautyList( final NetCallBack<List<BeautyInfo>> callBack) {
        Disposable disposable = RetrofitManager.getInstance().getService(MeetingApi.class).getBeautyTemplates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resp -> onBeautyListResult(callBack,resp),
                        throwable -> onBeautyListError(callBack,throwable));
        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        if(disposables != null && !disposables.isDisposed()){
            disposables.add(disposable);
        }
    }


    /**
     * Every MeetingResp handler below has this shape. On success, onSuccess gets the server code,
     * a fixed 0 as the second argument and the payload; otherwise onFail gets the server message.
     * If onSuccess throws, RxJava disposes the subscription and passes that exception to the
     * matching error handler. In that case the same callback also receives onFail.
     */
    private static void onStartMeetingResult(NetCallBack<MeetingResp> callBack,HttpResult<MeetingResp> resp) throws Exception {
        if(resp.isSuccess()){
            callBack.onSuccess(resp.getCode(),0,resp.getData());
        } else {
            callBack.onFail(resp.getMsg());
        }
    }

    /**
     * Shared by joinMeeting and startInviting.
     */
    private static void onJoinMeetingResult(NetCallBack<MeetingResp> callBack,HttpResult<MeetingResp> resp) throws Exception {
        if(resp.isSuccess()){
            callBack.onSuccess(resp.getCode(),0,resp.getData());
        } else {
            callBack.onFail(resp.getMsg());
        }
    }
    /**
     * Handles the enterRoom response for leaveMeeting.
     */
    private static void onLeaveMeetingResult(NetCallBack<MeetingResp> callBack,HttpResult<MeetingResp> resp) throws Exception {
        if(resp.isSuccess()){
            callBack.onSuccess(resp.getCode(),0,resp.getData());
        } else {
            callBack.onFail(resp.getMsg());
        }
    }


    /**
     * Handles the getGoodsCard response.
     */
    private static void onMeetingStatusResult(NetCallBack<MeetingResp> callBack,HttpResult<MeetingResp> resp) throws Exception {
        if(resp.isSuccess()){
            callBack.onSuccess(resp.getCode(),0,resp.getData());
        } else {
            callBack.onFail(resp.getMsg());
        }
    }

    private static void onInviteMembersResult(NetCallBack<MeetingResp> callBack,HttpResult<MeetingResp> resp) throws Exception {
        if(resp.isSuccess()){
            callBack.onSuccess(resp.getCode(),0,resp.getData());
        } else {
            callBack.onFail(resp.getMsg());
        }
    }

    /**
     * Runs on a background thread, because stopMeeting does not observe on the main thread.
     */
    private static void onStopMeetingResult(NetCallBack<MeetingResp> callBack,HttpResult<MeetingResp> resp) throws Exception {
        if(resp.isSuccess()){
            callBack.onSuccess(resp.getCode(),0,resp.getData());
        } else {
            callBack.onFail(resp.getMsg());
        }
    }


    private static void onUpdateMeetingResult(NetCallBack<MeetingResp> callBack,HttpResult<MeetingResp> resp) throws Exception {
        if(resp.isSuccess()){
            callBack.onSuccess(resp.getCode(),0,resp.getData());
        } else {
            callBack.onFail(resp.getMsg());
        }
    }

    private static void onMeetingDetailResult(NetCallBack<MeetingResp> callBack,HttpResult<MeetingResp> resp) throws Exception {
        if(resp.isSuccess()){
            callBack.onSuccess(resp.getCode(),0,resp.getData());
        } else {
            callBack.onFail(resp.getMsg());
        }
    }

    private static void onKickMemberResult(NetCallBack<MeetingResp> callBack,HttpResult<MeetingResp> resp) throws Exception {
        if(resp.isSuccess()){
            callBack.onSuccess(resp.getCode(),0,resp.getData());
        } else {
            callBack.onFail(resp.getMsg());
        }
    }

    private static void onMuteVideoResult(NetCallBack<MeetingResp> callBack,HttpResult<MeetingResp> resp) throws Exception {
        if(resp.isSuccess()){
            callBack.onSuccess(resp.getCode(),0,resp.getData());
        } else {
            callBack.onFail(resp.getMsg());
        }
    }

    private static void onRoomListResult(NetCallBack<MeetingResp> callBack,HttpResult<MeetingResp> resp) throws Exception {
        if(resp.isSuccess()){
            callBack.onSuccess(resp.getCode(),0,resp.getData());
        } else {
            callBack.onFail(resp.getMsg());
        }
    }
    private static void onReportStatusResult(NetCallBack<MeetingResp> callBack,HttpResult<MeetingResp> resp) throws Exception {
        if(resp.isSuccess()){
            callBack.onSuccess(resp.getCode(),0,resp.getData());
        } else {
            callBack.onFail(resp.getMsg());
        }
    }

    /**
     * Raw types: the payload reaches onSuccess as a plain Object, without any type check here.
     */
    private static void onCheckMeetingResult(NetCallBack callBack, HttpResult resp) throws Exception {
        if(resp.isSuccess()){
            callBack.onSuccess(resp.getCode(),0,resp.getData());
        } else {
            callBack.onFail(resp.getMsg());
        }
    }

    /**
     * Calls onSuccess even when the server result is not successful. The data is passed exactly as
     * the HttpResult holds it.
     */
    private static void onBeautyListResult(NetCallBack<List<BeautyInfo>> callBack,
                                           HttpResult<List<BeautyInfo>> resp) throws Exception {
        callBack.onSuccess(resp.getCode(), 0, resp.getData());
    }

    /**
     * Each error handler forwards only Throwable.getMessage(). That message is null for exceptions
     * created without one, so onFail implementations must accept null.
     */
    private static void onStartMeetingError(NetCallBack<MeetingResp> callBack,Throwable throwable) throws Exception {
        callBack.onFail(throwable.getMessage());
    }
    private static void onJoinMeetingError(NetCallBack<MeetingResp> callBack,Throwable throwable) throws Exception {
        callBack.onFail(throwable.getMessage());
    }
    private static void onLeaveMeetingError(NetCallBack<MeetingResp> callBack,Throwable throwable) throws Exception {
        callBack.onFail(throwable.getMessage());
    }

    private static void onMeetingStatusError(NetCallBack<MeetingResp> callBack,Throwable throwable) throws Exception {
        callBack.onFail(throwable.getMessage());
    }

    private static void onInviteMembersError(NetCallBack<MeetingResp> callBack,Throwable throwable) throws Exception {
        callBack.onFail(throwable.getMessage());
    }

    private static void onStopMeetingError(NetCallBack<MeetingResp> callBack,Throwable throwable) throws Exception {
        callBack.onFail(throwable.getMessage());
    }

    private static void onUpdateMeetingError(NetCallBack<MeetingResp> callBack,Throwable throwable) throws Exception {
        callBack.onFail(throwable.getMessage());
    }
    private static void onMeetingDetailError(NetCallBack<MeetingResp> callBack,Throwable throwable) throws Exception {
        callBack.onFail(throwable.getMessage());
    }

    private static void onKickMemberError(NetCallBack<MeetingResp> callBack,Throwable throwable) throws Exception {
        callBack.onFail(throwable.getMessage());
    }
    private static void onMuteVideoError(NetCallBack<MeetingResp> callBack,Throwable throwable) throws Exception {
        callBack.onFail(throwable.getMessage());
    }

    private static void onRoomListError(NetCallBack<MeetingResp> callBack,Throwable throwable) throws Exception {
        callBack.onFail(throwable.getMessage());
    }
    private static void onReportStatusError(NetCallBack<MeetingResp> callBack,Throwable throwable) throws Exception {
        callBack.onFail(throwable.getMessage());
    }

    /**
     * Runs off the main thread, like the heartbeat's result handler.
     */
    private static void onCheckMeetingError(NetCallBack callBack, Throwable throwable) throws Exception {
        callBack.onFail(throwable.getMessage());
    }

    private static void onBeautyListError(NetCallBack<List<BeautyInfo>> callBack, Throwable throwable)
            throws Exception {
        callBack.onFail(throwable.getMessage());
    }


    /**
     * Disposing stops every tracked request from delivering further callbacks. Nulling the field
     * makes the next request create a fresh composite, because a disposed one would not keep new
     * subscriptions.
     */
    public static void release(){
        if(disposables != null){
            disposables.dispose();
            disposables = null;
        }
    }
}
