// Stand-in: a simple map, named only by a dead RequestBuilder member.
package collection;

import java.util.HashMap;

public class SimpleMap extends HashMap<Object, Object> {
}
