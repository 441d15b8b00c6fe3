// Stand-in for skin-support (skin.support, not served by the registry):
// keeps the observers of the skin and tells them when it changes.
package skin.support.observe;

import java.util.ArrayList;
import java.util.List;

public class SkinObservable {
    private final List<SkinObserver> mObservers = new ArrayList<>();

    public synchronized void addObserver(SkinObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public synchronized void deleteObserver(SkinObserver observer) {
        mObservers.remove(observer);
    }

    public void notifyUpdateSkin(Object arg) {
        List<SkinObserver> observers;
        synchronized (this) {
            observers = new ArrayList<>(mObservers);
        }
        for (SkinObserver observer : observers) {
            observer.updateSkin(this, arg);
        }
    }
}
