/*
 * Declares an interface with no members, which b_2 implements.
 */
package c.y.x.t.s;

public interface TaskExecutor {
}
