// Stand-in for Tencent's OCR SDK entry point (com.tencent.ocr.sdk.common), which the registry does not serve.
// The recognition service cannot be had here: every OCR run reports failure.
package com.tencent.ocr.sdk.common;

import android.app.Activity;
import android.content.Context;

public class OcrSDKKit {
    public static final String ERROR_UNAVAILABLE = "OcrSdk.ServiceUnavailable";

    private static final OcrSDKKit INSTANCE = new OcrSDKKit();

    private OcrSDKConfig mConfig;

    public static OcrSDKKit getInstance() {
        return INSTANCE;
    }

    public void initWithConfig(Context context, OcrSDKConfig config) {
        mConfig = config;
    }

    /** customConfigUi: the capture screen's look; the app passes null. */
    public void startProcessOcr(Activity activity, OcrType ocrType, Object customConfigUi,
                                ISDKKitResultListener listener) {
        listener.onProcessFailed(ERROR_UNAVAILABLE, "OCR service unavailable", null);
    }

    public void release() {
        mConfig = null;
    }
}
