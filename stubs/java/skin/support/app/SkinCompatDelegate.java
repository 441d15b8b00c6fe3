// Stand-in for skin-support (skin.support, not served by the registry):
// the layout inflater factory an activity installs for skinning. It creates views as AppCompat
// would (the app's activity installs it in place of AppCompat's factory); as only the app's own
// skin exists, applying the skin changes nothing.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterFactory;

@SuppressWarnings("deprecation")
public class SkinCompatDelegate implements LayoutInflaterFactory {
    private final Context mContext;

    private SkinCompatDelegate(Context context) {
        mContext = context;
    }

    public static SkinCompatDelegate create(Context context) {
        return new SkinCompatDelegate(context);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (mContext instanceof AppCompatActivity) {
            return ((AppCompatActivity) mContext).getDelegate().createView(parent, name, context, attrs);
        }
        return null;
    }

    /** Re-applies the skin to the views made here; with only the default skin there is nothing to change. */
    public void applySkin() {
    }
}
