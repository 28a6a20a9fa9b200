// Stand-in: emoji2 load callback, named only by GameStateLoader kinds 3+ (dead).
package androidx.emoji2.text;

import app.work.ResultCallback;

import java.util.concurrent.ThreadPoolExecutor;

public class j_2 {
    public j_2(ResultCallback callback, ThreadPoolExecutor executor) {
    }
}
