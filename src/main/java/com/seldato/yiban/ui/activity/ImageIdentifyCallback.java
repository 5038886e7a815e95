/*
 * Stores an image-code response on the activity and loads the image it names into the activity's
 * imageCodeButton.
 */
package com.seldato.yiban.ui.activity;

import com.seldato.yiban.common.ObjectConsumer;
import com.seldato.yiban.entity.ImageIdentifyCodeResponse;

class ImageIdentifyCallback extends ObjectConsumer {
	final ForgetPasswordActivity activity;

	ImageIdentifyCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Object value) {
		super.accept(value);
		// The response stays on the activity, where other code holding that activity can read it.
		// Its getObj() value is appended to the userLogo path to form the image URL.
		activity.imageCodeResponse = (ImageIdentifyCodeResponse) value;
		activity.bitmapUtils.display(activity.imageCodeButton,
				"http://www.watch-service.example/userLogo/" + activity.imageCodeResponse.getObj());
	}
}
