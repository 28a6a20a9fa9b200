// Stand-in: HTTP URL, named only by a dead RequestBuilder member.
package http;

public class Url {
}
