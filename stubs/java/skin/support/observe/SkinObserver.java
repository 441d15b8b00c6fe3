// Stand-in for skin-support (skin.support, not served by the registry):
// told when the skin changes.
package skin.support.observe;

public interface SkinObserver {
    void updateSkin(SkinObservable observable, Object o);
}
