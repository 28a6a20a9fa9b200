// Stand-in for the native puzzle reader. The shipped puzzle data is plain, so process() leaves the
// bytes as they are.
package com.solmevel.crossword_en_quick_crosswords.AssetsDB;

public final class Native {
    private Native() {
    }

    // Chunk b[off, off + len) was read at stream offset pos; plain data needs no change.
    public static void process(byte[] b, int off, int len, int pos) {
    }
}
