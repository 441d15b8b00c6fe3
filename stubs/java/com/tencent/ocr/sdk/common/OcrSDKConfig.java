// Stand-in for Tencent's OCR SDK configuration (com.tencent.ocr.sdk.common), which the registry does not serve.
package com.tencent.ocr.sdk.common;

public class OcrSDKConfig {
    private final OcrType ocrType;
    private final OcrModeType modeType;

    private OcrSDKConfig(Builder builder) {
        ocrType = builder.ocrType;
        modeType = builder.modeType;
    }

    /** The credentials are for Tencent's service; none is kept here. */
    public static Builder newBuilder(String secretId, String secretKey, String tempToken) {
        return new Builder();
    }

    public static class Builder {
        private OcrType ocrType;
        private OcrModeType modeType;

        public Builder ocrType(OcrType ocrType) {
            this.ocrType = ocrType;
            return this;
        }

        public Builder setModeType(OcrModeType modeType) {
            this.modeType = modeType;
            return this;
        }

        public OcrSDKConfig build() {
            return new OcrSDKConfig(this);
        }
    }
}
