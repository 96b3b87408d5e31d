/*
 * Wraps the three saved-content endpoints of ContentCollectionService as static, asynchronous
 * calls against UrlManager.lolMobileUrl. Each call returns at once when no callback is given,
 * builds its request and enqueues it. A transport failure becomes onError(-1, …). A delivered
 * response goes through handleResponse, which checks the HTTP status first and then the code in
 * the body before choosing onSuccess or onError. The callback is always invoked from the
 * CallbackV2 handlers, never synchronously, except for the parameter check in deleteCollections.
 */
package com.cyroza.im.business.collection.http;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.cyroza.im.business.collection.http.bean.AddCollectionRequest;
import com.cyroza.im.business.collection.http.bean.AddCollectionResponse;
import com.cyroza.im.business.collection.http.bean.CollectionListResponse;
import com.cyroza.im.business.collection.http.bean.ContentCollectBaseResponse;
import com.cyroza.im.manager.UrlManager;
import com.mx.network.MApi;
import com.mx.network.MApiEmall;

import java.util.List;

import retrofit2.BaseRequest;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ContentCollectModel {

    private final static String serviceUrl = UrlManager.lolMobileUrl;

    /**
     * Unlike the other two calls, this one obtains its service from MApi instead of MApiEmall.
     */
    public static void addCollection(AddCollectionRequest request, final ContentCollectionCallback<AddCollectionResponse> callback) {
        if (callback == null) {
            return;
        }
        MApi.instance().getService(ContentCollectionService.class, serviceUrl).createCollect(request).enqueue(new CallbackV2<AddCollectionResponse>() {

            @Override
            protected void onSuccess(Response<AddCollectionResponse> response, Retrofit retrofit) {
                ContentCollectModel.handleResponse(response, callback);
            }

            @Override
            protected void onError(int resultCode, String resultText, Retrofit retrofit) {
                callback.onError(resultCode, resultText);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                callback.onError(-1, "网络请求异常");
            }

        });

    }

    public static void deleteCollections(List<String> ids, final ContentCollectionCallback<ContentCollectBaseResponse> callback) {
        if (callback == null) {
            return;
        }
        // A null or empty id list is reported as error -1 without sending any request.
        if (ids == null || ids.isEmpty()) {
            callback.onError(-1, "参数错误");
            return;
        }
        // The list is copied into an array because the delete request carries its ids as String[].
        String[] idsArr = new String[ids.size()];
        ids.toArray(idsArr);

        ContentCollectionService service = MApiEmall.instance().getService(ContentCollectionService.class, serviceUrl);
        DeleteContentCollectRequest deleteCollectRequest = new DeleteContentCollectRequest();
        deleteCollectRequest.id = idsArr;

        service.deleteCollect(deleteCollectRequest).enqueue(new CallbackV2<ContentCollectBaseResponse>() {

            @Override
            protected void onSuccess(Response<ContentCollectBaseResponse> response, Retrofit retrofit) {
                ContentCollectModel.handleResponse(response, callback);
            }

            @Override
            protected void onError(int resultCode, String resultText, Retrofit retrofit) {
                callback.onError(resultCode, resultText);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                callback.onError(-1, "网络请求异常");
            }

        });
    }


    /**
     * Always requests pages of 10. The caller's idleTime is sent unchanged as startTime.
     */
    public static void getCollections(long idleTime, final ContentCollectionCallback<CollectionListResponse> callback) {
        if (callback == null) {
            return;
        }

        GetContentCollectRequest getCollectRequest = new GetContentCollectRequest();
        getCollectRequest.pageSize = 10;
        getCollectRequest.startTime = idleTime;

        MApiEmall.instance().getService(ContentCollectionService.class, serviceUrl).getCollectList(getCollectRequest).enqueue(new CallbackV2<CollectionListResponse>() {

            @Override
            protected void onSuccess(Response<CollectionListResponse> response, Retrofit retrofit) {
                ContentCollectModel.handleResponse(response, callback);
            }

            @Override
            protected void onError(int resultCode, String resultText, Retrofit retrofit) {
                callback.onError(resultCode, resultText);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                callback.onError(-1, "网络请求异常");
            }

        });

    }


    /**
     * Maps a response to the callback in two steps. A null response, a non-2xx status or a missing
     * body gives the HTTP code and message, for example onError(404, message). Otherwise the body
     * code decides: 200 calls onSuccess with the body, 422 and 500 each get their own message, and
     * any other value gets a generic message with that code. For example, HTTP 200 whose body code
     * is 500 ends as onError(500, …).
     */
    private static <T extends ContentCollectBaseResponse> void handleResponse(Response<T> response, ContentCollectionCallback<T> callback) {
        if (response == null) {
            callback.onError(-1, "网络请求返回错误");
            return;
        }
        ContentCollectBaseResponse bodyResponse = response.body();
        if (!response.isSuccessful() || bodyResponse == null) {
            callback.onError(response.code(), response.message());
            return;
        }

        if (bodyResponse.getCode() == 200) {
            callback.onSuccess(response.body());
        } else if (bodyResponse.getCode() == 422) {
            callback.onError(bodyResponse.getCode(), "请求参数错误");
        } else if (bodyResponse.getCode() == 500) {
            callback.onError(bodyResponse.getCode(), "系统繁忙");
        } else {
            callback.onError(bodyResponse.getCode(), "网络请求错误");
        }
    }


    /**
     * Request sent by getCollections. pageSize and startTime are filled there before the call.
     */
    public static class GetContentCollectRequest extends BaseRequest {
        public int pageSize;
        public long startTime;
    }


    public static class DeleteContentCollectRequest extends BaseRequest {
        public String[] id;
    }

    /**
     * errorCode is -1 for local or transport errors, the HTTP status for failed HTTP responses, or
     * the server's body code otherwise.
     */
    public interface ContentCollectionCallback<T> {
        void onSuccess(T object);

        void onError(int errorCode, String errorDescr);
    }

}
