// Stand-in for a loaded ad, ready to show; none is ever made here.
package ads;

public final class AdItem {
}
