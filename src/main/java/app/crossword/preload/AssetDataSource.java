/*
 * Serves one of several roles depending on the constructor, using the four untyped fields: a byte
 * array read in ranges, a fixed-size circular queue, a pair of entry tables filled by loadIndex(),
 * a pending typeface for a weakly held text view, or values forwarded by sendLog(). For range
 * reads, e() must run before d(), because d() copies from the offset and remaining that e() sets.
 * In the queue role, offset is the head slot and remaining the number of queued items, and peek(),
 * poll() and reset() share them.
 */
package app.crossword.preload;

import tasks.CallbackRunnable;

import views.ViewRegistry;
import views.ViewStatus;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.internal.ads.J4;
import com.google.android.gms.internal.ads.Oe;
import com.google.android.gms.internal.ads.P1_2;
import com.google.android.gms.internal.ads.XG;
import com.google.android.gms.internal.ads.nu;
import com.google.android.gms.internal.ads.q0_2;
import com.google.android.gms.internal.ads.s5;
import com.google.android.gms.internal.ads.t5;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.WeakHashMap;

import widget.TextStyleState;
import widget.TypefaceFactory;
import widget.TypefaceTask;

final public class AssetDataSource implements s5 {
	public Object bytes;
	public int remaining;
	public int offset;
	public Object source;

	public AssetDataSource(int lengthBytes, ArrayList dataOffsets, int length, P1_2 readOffset) {
		offset = lengthBytes;
		bytes = dataOffsets;
		remaining = length;
		source = readOffset;
	}

	public AssetDataSource(nu size, byte[] byteOffsets) {
		source = size;
		bytes = byteOffsets;
	}

	/**
	 * Builds an empty queue with size slots, a J4 array when d is 3 and a q0_2 array otherwise;
	 * offset keeps its default 0, so the first poll() reads slot 0.
	 */
	public AssetDataSource(int size, int d) {
		switch (d) {
			case 3:
				source = new J4[size];
				remaining = 0;
				break;
			default:
				source = new q0_2[size];
				remaining = 0;
		}
	}

	public AssetDataSource(byte[] data) {
		XG.M(data.length > 0);
		bytes = data;
	}

	public AssetDataSource() {
	}

	/**
	 * Both size fields are little-endian 16-bit values: bytes 0 and 1 give the alphabet size and
	 * bytes 2 and 3 the index size. For example, 0x1A, 0x00 gives 26. The shift binds tighter than
	 * the XOR, and the parts do not overlap, so XOR acts as OR.
	 */
	public void loadIndex(AssetStream is, TreeSet<String> wantedKeys) throws IOException {
		byte[] header = BlockReader.readChunk(is, 4);
		int alphabetSize = (header[0] & 0xff) ^ (header[1] & 0xff) << 8;
		int indexSize = (header[3] & 0xff) << 8 ^ (header[2] & 0xff);
		char[] alphabet = new String(BlockReader.readChunk(is, alphabetSize), BlockReader.UTF_8).toCharArray();
		String[] index = new String(BlockReader.readChunk(is, indexSize), BlockReader.UTF_8).split("#");
		// Index entries come as triples of key, block size in bytes and count. Blocks follow in
		// index order, so a block that is not wanted is skipped to reach the next one.
		for (int i = 0; i < index.length; i += 3) {
			String key = index[i];
			int size = Integer.parseInt(index[i + 1]);
			int length = Integer.parseInt(index[i + 2]);
			if (wantedKeys.contains(key)) {
				if (key.startsWith("Q")) {
					int idx = remaining++;
					byte[] chunk = BlockReader.readChunk(is, 6);
					int blockLength = (chunk[1] & 0xff) << 8 ^ (chunk[0] & 0xff);
					// Three little-endian bytes, with chunk[2] low, chunk[3] middle and chunk[4]
					// high. For example, 0x10, 0x27, 0x00 gives 10000.
					int dataBankLength = (chunk[3] & 0xff) << 8 ^ (chunk[2] & 0xff) ^ (chunk[4] & 0xff) << 16;
					int maxLength = chunk[5] & 0xff;
					byte[] lengths = BlockReader.readChunk(is, blockLength);
					byte[] data = BlockReader.readChunk(is, dataBankLength);
					((PuzzleEntry[]) (this.source))[idx] = new PuzzleEntry(key, maxLength, lengths, data, alphabet);
				}
				// Keys starting with L become text entries in bytes, counted by offset. Their
				// count field is used as the line count.
				if (key.startsWith("L")) {
					int idx = offset++;
					((PuzzleEntry[]) (bytes))[idx] = new PuzzleEntry(key, this, length, new String(BlockReader.readChunk(is, size), BlockReader.UTF_8));
				}
			} else {
				// skip() may move fewer bytes than asked, so it loops. position must stay equal to
				// the real stream position, because readChunk passes the chunk start position to
				// Native.process.
				while (size > 0) {
					int n = (int) ((InputStream) is.stream).skip(size);
					is.position += n;
					size -= n;
				}
			}
		}
	}

