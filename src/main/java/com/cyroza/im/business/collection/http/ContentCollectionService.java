/*
 * Declares the Retrofit API for the saved-content feature: three form-encoded POST endpoints that
 * list, delete and create saved items. Each endpoint takes one request object through @GObject.
 * ContentCollectModel creates this service against its base URL and maps each typed response to
 * its callback.
 */
package com.cyroza.im.business.collection.http;

import com.cyroza.im.business.collection.http.bean.AddCollectionRequest;
import com.cyroza.im.business.collection.http.bean.AddCollectionResponse;
import com.cyroza.im.business.collection.http.bean.CollectionListResponse;
import com.cyroza.im.business.collection.http.bean.ContentCollectBaseResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface ContentCollectionService {

    @POST("/mobile/getsFavorite")
    @FormUrlEncoded
    Call<CollectionListResponse> getCollectList(@GObject ContentCollectModel.GetContentCollectRequest request);

    @POST("/mobile/deleteFavorite")
    @FormUrlEncoded
    Call<ContentCollectBaseResponse> deleteCollect(@GObject ContentCollectModel.DeleteContentCollectRequest request);

    @POST("/mobile/createFavorite")
    @FormUrlEncoded
    Call<AddCollectionResponse> createCollect(@GObject AddCollectionRequest request);
}
