// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout, not served by the registry):
// remembers, per list item id, whether its SwipeRevealLayout is open or locked, so recycled
// rows show the right state, and closes the other rows when only one may be open.
package com.chauthai.swipereveallayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ViewBinderHelper {
    private final Map<String, SwipeRevealLayout> mLayouts = new HashMap<>();
    private final Set<String> mOpenIds = new HashSet<>();
    private final Set<String> mLockedIds = new HashSet<>();
    private boolean mOpenOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        mOpenOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, final String id) {
        mLayouts.values().removeAll(Collections.singleton(layout));
        mLayouts.put(id, layout);
        layout.mStateListener = null;
        layout.setLockDrag(mLockedIds.contains(id));
        if (mOpenIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.mStateListener = (l, open) -> {
            if (!open) {
                mOpenIds.remove(id);
                return;
            }
            mOpenIds.add(id);
            if (mOpenOnlyOne) {
                for (Map.Entry<String, SwipeRevealLayout> entry : mLayouts.entrySet()) {
                    if (!Objects.equals(entry.getKey(), id) && entry.getValue().isOpened()) {
                        entry.getValue().close(true);
                    }
                }
            }
        };
    }

    public void lockSwipe(String... ids) {
        for (String id : ids) {
            mLockedIds.add(id);
            SwipeRevealLayout layout = mLayouts.get(id);
            if (layout != null) {
                layout.setLockDrag(true);
            }
        }
    }
}
