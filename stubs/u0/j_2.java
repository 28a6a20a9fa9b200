// Stand-in: WorkManager generational id, named only by GameStateLoader kinds 3+ (dead).
package u0;

public class j_2 {
    public String a;
}
