// Stand-in: emoji config, named only by GameStateLoader kinds 3+ (dead).
package app.emoji;

public class EmojiConfig {
    public Object loader;
}
