// Stand-in for the NetEase captcha SDK (not served by any registry here): the callbacks of a verification
// service.
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onReady(boolean ready);

    void onValidate(String result, String validate, String message);

    void closeWindow();

    void onError(String code);

    void onCancel();
}
