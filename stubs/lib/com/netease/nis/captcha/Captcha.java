// Stand-in for the NetEase captcha SDK (not served by any registry here): a plain stand-in for a verification
// service that takes its settings; it never shows a challenge or calls its listener.
package com.netease.nis.captcha;

import android.content.Context;

public class Captcha {
    public Captcha(Context context) {
    }

    public void setCaptchaId(String captchaId) {
    }

    public void setDebug(boolean debug) {
    }

    public void setTimeout(long timeout) {
    }

    public void setCaListener(CaptchaListener listener) {
    }
}
