// Stand-in: emoji2 font loader, named only by GameStateLoader kinds 3+ (dead).
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public class n_2 {
    public final Object d_2 = new Object();
    public Executor f;
}
