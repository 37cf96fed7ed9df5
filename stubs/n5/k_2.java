// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package n5;

/**
 * A task as util.CommonUtils reads it: a is its lock, b its listeners, c whether it is complete,
 * e its failure; a() is the result, b() whether it succeeded, e() runs the listeners once complete.
 */
public abstract class k_2 {
    public final Object a = new Object();
    public Listeners b;
    public boolean c;
    public Exception e;

    public abstract Object a();

    public abstract boolean b();

    public abstract void e();

    public interface Listeners {
        void d(e_2 listener);
    }
}
