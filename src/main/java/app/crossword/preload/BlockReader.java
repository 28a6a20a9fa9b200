package app.crossword.preload;

import com.solmevel.crossword_en_quick_crosswords.AssetsDB.Native;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Utility functions for the puzzle block formats.
 * <p>
 * readChunk() reads the requested number of bytes from the asset stream and
 * passes them through Native.process() together with the stream position at
 * which the chunk started.
 */
public abstract class BlockReader {

    /**
     * Charset used to turn every decoded chunk of the asset file into text.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static byte[] readChunk(AssetStream is, int size) throws IOException {
        byte[] b = new byte[size];

        // Captured before reading, because each read advances is.position and Native.process needs
        // the offset where this chunk began.
        int startPos = is.position;

        int pos = 0;
        int n;
        // Reads in pieces of at most 4096 bytes until size bytes have been filled.
        for (int i = 0; i < size; i += n, pos += n) {
            int readAmount = Math.min(4096, size - i);
            n = ((InputStream) is.stream).read(b, pos, readAmount);
            is.position += n;
        }

        Native.process(b, 0, size, startPos);

        return b;
    }
}
