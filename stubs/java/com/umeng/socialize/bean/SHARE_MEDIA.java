// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean), which the registry does not serve.
// The app picks a constant by the share dialog's choice index (0: WeChat moments, 1: WeChat friends),
// so the order here follows that dialog.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN_CIRCLE,
    WEIXIN
}
