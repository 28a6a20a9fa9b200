// Stand-in: a data source type, named only by a dead DelegatingHandler member.
package game;

public interface Source {
}
