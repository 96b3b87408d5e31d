/*
 * Coordinates the custom expression feature. New expressions come from a local image, an existing
 * big expression or a downloaded file; each is prepared with CustomExpressionImageManager and then
 * uploaded. Collecting, deleting, reordering and incremental syncing are POST requests built with
 * CustomExpressionHttpRequestBuilder. Successful server results are written to the local Realm
 * store through IMCustomExpressionRealmHelper, which the query methods read back. Results and
 * failures reach the caller's rx Subscriber only through onNext and onError; this code never calls
 * onCompleted. The last sync time is kept in CustomExpressionSp so that each sync asks only for
 * changes since the previous one.
 */
package com.cyroza.im.chat.customexpression.service;

import android.text.TextUtils;
import android.util.Log;

import com.cyroza.im.chat.customexpression.constants.IMCustomExpressionUrlConatants;
import com.cyroza.im.chat.customexpression.db.IMCustomExpressionRealmHelper;
import com.cyroza.im.chat.customexpression.model.CompressedImageBean;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.customexpression.model.CustomExpressionResultBean;
import com.cyroza.im.chat.customexpression.model.GetCustomExpressionResultBean;
import com.cyroza.im.chat.customexpression.model.GetCustomExpressionResultEntity;
import com.cyroza.im.chat.customexpression.request.CustomExpressionHttpRequestBuilder;
import com.cyroza.im.chat.customexpression.request.ExpressionCommonSubscriber;
import com.cyroza.im.chat.customexpression.utils.CustomExpressionSp;
import com.cyroza.im.common.http.IMHttpRequest;
import com.cyroza.im.common.http.base.HttpRequestApi;
import com.cyroza.im.common.http.im.model.BaseData;
import com.cyroza.im.common.http.im.model.requestparam.DeleteOrMoveExpressionParam;
import com.cyroza.im.common.http.interfaze.IIMHttpRequest;
import com.cyroza.im.common.http.listener.DownloadListener;
import com.cyroza.im.common.http.listener.UploadListener;
import com.cyroza.im.common.http.utils.GomeParamUtils;
import com.cyroza.im.common.http.utils.MD5Utils;
import com.cyroza.im.common.utils.format.GsonUtils;
import com.cyroza.im.common.utils.image.ImageParam;
import com.cyroza.im.common.utils.image.ImageUtils;
import com.cyroza.im.manager.mutils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import rx.Subscriber;

/**
 * 自定义表情服务
 */
public enum CustomExpressionService {
    INSTANCE {
    };


    /**
     * 图片
     */
    public static final String IMAGE_MEDIA_TYPE = "image/*";

    /**
     * 通过文件路径判断是否是自定义表情
     * @param filePath 文件路径
     */
    public   boolean isCustomExpressionByFilePath(String filePath){

        // The lookup is by content MD5, so a file at any path matches if its bytes equal a stored
        // expression; an empty md5 counts as not an expression.
        String md5  = MD5Utils.getFileMd5(filePath);

        if (TextUtils.isEmpty(md5)){
            return  false;
        }
        return  isCustomExpressionByMd5(md5);
    }

    /**
     * 通过md5判断是否是自定义表情
     * @param md5 md5
     */
    public  boolean isCustomExpressionByMd5(String md5){

        CustomExpressionEntity customExpressionEntity = IMCustomExpressionRealmHelper.INSTANCE.getCustomExpressionByMd5(md5);
        // A stored row counts only with status 0, the value updateCustomExpression treats as
        // collected.
        if (customExpressionEntity!=null && customExpressionEntity.getStatus()==0){
            return  true;
        }
        return false;
    }

    /**
     * 添加到自定义表情---此操作包含上传到服务器和将图片复制到自定义表情目录
     * @param localFilePath 本地图片路径
     */
    public  void addToCustomExpression(final String localFilePath, final Subscriber<CustomExpressionResultBean> subscriber){

        //1、准备上传文件
        CompressedImageBean compressedImageBean = CustomExpressionImageManager.INSTANCE.generateImageFile(localFilePath);

        // Null comes from a failed copy, which is reported to the subscriber through onError.
        if (compressedImageBean == null){
            // Every failure in this method is a plain Throwable that differs only by message, so
            // callers can tell the causes apart only by that text.
            subscriber.onError(new Throwable("copy image failed"));
            return;
        }

        // Only NEED_COMPRESS, ORG and GIF reach the upload. For NEED_COMPRESS the path and md5
        // belong to the compressed copy, so the server's conversionCode is the MD5 of the
        // compressed file.
        switch (compressedImageBean.getType()){
            case INVALID:
                subscriber.onError(new Throwable("invalid image"));
                break;
            case NOT_EXIST:
                subscriber.onError(new Throwable("file_note exist"));
                break;
            case OVER_LENGTH:
                subscriber.onError(new Throwable("OVER_LENGTH image"));
                break;
            case NEED_COMPRESS:
            case ORG:
            case GIF:
                // The upload runs on its own thread, so this method returns before any result is
                // delivered.
                uploadImageToCustomExpression(compressedImageBean.getFilePath(),compressedImageBean.getMd5(),subscriber);//上传服务器
                break;
        }


    }

