/*
 * Holds one shared instance of an InstanceFactory that declares no members of its own.
 */
package unnamed;

public final class NoOpFactory implements InstanceFactory {
    public static final NoOpFactory INSTANCE = new NoOpFactory();
}
