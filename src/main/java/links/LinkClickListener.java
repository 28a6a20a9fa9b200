/*
 * Callback contract for link taps, with the tapped address as its only argument.
 */
package links;

/** Receives the address of a link tapped in a text. */
public interface LinkClickListener {
    void onLinkClick(String url);
}
