/*
 * Creates a new Session on every get call from the dependency supplied by dependencyProvider and
 * the config from configProvider, which must also be a SessionConfigModule for the cast to
 * succeed.
 */
package unnamed;

public final class SessionProvider implements LazyFactory {
   public final DependencyProvider dependencyProvider;
   public final DependencyProvider configProvider;

   public SessionProvider(DependencyProvider dependencyProvider, DependencyProvider configProvider) {
      this.dependencyProvider = dependencyProvider;
      this.configProvider = configProvider;
   }

   @Override
   public final Object get() {
      return new Session((SessionDependency)this.dependencyProvider.provide(), ((SessionConfigModule)this.configProvider).provideConfig());
   }
}
