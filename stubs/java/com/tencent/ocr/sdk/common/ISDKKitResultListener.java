// Stand-in for Tencent's OCR SDK result listener (com.tencent.ocr.sdk.common), which the registry does not serve.
package com.tencent.ocr.sdk.common;

public interface ISDKKitResultListener {
    void onProcessSucceed(String result, String image, String requestId);

    void onProcessFailed(String errorCode, String message, String requestId);
}
