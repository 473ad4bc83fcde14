/*
 * Declares the upload and user endpoints, with paths from UploadConstants and UserConstants.
 * UserRequest matches the same constants when it picks a call.
 */
package com.welravio.lotgold.api.service

import com.welravio.lotgold.api.constants.UploadConstants
import com.welravio.lotgold.api.constants.UserConstants
import com.welravio.lotgold.entity.response.ContactInfoResponse
import com.welravio.lotgold.entity.response.UploadEntityResponse
import com.welravio.lotgold.entity.response.UserResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UserApiService {
    @Multipart
    @POST(UploadConstants.UPLOAD)
    fun upload(@Part file: MultipartBody.Part): Observable<UploadEntityResponse>

    @POST(UserConstants.USER_INFO)
    fun userInfo(): Observable<UserResponse>

    @POST(UserConstants.USER_CONTACT_INFO)
    fun contactInfo(): Observable<ContactInfoResponse>
}
