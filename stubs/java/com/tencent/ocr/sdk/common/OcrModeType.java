// Stand-in for Tencent's OCR SDK capture modes (com.tencent.ocr.sdk.common), which the registry does not serve.
package com.tencent.ocr.sdk.common;

public enum OcrModeType {
    OCR_DETECT_MANUAL
}