    /**
     * 本地大表情添加到自定义表情
     */
    public void addLocalBigExpressionToCustomExpression(final String localFilePath, final Subscriber<CustomExpressionResultBean> subscriber){
        // The duplicate check uses the MD5 of the original file. An existing expression is
        // reported through onNext with code -7 rather than onError, so the subscriber must inspect
        // the code.
        String originFileMd5= MD5Utils.getFileMd5(localFilePath);
        boolean isExits = isCustomExpressionByMd5(originFileMd5);
        if (isExits){
            CustomExpressionResultBean customExpressionResultBean = new CustomExpressionResultBean();
            customExpressionResultBean.setCode(-7);
            customExpressionResultBean.setMessage("本地已存在表情");
            subscriber.onNext(customExpressionResultBean);
        }else {
            addToCustomExpression(localFilePath,subscriber);//添加到自定义表情
        }
    }

    /**
     * 添加远程大表情到自定义表情
     */
    public void addRemoteBigExpressionToCustomExpression(final String remoteFileUrl, final Subscriber<CustomExpressionResultBean> subscriber){

        String cacheDir  = CustomExpressionImageManager.INSTANCE.getCustomExpressionDir();

        // The file is downloaded straight into the user's expression directory, not into the temp
        // folder.
        HttpRequestApi.INSTANCE.downloadFile(remoteFileUrl, cacheDir, new DownloadListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength) {
                Logger.logDebug("onProgress:" + bytesRead + " " + contentLength);
            }

            // The downloaded file is copied to its md5 name and that copy is then put through
            // addToCustomExpression. There it is classified again and may be compressed and copied
            // once more before upload.
            @Override
            public void onSuccess(String filepath) {
                //1、复制图片到自定义表情目录
                CompressedImageBean compressedImageBean = CustomExpressionImageManager.INSTANCE.copyImageToCustomExpressionDir(filepath);
                // A failed copy is reported to the subscriber through onError.
                if (compressedImageBean ==null){
                    subscriber.onError(new Throwable("copy image failed"));
                    return;
                }
                //2、添加到自定义表情
                addToCustomExpression(compressedImageBean.getFilePath(),subscriber);
            }

            @Override
            public void onFailure(Exception exception) {
                // The cause is dropped; the subscriber sees only a generic RuntimeException.
                subscriber.onError(new RuntimeException("down load file failed"));
            }
        });
    }


    /**
     * 收藏表情
     * @param conversionCode  表情编码
     * @param subscriber 订阅者
     */
    public  void collectCustomExpression(String conversionCode, final Subscriber<CustomExpressionEntity> subscriber){
        Map<String, String> params = new HashMap<>();
        params.put("conversionCode", conversionCode);

        // Because params is a Map, the builder's postParam override adds appId and traceId, and
        // build wraps this subscriber in another ExpressionCommonSubscriber.
        CustomExpressionHttpRequestBuilder customExpressionHttpRequestBuilder = new CustomExpressionHttpRequestBuilder();
        IMHttpRequest request
                = customExpressionHttpRequestBuilder.type(IIMHttpRequest.Type.POST)
                .url(IMCustomExpressionUrlConatants.baseUrl + "/im-platform-group/customExpression/expressionCollect.json")
                .postParam(params)
                .tag("collectCustomExpression")
                .build(CustomExpressionResultBean.class, new ExpressionCommonSubscriber<CustomExpressionResultBean>(subscriber){
                    @Override
                    public void onNext(CustomExpressionResultBean customExpressionResultBean) {
                        // This runs only after the outer wrapper has seen a non-null response with
                        // code 0 and non-null data. The entity is then upserted locally before it
                        // is handed to the caller.
                        CustomExpressionEntity customExpressionEntity = customExpressionResultBean.getData();
                        if (customExpressionEntity !=null){
                            IMCustomExpressionRealmHelper.INSTANCE.insertOrUpdate(customExpressionEntity);
                        }


                        if (subscriber != null) {
                            subscriber.onNext(customExpressionEntity);
                        }
                    }
                });
        request.execute();
    }

    /**
     * 删除自定义表情
     *
     * @param customExpressionEntityList 自定义表情实体
     * @param subscriber                 订阅者
     */
    public void deleteCustomExpression(final List<CustomExpressionEntity> customExpressionEntityList, final Subscriber<Boolean> subscriber) {
        // An empty list fails at once without a request, so callers never send an empty md5 list
        // to the server.
        if (customExpressionEntityList == null || customExpressionEntityList.isEmpty()) {
            if (subscriber != null) {
                subscriber.onError(new RuntimeException("expression list to be delete can not be null or empty"));
            }
            return;
        }

        // The server identifies expressions only by md5, so entities with the same md5 produce
        // duplicate entries in the list.
        List<String> md5List = new ArrayList<>();
        for (CustomExpressionEntity eachEntity : customExpressionEntityList) {
            md5List.add(eachEntity.getMd5());
        }
        DeleteOrMoveExpressionParam param = new DeleteOrMoveExpressionParam(md5List);

        CustomExpressionHttpRequestBuilder customExpressionHttpRequestBuilder = new CustomExpressionHttpRequestBuilder();
        IMHttpRequest request
                = customExpressionHttpRequestBuilder.type(IIMHttpRequest.Type.POST)
                .url(IMCustomExpressionUrlConatants.baseUrl + "/im-platform-group/customExpression/delExpressionInfos.json")
                .postParam(param)
                .tag("deleteCustomExpression")
                .build(BaseData.class, new ExpressionCommonSubscriber<BaseData>(subscriber) {
                    // Local cleanup happens only after the server reports success. Realm rows are
                    // deleted first, then each file is located from its md5 plus the extension of
                    // its local path, and finally the subscriber gets true.
                    @Override
                    public void onNext(BaseData baseData) {


                        //1、删除数据库数据
                        IMCustomExpressionRealmHelper.INSTANCE.delete(customExpressionEntityList);

                        //2、删除文件
                        for (CustomExpressionEntity customExpressionEntity : customExpressionEntityList) {
                            CustomExpressionImageManager.INSTANCE.deleteExpressionFile(customExpressionEntity.getMd5(),customExpressionEntity.getLocalPath());
                        }

                        if (subscriber != null) {
                            subscriber.onNext(true);
                        }
                    }
                });
        request.execute();
    }

    /**
     * 移动表情到最前面
     *
     * @param customExpressionEntityList 自定义表情实体
     * @param subscriber                 订阅者
     */
    public  void moveCustomExpressionToTheFront(List<CustomExpressionEntity> customExpressionEntityList, final Subscriber<GetCustomExpressionResultEntity> subscriber) {
        if (customExpressionEntityList == null || customExpressionEntityList.isEmpty()) {
            if (subscriber != null) {
                subscriber.onError(new RuntimeException("expression list to be move can not be null or empty"));
            }
            return;
        }
        List<String> md5List = new ArrayList<>();
        for (CustomExpressionEntity eachEntity : customExpressionEntityList) {
            md5List.add(eachEntity.getMd5());
        }
        DeleteOrMoveExpressionParam param = new DeleteOrMoveExpressionParam(md5List);

        CustomExpressionHttpRequestBuilder customExpressionHttpRequestBuilder = new CustomExpressionHttpRequestBuilder();
        IMHttpRequest request
                = customExpressionHttpRequestBuilder.type(IIMHttpRequest.Type.POST)
                .url(IMCustomExpressionUrlConatants.baseUrl + "/im-platform-group/customExpression/moveForwardExpressions.json")
                .postParam(param)
                .tag("moveCustomExpressionToTheFront")
                .build(GetCustomExpressionResultBean.class, new ExpressionCommonSubscriber<GetCustomExpressionResultBean>(subscriber) {
                    @Override
                    public void onNext(GetCustomExpressionResultBean customExpressionResultBean) {
                        // The entities returned by the server are upserted so the local copies
                        // match it, and the whole result entity is forwarded to the caller.
                        GetCustomExpressionResultEntity getCustomExpressionResultEntity = customExpressionResultBean.getData();
                        if (getCustomExpressionResultEntity == null) {
                            return;
                        }

                        List<CustomExpressionEntity> resultList = getCustomExpressionResultEntity.getExpressionEntityList();
                        if (resultList != null && !resultList.isEmpty()) {
                            //写入本地数据库
                            IMCustomExpressionRealmHelper.INSTANCE.insertOrUpdate(resultList);
                        }
                        if (subscriber != null) {
                            subscriber.onNext(getCustomExpressionResultEntity);
                        }
                    }
                });
        request.execute();
    }

    /**
     * 更新自定义表情信息
     *
     * @param customExpressionEntity 自定义表情实体
     */
    public void updateCustomExpressionInfo(CustomExpressionEntity customExpressionEntity) {
        // This is a direct local write with no server request.
        IMCustomExpressionRealmHelper.INSTANCE.insertOrUpdate(customExpressionEntity);
    }


    /**
     * 拉取自定义表情
     */
    public  void updateCustomExpression() {
        // On first use the stored time defaults to 0, which asks the server for the full list.
        updateCustomExpression(getLastUpdateTime());
    }

    /**
     * 拉取自定义表情
     */
    private  void updateCustomExpression(long lastPullTime) {
        // The time is sent as a decimal string.
        Map<String, String> params = new HashMap<>();
        params.put("lastPullTime", "" + lastPullTime);

        CustomExpressionHttpRequestBuilder customExpressionHttpRequestBuilder = new CustomExpressionHttpRequestBuilder();
        // The wrapper is built with a null subscriber, so sync failures are not delivered anywhere
        // and no caller is notified.
        IMHttpRequest request
                = customExpressionHttpRequestBuilder.type(IIMHttpRequest.Type.POST)
                .url(IMCustomExpressionUrlConatants.baseUrl + "/im-platform-group/customExpression/getCollectExpressionsByUserId.json")
                .postParam(params)
                .tag("updateCustomExpression")
                .build(GetCustomExpressionResultBean.class, new ExpressionCommonSubscriber<GetCustomExpressionResultBean>(null) {
                    @Override
                    public void onNext(GetCustomExpressionResultBean customExpressionResultBean) {
                        if (customExpressionResultBean == null) {
                            return;
                        }

                        GetCustomExpressionResultEntity getCustomExpressionResultEntity = customExpressionResultBean.getData();
                        if (getCustomExpressionResultEntity == null) {
                            return;
                        }

                        //1、获取最新时间
                        long lastPullTime = getCustomExpressionResultEntity.getLastPullTime();
                        //2、更新时间
                        updateLastUpdateTime(lastPullTime);

                        // The pull time has already been saved at this point, so even an empty
                        // page moves the cursor forward. An empty list returns before the
                        // hasNextPage check, which ends paging.
                        List<CustomExpressionEntity> resultList = getCustomExpressionResultEntity.getExpressionEntityList();
                        if (resultList == null || resultList.isEmpty()) {
                            return;
                        }

                        List<CustomExpressionEntity> insertList = new ArrayList<>();
                        List<CustomExpressionEntity> deleteList = new ArrayList<>();

                        //分别放到不同的集合中
                        for (CustomExpressionEntity eachEntity : resultList) {
                            // Status 0 rows are upserted and status 1 rows deleted; any other
                            // status is ignored.
                            if (eachEntity.getStatus() == 0) {//收藏
                                insertList.add(eachEntity);
                            } else if (1 == eachEntity.getStatus()) {//取消收藏
                                deleteList.add(eachEntity);
                            }
                        }
                        //新增表情列表
                        if (!insertList.isEmpty()) {
                            IMCustomExpressionRealmHelper.INSTANCE.insertOrUpdate(insertList);
                        }

                        //删除表情列表
                        if (!deleteList.isEmpty()) {
                            IMCustomExpressionRealmHelper.INSTANCE.delete(deleteList);
                        }

                        //3、如果还有下一页，继续拉取
                        if (getCustomExpressionResultEntity.isHasNextPage()){
                            // Each further page is a new request that starts from the newest pull
                            // time. Paging stops when the server reports no next page or returns
                            // an empty list.
                            updateCustomExpression(customExpressionResultBean.getData().getLastPullTime());
                        }

                    }
                });
        request.execute();
    }

    /**
     * 获取所有自定义表情
     */
    public List<CustomExpressionEntity> getAllExpression() {
        return IMCustomExpressionRealmHelper.INSTANCE.getAllExpression();
    }

    /**
     * 通过md5获取自定义表情
     */
    public CustomExpressionEntity getExpressionByMd5(String md5) {
        return IMCustomExpressionRealmHelper.INSTANCE.getCustomExpressionByMd5(md5);
    }


    /**
     * 返回用户自定义表情的总数
     */
    public long getAllCustomExpressionCount() {
        // The count comes from the local Realm store, so it reflects only what has been synced or
        // added on this device.
        return IMCustomExpressionRealmHelper.INSTANCE.getAllCustomExpressionCount();
    }

    /**
     * 上传图片到自定义表情
     */
    private  void uploadImageToCustomExpression(final String toUploadFilePath, final String md5, final Subscriber<CustomExpressionResultBean> subscriber){

        // Measuring and uploading run on a new thread, so subscribers must not assume they are
        // called on the thread that started the add.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When the image cannot be measured, 100x100 is sent as its size.
                int width = 100;
                int height = 100;

                ImageParam param = ImageUtils.getImageParam(toUploadFilePath);

                if (param != null) {
                    width = param.getWidth();
                    height = param.getHeight();
                }

                String baseUrl = IMCustomExpressionUrlConatants.baseUrl+"/im-platform-group/customExpression/addCustomExpression.json";
                Map<String, String> paramMap  = new HashMap<>();
                // These common fields are added by hand because this upload goes through
                // HttpRequestApi and not through CustomExpressionHttpRequestBuilder.
                paramMap.put("appId", GomeParamUtils.getAppId());
                paramMap.put("traceId",GomeParamUtils.getRandomNumber());
                // The md5 is sent under conversionCode, the same key collectCustomExpression uses
                // to identify an expression.
                paramMap.put("conversionCode", md5);
                paramMap.put("width", width + "");
                paramMap.put("height", height + "");

                MediaType mediaType = MediaType.parse(IMAGE_MEDIA_TYPE);

                HttpRequestApi.INSTANCE.upload(baseUrl, toUploadFilePath, paramMap, mediaType,CustomExpressionResultBean.class, new UploadListener<CustomExpressionResultBean>() {
                    @Override
                    public void onProgress(long contentLength, long bytesWritten) {
                        // Progress is logged as a whole percent; for example, 512 of 2048 bytes
                        // logs 25.
                        Log.d("OkUploadUtils.upload", "onProgress:" + (bytesWritten * 100 / contentLength));
                    }


                    @Override
                    public void onSuccess(CustomExpressionResultBean customExpressionResultBean) {
                        Log.d("OkUploadUtils.upload", "success:" + GsonUtils.toJson(customExpressionResultBean));
                        // A null result returns without calling the subscriber, so the caller then
                        // receives neither onNext nor onError.
                        if (customExpressionResultBean == null){
                            return;
                        }

                        //1、保存到本地数据库
                        if (customExpressionResultBean.getCode() ==0){
                            CustomExpressionEntity customExpressionEntity = customExpressionResultBean.getData();
                            if (customExpressionEntity != null){
                                customExpressionEntity.setLocalPath(toUploadFilePath);
                                IMCustomExpressionRealmHelper.INSTANCE.insertOrUpdate(customExpressionEntity);
                            }
                        }

                        // The bean is forwarded whatever its code, so the subscriber must check
                        // getCode to tell success from a server-side failure.
                        subscriber.onNext(customExpressionResultBean);
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        Log.e("OkUploadUtils.upload", "onFail:" + exception.getMessage());
                        // The exception message is only logged; the subscriber receives a generic
                        // RuntimeException.
                        subscriber.onError(new RuntimeException("uploadImageFailed"));
                    }
                });
            }
        }).start();
    }


    /**
     * 更新最新拉取时间
     *
     * @param lastPullTime 拉取时间
     */
    private void updateLastUpdateTime(long lastPullTime) {
        // The time is stored under the same key that getLastUpdateTime reads, which keeps
        // incremental sync consistent across calls.
        CustomExpressionSp.INSTANCE.getSp().putValue("LAST_PULL_TIME_SP_KEY", Long.valueOf(lastPullTime));
    }

    /**
     * 获取最后一次更新时间，默认是0
     */
    private long getLastUpdateTime() {
        // A default of 0 means no sync has completed yet, and updateCustomExpression then requests
        // everything.
        return CustomExpressionSp.INSTANCE.getSp().getLong("LAST_PULL_TIME_SP_KEY", 0L);
    }

    /**
     * 始终返回null
     */
    public  CustomExpressionEntity getCustomSmileInfo(String md5){

        return null;
    }
}
