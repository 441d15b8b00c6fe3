// Stand-in for skin-support (skin.support, not served by the registry):
// the skin manager. Only the app's own (default) skin exists: no external skin is ever loaded.
package skin.support;

import skin.support.observe.SkinObservable;

public class SkinCompatManager extends SkinObservable {
    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }
}
