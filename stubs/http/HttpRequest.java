// Stand-in: HTTP request, named only by a dead RequestBuilder member.
package http;

import app.work.RequestBuilder;

public class HttpRequest {
    public HttpRequest(RequestBuilder builder) {
    }
}
