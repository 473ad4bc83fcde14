/*
 * Routes the general app paths listed in post to Observables from CommonApiService, matching them
 * as literal strings. "banner/get" is also reachable through get. Each builder calls the service
 * and filters responses through a BasePredicate made from the context, a message (null or empty
 * for some) and a flag. It then subscribes on the IO scheduler and observes on the Android main
 * thread.
 */
package com.welravio.lotgold.api.request

import android.content.Context
import com.welravio.common.utils.network.BaseRequest
import com.welravio.common.utils.network.Response
import com.welravio.common.utils.network.function.BasePredicate
import com.welravio.lotgold.api.service.CommonApiService
import com.welravio.lotgold.entity.response.AppConfigDataResponse
import com.welravio.lotgold.entity.response.BannerResponse
import com.welravio.lotgold.entity.response.StringResponse
import com.welravio.lotgold.entity.response.UserConfigResponse
import com.welravio.lotgold.entity.response.UserResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommonRequest : BaseRequest<CommonApiService>() {
    // The service class is fixed; assigned values are ignored.
    override var serviceClass: Class<CommonApiService>
        get() = CommonApiService::class.java
        set(value) {}

    override fun post(type: String, context: Context, t: CommonApiService, url: String, params: Map<String, Any>?): Observable<out Response>? {
        // Here the type match ignores case, so "Retrofit" or "RETROFIT" still dispatch. get below
        // compares exactly.
        if (type.equals("retrofit", ignoreCase = true)) when (url) {
            "appConfigData" -> return appConfigData(context, t)
            "user/loginOut" -> return loginOut(context, t)
            "client/bindClient" -> return bindClient(context, t)
            "banner/get" -> return bannerGet(context, t)
            "user/config" -> return userConfig(context, t, params)
            "user/login" -> return login(context, t, params!!)
            "user/sendLoginCode" -> return sendLoginCode(context, t, params!!)
        }
        // Null for any type that is not some casing of "retrofit", or for a url with no branch.
        return null
    }

    override fun get(type: String, context: Context, t: CommonApiService, url: String, params: Map<String, Any>?): Observable<out Response>? {
        // Only banner/get is served here, with an exact, case-sensitive type check. For example,
        // type "Retrofit" returns null here but dispatches in post.
        if (type == "retrofit") when (url) {
            "banner/get" -> return bannerGet(context, t)
        }
        return null
    }

    /**
     * userConfig is dispatched without !!, so a null params reaches this cast and throws here.
     */
    private fun userConfig(context: Context, apiService: CommonApiService, params: Map<String, Any>?): Observable<UserConfigResponse> {
        return apiService.userConfig(params as Map<String, Any>)
                .filter(BasePredicate(context,null,false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The only builder in this file whose BasePredicate gets true as its third argument.
     */
    private fun bindClient(context: Context, apiService: CommonApiService): Observable<StringResponse> {
        return apiService.bindClient()
                .filter(BasePredicate(context,"数据加载失败",true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * post applies !! before calling this, so a null map has already thrown a NullPointerException
     * at dispatch.
     */
    private fun sendLoginCode(context: Context, apiService: CommonApiService, params: Map<String, Any>?): Observable<Response> {
        return apiService.sendLoginCode(params as Map<String, Any>)
                .filter(BasePredicate(context,"获取验证码失败",false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * As with sendLoginCode, post applies !! to params, so this cast always sees a non-null map.
     */
    private fun login(context: Context, apiService: CommonApiService, params: Map<String, Any>?): Observable<UserResponse> {
        return apiService.login(params as Map<String, Any>)
                .filter(BasePredicate(context,"登录失败",false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes no params, so a null map passed for user/loginOut is ignored.
     */
    private fun loginOut(context: Context, apiService: CommonApiService): Observable<Response> {
        return apiService.loginOut()
                .filter(BasePredicate(context,"注销失败",false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Built with an empty message string, distinct from the null that bannerGet and userConfig
     * pass.
     */
    private fun appConfigData(context: Context, apiService: CommonApiService): Observable<AppConfigDataResponse> {
        return apiService.appConfigData()
                .filter(BasePredicate(context,"",false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Shared by the post and get branches for banner/get, so both routes build the same chain.
     */
    private fun bannerGet(context: Context, apiService: CommonApiService): Observable<BannerResponse> {
        return apiService.bannerGet()
                .filter(BasePredicate(context,null,false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
