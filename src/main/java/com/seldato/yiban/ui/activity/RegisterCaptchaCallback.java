/*
 * Receives the registration image captcha reply, keeps it on the activity, and loads the captcha
 * picture into the code button from a fixed base URL followed by the reply's object value.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.entity.ImageIdentifyCodeResponse;

class RegisterCaptchaCallback extends ObjectConsumer {
    final RegisterActivity activity;

    RegisterCaptchaCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        super.accept(o);
        activity.imageIdentifyCode = (ImageIdentifyCodeResponse) o;
        activity.bitmapUtils.display(activity.imageCodeBtn, "http://www.watch-service.example/userLogo/"
                + activity.imageIdentifyCode.getObj());
    }
}
