/*
 * Sets up the Sophix hot-patch manager at start-up, before the real application runs.
 * attachBaseContext reads the installed version name and passes it, with debug and logging
 * settings, to SophixManager. It also registers a callback that records patch versions in the
 * default SharedPreferences. The nested stub's annotation names BaseApplication as the application
 * class to hand over to.
 */
package com.zaldero.app.base.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;

public class SophixStubApplication  extends SophixApplication {
    @Override
    protected void attachBaseContext(final Context context) {
        super.attachBaseContext(context);

        // 初始化SDK
        // 获取当前版本名称
        String version = "0.0.0";
        // If the package lookup throws, the version stays "0.0.0" and is still passed on.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }


        SophixManager.getInstance().setContext(this)
                .setAppVersion(version)
                .setSecretMetaData(null, null, null)
                .setEnableDebug((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .setEnableFullLog()
                .setPatchLoadStatusStub((mode, code, info, handlePatchVersion) -> {
                    // Runs on every load callback, so sophixPatchVersion holds the last reported
                    // patch version whatever the outcome, while sophixPatchCurrentVersion changes
                    // only when code is 1.
                    PreferenceManager.getDefaultSharedPreferences(context)
                            .edit().putInt("sophixPatchVersion", handlePatchVersion)
                            .apply();

                    // 状态码 1：补丁加载成功
                    if (code == 1) {
                        PreferenceManager.getDefaultSharedPreferences(context)
                                .edit().putInt("sophixPatchCurrentVersion", handlePatchVersion)
                                .apply();
                    }
                }).initialize();

    }

    @SophixEntry(BaseApplication.class)
    static class RealApplicationStub{
    }

}
