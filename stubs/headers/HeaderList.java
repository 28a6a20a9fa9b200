// Stand-in: HTTP header list, named only by a dead RequestBuilder member.
package headers;

import java.util.ArrayList;

/** Header names and values, one after the other. */
public class HeaderList extends ArrayList<String> {
    public HeaderList(int capacity) {
        super(capacity * 2);
    }

    public void removeAll(String name) {
        for (int i = 0; i < size(); i += 2) {
            if (name.equalsIgnoreCase(get(i))) {
                remove(i);
                remove(i);
                i -= 2;
            }
        }
    }
}
