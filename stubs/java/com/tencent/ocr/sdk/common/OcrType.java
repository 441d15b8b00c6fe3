// Stand-in for Tencent's OCR SDK recognition types (com.tencent.ocr.sdk.common), which the registry does not serve.
package com.tencent.ocr.sdk.common;

public enum OcrType {
    IDCardOCR_FRONT
}
