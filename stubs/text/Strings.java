// Stand-in: string helper, named only by a dead RequestBuilder member.
package text;

public final class Strings {
    private Strings() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
