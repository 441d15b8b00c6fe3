// Stand-in for the Sophix hot-fix SDK's patch status listener (com.taobao.sophix.listener), not served by the registry.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
