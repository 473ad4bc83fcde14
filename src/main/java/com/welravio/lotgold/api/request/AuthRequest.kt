/*
 * Maps an auth or bank-card path string to an RxJava Observable built from the AuthApiService
 * passed in. post checks the transport type and picks a private builder by comparing url with the
 * AuthApiConstants values. That builder calls the service, filters the responses through a
 * BasePredicate made from the context, a message and a flag, then subscribes on the IO scheduler
 * and delivers on the Android main thread. A type other than "retrofit", an unknown path or any
 * get call yields null, so callers must cope with a missing Observable.
 */
package com.welravio.lotgold.api.request

import android.content.Context
import com.welravio.common.utils.network.BaseRequest
import com.welravio.common.utils.network.Response
import com.welravio.common.utils.network.function.BasePredicate
import com.welravio.lotgold.api.constants.AuthApiConstants
import com.welravio.lotgold.api.service.AuthApiService
import com.welravio.lotgold.entity.response.AuthItemResponse
import com.welravio.lotgold.entity.response.AuthResultResponse
import com.welravio.lotgold.entity.response.BankCheckResultResponse
import com.welravio.lotgold.entity.response.BankNameResponse
import com.welravio.lotgold.entity.response.BindedCardsResponse
import com.welravio.lotgold.entity.response.MobileResultResponse
import com.welravio.lotgold.entity.response.StringResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Binding the type parameter to AuthApiService is what makes t in post and get that service type.
 */
class AuthRequest:BaseRequest<AuthApiService>(){

    // The service class is fixed; assigned values are ignored.
    override var serviceClass: Class<AuthApiService>
        get() = AuthApiService::class.java
        set(value) {}

    override fun post(type: String, context: Context, t: AuthApiService, url: String, params: Map<String, Any>?): Observable<out Response>? {
        // The type check is case-sensitive, so "retrofit" dispatches but "Retrofit" falls through
        // to null. CommonRequest.post ignores case instead.
        if (type.equals("retrofit"))when(url){
            AuthApiConstants.AUTH_AUTHITEMLIST->return authItemList(t)
            AuthApiConstants.AUTH_IDENTITYINFOAUTH->return identifyInfoAuth(context,t,params)
            AuthApiConstants.CARRIER_51GJJ_QUERY->return carrier51gjjQuery(context,t,params)
            AuthApiConstants.BINDCARDINAUTH->return bindCardInAuth(context,t,params)
            AuthApiConstants.BINDED_CARD_LIST->return bindedCardList(context,t)
            AuthApiConstants.NEXT_AUTH_ITEM->return nextAuthItem(context,t)
            AuthApiConstants.CARD_UNBIND->return cardUnBind(context,t,params)
            AuthApiConstants.AUTH_CARD_SET_DEFAULT->return authCardSetDefault(context,t,params)
            AuthApiConstants.AUTH_CARD_CHANGE->return authCardChange(context,t,params)
            AuthApiConstants.AUTH_ZHIMA_AUTH_URL->return authZhimaAuthurl(context,t,params)
            AuthApiConstants.AUTH_GETBANKNAME->return authGetBankName(context,t,params)
        }
        // Reached for a non-retrofit type or for a url with no branch. For example, "loan/apply"
        // passed here returns null.
        return null
    }

    /**
     * No path is handled for get, so every call returns null whatever the arguments.
     */
    override fun get(type: String, context: Context, t: AuthApiService, url: String, params: Map<String, Any>?): Observable<out Response>? {

        return null
    }

    /**
     * This is the only builder here without a BasePredicate filter, so every emitted
     * AuthItemResponse reaches the subscriber. It also needs no context.
     */
    private fun authItemList(authApiService: AuthApiService) : Observable<AuthItemResponse>{
        return authApiService.authItemList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun identifyInfoAuth(context: Context,authApiService: AuthApiService,params: Map<String, Any>?): Observable<AuthResultResponse>{
        // Casting params to a non-null map throws if params is null, before the service is called.
        // The filter sits upstream of observeOn, so rejected responses are dropped before the
        // main-thread hop, without an error. subscribeOn takes effect on the whole chain wherever
        // it is placed.
        return authApiService.identifyInfoAuth(params as Map<String, Any>)
                .filter(BasePredicate(context,"信息提交失败",false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun carrier51gjjQuery(context: Context,authApiService: AuthApiService,params: Map<String, Any>?): Observable<MobileResultResponse>{
        // Same chain as identifyInfoAuth, with the data-fetch failure text shared by most builders
        // here.
        return authApiService.carrier51gjjQuery(params as Map<String, Any>)
                .filter(BasePredicate(context,"数据获取失败",false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun bindCardInAuth(context: Context,authApiService: AuthApiService,params: Map<String, Any>?): Observable<BankCheckResultResponse>{
        return authApiService.bindCardInAuth(params as Map<String, Any>)
                .filter(BasePredicate(context,"数据获取失败",false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes no params, so unlike the map-taking builders it cannot fail on a null map.
     */
    private fun bindedCardList(context: Context,authApiService: AuthApiService): Observable<BindedCardsResponse>{
        return authApiService.bindedCardList()
                .filter(BasePredicate(context,"数据获取失败",false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Also takes no params; any map the caller gives for NEXT_AUTH_ITEM is ignored.
     */
    private fun nextAuthItem(context: Context,authApiService: AuthApiService): Observable<StringResponse>{
        return authApiService.nextAuthItem()
                .filter(BasePredicate(context,"数据获取失败",false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns the base Response type rather than a subclass, as authCardSetDefault does.
     */
    private fun cardUnBind(context: Context,authApiService: AuthApiService,params: Map<String, Any>?): Observable<Response>{
        return authApiService.cardUnBind(params as Map<String, Any>)
                .filter(BasePredicate(context,"银行卡删除失败",false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun authCardSetDefault(context: Context,authApiService: AuthApiService,params: Map<String, Any>?): Observable<Response>{
        // Calls the service method named setDefault, not one named after this builder.
        return authApiService.setDefault(params as Map<String, Any>)
                .filter(BasePredicate(context,"设置默认银行卡失败",false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun authCardChange(context: Context,authApiService: AuthApiService,params: Map<String, Any>?): Observable<BankCheckResultResponse>{
        // Yields BankCheckResultResponse, the same type that bindCardInAuth returns.
        return authApiService.authCardChange(params as Map<String, Any>)
                .filter(BasePredicate(context,"银行卡更换失败",false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun authZhimaAuthurl(context: Context,authApiService: AuthApiService,params: Map<String, Any>?): Observable<StringResponse>{
        // Returns a StringResponse, the same type nextAuthItem yields.
        return authApiService.authZhimaAuthurl(params as Map<String, Any>)
                .filter(BasePredicate(context,"数据获取失败",false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun authGetBankName(context: Context,authApiService: AuthApiService,params: Map<String, Any>?): Observable<BankNameResponse>{
        // Like the other map-taking builders, this throws on the cast when params is null.
        return authApiService.authGetBankName(params as Map<String, Any>)
                .filter(BasePredicate(context,"数据获取失败",false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
