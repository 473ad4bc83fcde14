package com.welravio.lotgold.entity

/**
 * 联系人
 */
class Contact(@Transient var contactId: String?, var name: String?, var phone: String?, @Transient var lookupkey: String?) {
}
