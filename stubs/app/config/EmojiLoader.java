// Stand-in: emoji font loader, named only by GameStateLoader kinds 3+ (dead).
package app.config;

import android.content.Context;

public class EmojiLoader {
    public Context context;
}
