/*
 * Maps the upload and user urls onto UserApiService calls for RequestManager. The upload turns an
 * image file into a multipart part; the two user queries take no params. Every answer passes
 * through a BasePredicate, so a failure is dropped with a toast. The call runs on an io thread,
 * and results reach the main thread. Unknown urls, other types and every GET give null.
 */
package com.welravio.lotgold.api.request

import android.content.Context
import com.welravio.common.utils.network.BaseRequest
import com.welravio.common.utils.network.Response
import com.welravio.common.utils.network.function.BasePredicate
import com.welravio.lotgold.api.constants.UploadConstants
import com.welravio.lotgold.api.constants.UserConstants
import com.welravio.lotgold.api.service.UserApiService
import com.welravio.lotgold.entity.response.ContactInfoResponse
import com.welravio.lotgold.entity.response.UploadEntityResponse
import com.welravio.lotgold.entity.response.UserResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class UserRequest : BaseRequest<UserApiService>() {
    /**
     * The setter ignores what it is given, so the service class stays UserApiService.
     */
    override var serviceClass: Class<UserApiService>
        get() = UserApiService::class.java
        set(value) {}

    /**
     * upload/upload takes the image as params["file"], a File.
     */
    override fun post(type: String, context: Context, t: UserApiService, url: String, params: Map<String, Any>?): Observable<out Response>? {
        if (type == "retrofit") when (url) {
            // params must be non-null and hold a File under "file"; otherwise this throws before
            // any request is made.
            UploadConstants.UPLOAD -> return upload(context, t, params!!["file"] as File)
            UserConstants.USER_INFO -> return userInfo(context, t)
            UserConstants.USER_CONTACT_INFO -> return contactInfo(context, t)
        }
        // Reached only by a type other than "retrofit" or a url not matched above.
        return null
    }

    override fun get(type: String, context: Context, t: UserApiService, url: String, params: Map<String, Any>?): Observable<out Response>? {
        return null
    }

    private fun upload(context: Context, t: UserApiService, file: File): Observable<UploadEntityResponse> {
        val body = RequestBody.create(MediaType.parse("image/*"), file)
        // The form field is named "file" and carries the file's own name as its filename.
        return t.upload(MultipartBody.Part.createFormData("file", file.name, body))
                .filter(BasePredicate(context, "图片上传失败", false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The user info and contact info calls share the same failure text and threading.
     */
    private fun userInfo(context: Context, t: UserApiService): Observable<UserResponse> {
        return t.userInfo()
                .filter(BasePredicate(context, "数据获取失败", false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun contactInfo(context: Context, t: UserApiService): Observable<ContactInfoResponse> {
        return t.contactInfo()
                .filter(BasePredicate(context, "数据获取失败", false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
