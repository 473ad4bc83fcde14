package com.welravio.lotgold.entity

/**
 * 通讯录info
 */
class ContactInfo(var needUploadContact: Boolean?, var contactList: List<Contact>)
