/*
 * Holds one of several record kinds, with kind telling which: a line-indexed text block (0), an
 * index holder that loads tables from an asset (1), a block of byte-coded strings (2), a font
 * request (3), or an empty entry (4). The index holder's AssetDataSource keeps text entries in
 * bytes and string blocks in source, and each entry keeps that holder in table. buildPuzzle on a
 * text entry finds its string block, unpacks one line into clues, answers and placements, pads and
 * shuffles each answer's letters, then sorts the answers. link() instead pairs an entry with text
 * entries whose keys match its key and text.
 */
package app.crossword.preload;

import android.content.res.AssetManager;
import android.util.Base64;
import android.util.Log;

import catalog.OtherAppsData;
import settings.AppSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

public final class PuzzleEntry {
	public static PuzzleEntry levelImages = null;
	public final int kind;
	public Object data;
	public Object offsets;
	public Object key;
	public Object text;
	public Object table;

	public PuzzleEntry() {
		kind = 4;
	}

	public PuzzleEntry(String key, AssetDataSource table, int count, String text) {
		data = null;
		kind = 0;
		this.key = key;
		this.table = table;
		this.text = text;
		// offsets[k] is the start of line k, for k from 0 to count, and offsets[0] stays 0. For
		// example, "ab\ncd\n" with count 2 gives 0, 3, 6.
		offsets = new int[count + 1];
		int start = 0;
		while (start < count) {
			int[] lineOffsets = (int[]) offsets;
			lineOffsets[start + 1] = text.indexOf("\n", lineOffsets[start]) + 1;
			start = start + 1;
		}
	}

	public PuzzleEntry(String key, int maxLength, byte[] lengths, byte[] records, char[] table) {
		kind = 2;
		this.key = key;
		text = records;
		this.table = table;
		int len = lengths.length;
		this.data = new char[maxLength];
		// offsets is a running sum of the unsigned length bytes: lengths 3, 5, 2 give 0, 3, 8, 10.
		// maxLength must be at least the longest string, since decodeString writes into the data
		// buffer of that size.
		offsets = new int[len + 1];
		((int[]) offsets)[0] = 0;
		int i = 0;
		while (i < len) {
			int[] recordOffsets = (int[]) offsets;
			recordOffsets[i + 1] = recordOffsets[i] + (lengths[i] & 0xff);
			i++;
		}
	}

	public PuzzleEntry(String s, String s1, String s2, List certificates) {
		kind = 3;
		// A null key, text or certificate list throws NullPointerException. offsets receives the
		// joined "key-text-table" string.
		if ((key = s) == null) {
			throw null;
		}
		if ((text = s1) == null) {
			throw null;
		}
		table = s2;
		data = certificates;
		if (certificates == null) {
			throw null;
		} else {
			offsets = new StringBuilder(s).append("-").append(s1).append("-").append(s2).toString();
		}
	}

