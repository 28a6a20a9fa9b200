// Stand-in: HTTP method rules, named only by a dead RequestBuilder member.
package app.work;

public final class HttpMethods {
    private HttpMethods() {
    }

    public static boolean permitsRequestBody(String method) {
        return !(method.equals("GET") || method.equals("HEAD"));
    }
}
