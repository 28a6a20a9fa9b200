// Stand-in: emoji2 metadata loader, named only by GameStateLoader kinds 3+ (dead).
package androidx.emoji2.text;

public interface h_2 {
    void a(j_2 callback);
}
