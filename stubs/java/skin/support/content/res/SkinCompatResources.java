// Stand-in for skin-support (skin.support, not served by the registry):
// resources of the current skin, which is always the app's own.
package skin.support.content.res;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
