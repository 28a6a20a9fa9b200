// Stand-in: Room cursor helper (and request body type), named only by a dead RequestBuilder member.
package core;

import android.database.Cursor;

public class CursorUtil {
    public static int getColumnIndex(Cursor cursor, String name) {
        // A missing column throws IllegalArgumentException here, while Room's
        // CursorUtil.getColumnIndex returns -1.
        return cursor.getColumnIndexOrThrow(name);
    }
}
