/*
 * Marks a function type with six parameter types and result R, adding no members.
 */
package unnamed

interface SixArgFunction<P1, P2, P3, P4, P5, P6, R> : Function<R>
