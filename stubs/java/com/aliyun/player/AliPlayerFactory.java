// Stand-in for the Aliyun player SDK (com.aliyun.player), not served. No decoding: the player
// records its source, settings and state and reports them to the listeners as the real one does
// (posted to the main thread): prepare() with a source reports prepared (and, with auto-play,
// starts); without a source it reports an error. Nothing is shown or heard, the duration is
// unknown (0), and no frames, positions or completion are reported.
package com.aliyun.player;

import android.content.Context;

public final class AliPlayerFactory {
    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new PlainPlayer();
    }

    public static AliListPlayer createAliListPlayer(Context context) {
        return new PlainPlayer();
    }
}
