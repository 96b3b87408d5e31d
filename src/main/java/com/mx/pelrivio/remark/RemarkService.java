/*
 * Retrofit declaration of the remark update: a PUT with the two ids and two types as query
 * parameters and the remark bean as JSON body, answered with an RxJava Observable of the raw
 * response bean.
 */
package com.mx.pelrivio.remark;

import com.mx.network.MBean;
import com.mx.pelrivio.remark.bean.RemarkInfoBean;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 修改备注接口
 */
public interface RemarkService {

    /**
     * The fourth parameter goes out under the query name relatedUseType.
     */
    @PUT("atomic/friendship/remark")
    Observable<MBean> updateRemark(@Query("userId") long userId,
                                              @Query("relatedUserId") long relatedUserId,
                                              @Query("userType") int userType,
                                              @Query("relatedUseType") int relatedUserType,
                                              @Body RemarkInfoBean remarkInfoBean);

}
