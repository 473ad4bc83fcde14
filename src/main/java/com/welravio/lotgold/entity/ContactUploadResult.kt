package com.welravio.lotgold.entity

/**
 * 上传通讯录返回结果
 */
class ContactUploadResult(var uploadCount:Int?,var nextItem:String?) {
}
