/*
 * Wraps a stream, kept as an Object, together with a running int offset that starts at zero;
 * callers advance position themselves after each read or skip.
 */
package app.crossword.preload;

import java.io.InputStream;

/**
 * An asset stream with the count of bytes read or skipped so far, which BlockReader hands to
 * Native.process as each chunk's start offset.
 */
public final class AssetStream {
    public Object stream;
    public int position;

    public AssetStream(InputStream stream) {
        this.stream = stream;
        this.position = 0;
    }
}
