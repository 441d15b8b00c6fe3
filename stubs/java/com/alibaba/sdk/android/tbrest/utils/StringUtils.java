// Stand-in for the tbrest StringUtils (com.alibaba.sdk.android.tbrest.utils), which the registry does not serve.
package com.alibaba.sdk.android.tbrest.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