	/**
	 * Posts a CallbackRunnable built from this object and 0 to the main looper, so it runs on the
	 * UI thread.
	 */
	public void notifyOnMainThread() {
		(new Handler(Looper.getMainLooper())).post(new CallbackRunnable(this, 0));
	}

	public void applyTypeface(Typeface typeface) {
		// On API 28 and above, offset holds a weight (-1 leaves the typeface unchanged) and bit 1
		// of remaining marks italic.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			int weight = this.offset;
			if (weight != -1) {
				boolean italic = (this.remaining & 2) != 0;
				typeface = TypefaceFactory.create(typeface, weight, italic);
			}
		}
		TextStyleState waitToDrawState = (TextStyleState) this.source;
		// The typeface is applied only while the state is still pending. The view is held weakly
		// and may already be gone. An attached view gets the change posted to it, while a detached
		// view gets it set at once.
		if (waitToDrawState.pending) {
			waitToDrawState.typeface = typeface;
			TextView textView = (TextView) ((WeakReference) this.bytes).get();
			if (textView != null) {
				WeakHashMap views = ViewRegistry.views;
				if (ViewStatus.isAttached(textView)) {
					int style = waitToDrawState.style;
					textView.post(new TypefaceTask(style, 0, textView, typeface));
				} else {
					textView.setTypeface(typeface, waitToDrawState.style);
				}
			}
		}
	}

	public synchronized Object peek() {
		// Returns null for an empty queue, so poll's check is not reached.
		return this.remaining == 0 ? null : this.poll();
	}

	public Object poll() {
		Oe.Y(this.remaining > 0);
		Object[] items = (Object[]) this.source;
		int head = this.offset;
		// The slot is nulled so the array no longer holds the item. The head wraps around: with 4
		// slots and head 3, the next head is 0.
		Object result = items[head];
		items[head] = null;
		this.offset = (head + 1) % items.length;
		this.remaining--;
		return result;
	}

	@Override
	public int d(byte[] data, int offset, int length) {
		// Returns 0 for a zero-length request and -1 once the range set by e() is used up. With 5
		// bytes remaining and a request for 8, it copies 5, and the next call returns -1.
		if (length == 0) {
			return 0;
		} else if (this.remaining == 0) {
			return -1;
		} else {
			int bytesToRead = Math.min(length, this.remaining);
			System.arraycopy(this.bytes, this.offset, data, offset, bytesToRead);
			this.offset += bytesToRead;
			this.remaining -= bytesToRead;
			return bytesToRead;
		}
	}

	@Override
	public long e(t5 dataSpec) {
		this.source = dataSpec.a;
		int readPosition = (int) dataSpec.c;
		this.offset = readPosition;
		int dataLength = ((byte[]) this.bytes).length;
		long bytesRemaining = dataSpec.d;
		if (bytesRemaining == -1) {
			bytesRemaining = dataLength - dataSpec.c;
		}
		this.remaining = (int) bytesRemaining;
		if (this.remaining > 0 && readPosition + this.remaining <= dataLength) {
			return this.remaining;
		} else {
			String message = "Unsatisfiable range: [" + readPosition + ", " + dataSpec.d + "], length: " + dataLength;
			throw sneakyThrow(new IOException(message));
		}
	}

	@Override
	public Uri zzc() {
		// Returns the dataSpec.a stored by e(), or null after zzd().
		return (Uri) this.source;
	}

	@Override
	public void zzd() {
		this.source = null;
	}

	public synchronized void sendLog() {
		try {
			// Acts only when the flag b on source is set. It forwards bytes, offset and remaining
			// to source.a in that order, then calls q0 and zzf on it.
			if (((nu) this.source).b) {
				nu source = (nu) this.source;
				source.a.G0((byte[]) this.bytes);
				((nu) this.source).a.G(this.offset);
				((nu) this.source).a.b(this.remaining);
				((nu) this.source).a.q0();
				((nu) this.source).a.zzf();
			}
		} catch (Exception e) {
			// Only RemoteException is logged; anything else propagates.
			if (!(e instanceof RemoteException)) {
				throw sneakyThrow(e);
			}
			Log.d("GASS", "Clearcut log failed", e);
		}
	}

	/**
	 * Empties the queue: the head and the count go back to 0 and every slot is nulled, while the
	 * array length is kept.
	 */
	public synchronized void reset() {
		this.offset = 0;
		this.remaining = 0;
		Arrays.fill((Object[]) this.source, null);
	}

	// Throws the given exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
