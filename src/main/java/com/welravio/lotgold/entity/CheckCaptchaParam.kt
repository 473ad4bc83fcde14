package com.welravio.lotgold.entity

/**
 * 验证码
 **/

data class CheckCaptchaParam(var captchaId: String?)
