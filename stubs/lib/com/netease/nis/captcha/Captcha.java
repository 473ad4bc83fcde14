// Stand-in for the NetEase captcha SDK (not served by any registry here): a plain stand-in for a verification
// service that only keeps its settings; it never shows a challenge or calls its listener.
package com.netease.nis.captcha;

import android.content.Context;

public class Captcha {
    private final Context context;
    private String captchaId;
    private boolean debug;
    private long timeout;
    private CaptchaListener listener;

    public Captcha(Context context) {
        this.context = context;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setCaListener(CaptchaListener listener) {
        this.listener = listener;
    }
}
