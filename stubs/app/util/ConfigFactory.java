// Stand-in: emoji config factory, named only by GameStateLoader kinds 3+ (dead).
package app.util;

import android.content.Context;

import app.emoji.EmojiConfig;

public final class ConfigFactory {
    private ConfigFactory() {
    }

    /** No emoji font provider in this build. */
    public static EmojiConfig create(Context context) {
        return null;
    }
}