	@Override
	public String toString() {
		// Only kind 3 gets a custom form, with each certificate list printed as bracketed base64
		// strings.
		if (kind == 3) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder
					.append("FontRequest {mProviderAuthority: " + key
							+ ", mProviderPackage: " + text
							+ ", mQuery: " + table
							+ ", mCertificates:");
			int i = 0;
			while (i < ((List) data).size()) {
				stringBuilder.append(" [");
				List<byte[]> set = (List) ((List) data).get(i);
				int j = 0;
				while (j < set.size()) {
					stringBuilder.append(" \"");
					stringBuilder.append(Base64.encodeToString(set.get(j), Base64.DEFAULT));
					stringBuilder.append("\"");
					j++;
				}
				stringBuilder.append(" ]");
				i++;
			}
			stringBuilder
					.append("}")
					.append("mCertificatesArray: 0");
			return stringBuilder.toString();
		}
		return super.toString();
	}

	/**
	 * Index holder with room for 20 entries of each kind; only keys in wantedKeys are loaded. If
	 * the asset cannot be read, the error is logged and the tables stay empty.
	 */
	public PuzzleEntry(AssetManager manager, String fileName, String key, String text, TreeSet<String> wantedKeys) {
		kind = 1;
		data = null;
		offsets = null;
		this.key = key;
		this.text = text;
		// loadIndex counts stored entries in the holder's offset (text entries) and remaining
		// (string blocks). link and buildPuzzle use these counts as table lengths.
		AssetDataSource index = (AssetDataSource) (table = new AssetDataSource());
		index.offset = 0;
		index.remaining = 0;
		index.bytes = new PuzzleEntry[20];
		index.source = new PuzzleEntry[20];
		try {
			index.loadIndex(new AssetStream(manager.open(fileName)), wantedKeys);
		} catch (IOException ex) {
			Log.e("Preloader", "shades.bin not opening");
		}
	}

	/**
	 * String n spans offsets[n] to offsets[n+1]. Each byte is read unsigned and mapped through the
	 * char table into the shared buffer. For example, bytes 0, 2 with table 'a', 'b', 'c' give
	 * "ac".
	 */
	public String decodeString(int offset) {
		int i;
		i = offset;
		offset = i + 1;
		i = ((int[]) offsets)[i];
		int end = ((int[]) offsets)[offset];

		int outIdx = 0;
		int size = end - i;

		while (i < end) {
			int b = ((byte[]) text)[i] & 255;
			((char[]) data)[outIdx] = ((char[]) table)[b];
			i++;
			outIdx++;
		}

		return new String((char[]) data, 0, size);
	}

	public Puzzle buildPuzzle(int idx) {
		// Lazily find the entry that holds the clues and answers.
		if (data == null) {
			// The block key is the part after the first underscore, so "L_Q7" looks for "Q7". With
			// no underscore, indexOf returns -1 and the whole key is used.
			String id = ((String) key).substring(((String) key).indexOf("_") + 1);
			for (int k = 0; k < ((AssetDataSource) table).remaining; k++) {
				if (id.equals(((PuzzleEntry[]) ((AssetDataSource) table).source)[k].key)) {
					data = ((PuzzleEntry[]) ((AssetDataSource) table).source)[k];
					break;
				}
			}
		}

		// Line idx, without its trailing newline.
		String puzzleString = ((String) text).substring(((int[]) offsets)[idx], ((int[]) offsets)[idx + 1] - 1);

		ArrayList<int[]> puzzleTable = new ArrayList<int[]>();
		// Each answer uses five characters, each taken as a base-85 digit after subtracting 41.
		// The first three give a string-pair number, and the last two a value whose bits give x
		// (bit 5 and up), y (bits 1 to 4) and direction (bit 0). For example, 70 gives x 2, y 3,
		// direction 0.
		for (int i = 0; i < puzzleString.length(); i += 5) {
			int[] packed = new int[4];
			int bits = 0;
			bits += puzzleString.charAt(i) - 41;
			bits += (puzzleString.charAt(i + 1) - 41) * 85;
			bits += (puzzleString.charAt(i + 2) - 41) * 7225;
			int extra = 0;
			extra += puzzleString.charAt(i + 3) - 41;
			extra += (puzzleString.charAt(i + 4) - 41) * 85;
			packed[0] = bits;
			packed[1] = extra >> 5;
			packed[2] = (extra & 0x1f) >> 1;
			packed[3] = extra & 0x1;
			puzzleTable.add(packed);
		}

		int numAnswers = puzzleTable.size();
		Puzzle puz = new Puzzle();
		puz.hasEightLetter = false;
		puz.width = 0;
		puz.height = 0;
		puz.answers = new char[numAnswers][];
		puz.clues = new String[numAnswers];
		puz.placements = new Placement[numAnswers];
		puz.grid = new char[numAnswers][14];
		puz.order = new int[numAnswers];
		puz.random = new Random();

		for (int i = 0; i < puzzleTable.size(); i++) {
			int[] packed = puzzleTable.get(i);
			// String pair n keeps its answer at 2n and its clue at 2n+1.
			puz.clues[i] = ((PuzzleEntry) data).decodeString(packed[0] * 2 + 1);
			puz.answers[i] = ((PuzzleEntry) data).decodeString(packed[0] * 2).toUpperCase().toCharArray();
			Placement pl = new Placement();
			pl.startX = packed[1];
			pl.startY = packed[2];
			int last = puz.answers[i].length - 1;
			// Direction 1 runs along x and direction 0 along y. A five-letter answer at (2,3) with
			// direction 0 ends at (2,7).
			pl.endX = last * packed[3] + packed[1];
			pl.endY = (1 - packed[3]) * last + packed[2];
			puz.placements[i] = pl;
		}

		for (Placement pl : puz.placements) {
			puz.height = Math.max(puz.height, pl.endY);
			puz.width = Math.max(puz.width, pl.endX);
		}

		// Coordinates start at 0, so each size is the largest end coordinate plus one.
		puz.height++;
		puz.width++;


		// The seed depends only on the answer count and each answer's first letter. The same
		// puzzle therefore always gets the same padding and shuffle.
		long seed = puz.answers.length;
		for (char[] answer : puz.answers) {
			seed = seed * 16127 + Character.getNumericValue(answer[0]);
		}
		Random rnd = puz.random;
		rnd.setSeed(seed);
		for (int i = 0; i < puz.answers.length; i++) {
			char[] chars = puz.grid[i];
			char[] word = puz.answers[i];
			for (int a = 0; a < word.length; a++) {
				chars[a] = word[a];
			}
			// Rows hold 14 chars, so answers must be at most 14 letters. The spare cells are
			// filled with letters drawn from the first 26 of OtherAppsData.alphabet.
			for (int a = word.length; a < chars.length; a++) {
				chars[a] = OtherAppsData.alphabet[Math.abs(rnd.nextInt()) % 26];
			}
			// Each position from 1 up is swapped with a random lower index.
			for (int a = 1; a < chars.length; a++) {
				int swap = Math.abs(rnd.nextInt()) % a;
				char save = chars[a];
				chars[a] = chars[swap];
				chars[swap] = save;
			}
			// For each position with a positive letterPenalty, up to three random partners are
			// tried. A swap is kept, and the search for that position stops, only if the pair's
			// combined penalty drops; otherwise the swap is undone.
			for (int a = 0; a < chars.length; a++) {
				int cost = AppSettings.letterPenalty(chars, a);
				if (cost <= 0) {
					continue;
				}
				for (int r = 0; r < 3; r++) {
					int swap = rnd.nextInt(chars.length);
					if (a == swap) {
						continue;
					}
					int newCost = cost + AppSettings.letterPenalty(chars, swap);
					char save = chars[a];
					chars[a] = chars[swap];
					chars[swap] = save;
					int costAfter = AppSettings.letterPenalty(chars, a) + AppSettings.letterPenalty(chars, swap);
					if (newCost <= costAfter) {
						save = chars[a];
						chars[a] = chars[swap];
						chars[swap] = save;
					} else {
						break;
					}
				}
			}
			if (word.length == 8) {
				puz.hasEightLetter = true;
			}
		}

		// Get a global sort order for the answers.
		for (int x = 0; x < puz.order.length; x++) {
			puz.order[x] = x;
		}
		// Insertion sort over the answer indices using the rule below. Equal pairs are never
		// swapped, so the sort is stable.
		for (int x = 1; x < puz.order.length; x++) {
			int y = x - 1;
			while (y >= 0) {
				int a = puz.order[y];
				int b = puz.order[y + 1];
				int or1 = puz.placements[a].orientation();
				int or2 = puz.placements[b].orientation();
				// If same orientation, order by the coordinate that stays fixed along
				// the word, then by the other one.  Otherwise orientation 0 comes first.
				boolean swap;
				if (or1 != or2) {
					swap = or1 > or2;
				} else if (or1 == 0) {
					Placement p1 = puz.placements[a];
					Placement p2 = puz.placements[b];
					if (p1.startX != p2.startX) {
						swap = p1.startX > p2.startX;
					} else {
						swap = p1.startY > p2.startY;
					}
				} else {
					Placement p1 = puz.placements[a];
					Placement p2 = puz.placements[b];
					if (p1.startY != p2.startY) {
						swap = p1.startY > p2.startY;
					} else {
						swap = p1.startX > p2.startX;
					}
				}

				if (swap) {
					puz.order[y + 1] = a;
					puz.order[y] = b;
					y--;
				} else {
					break;
				}
			}
		}

		return puz;
	}

	// Finds the entries whose keys match this entry's key and text.
	public void link() {
		// Runs only while data is null, so a successful link is not repeated. Only the first
		// index.offset slots are searched, and data or offsets stays null when nothing matches.
		if (this.data == null) {
			AssetDataSource index = (AssetDataSource) this.table;
			PuzzleEntry[] linkTable = (PuzzleEntry[]) index.bytes;
			PuzzleEntry found = null;
			int n = 0;
			while (n < index.offset) {
				if (((String) this.key).equals(linkTable[n].key)) {
					found = linkTable[n];
					break;
				}
				n++;
			}
			data = found;
			PuzzleEntry other = null;
			for (int i = 0; i < index.offset; i++) {
				if (((String) text).equals(linkTable[i].key)) {
					other = linkTable[i];
					break;
				}
			}
			offsets = other;
		}
	}
}
