// Stand-in: HTTP request, named only by a dead RequestBuilder member.
package http;

import app.work.RequestBuilder;

public class HttpRequest {
    public final RequestBuilder builder;

    public HttpRequest(RequestBuilder builder) {
        this.builder = builder;
    }
}
