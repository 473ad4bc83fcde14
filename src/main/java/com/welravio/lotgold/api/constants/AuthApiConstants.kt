/*
 * String paths for the authentication and bank-card calls. Each value is matched by exactly one
 * branch of AuthRequest.post, which routes it to the corresponding AuthApiService builder.
 */
package com.welravio.lotgold.api.constants

class AuthApiConstants {
    companion object {
        const val AUTH_AUTHITEMLIST = "auth/authItemList"
        const val AUTH_ZHIMA_AUTH_URL = "auth/zhimaAuthUrl"
        const val AUTH_IDENTITYINFOAUTH = "auth/identityInfoAuth"
        const val AUTH_GETBANKNAME = "auth/card/getBankName"
        const val BINDCARDINAUTH = "auth/card/bindCardInAuth"
        const val AUTH_CARD_CHANGE = "auth/card/change"
        const val NEXT_AUTH_ITEM = "auth/nextAuthItem"
        const val BINDED_CARD_LIST = "auth/card/cardList"
        const val AUTH_CARD_SET_DEFAULT = "auth/card/setDefault"
        const val CARD_UNBIND = "auth/card/unBind"
        /**
         * This constant sits with the auth paths, but its path begins with carrier/ rather than
         * auth/.
         */
        const val CARRIER_51GJJ_QUERY = "carrier/51gjj/query"
    }
}
