/*
 * Builds a new RuntimeComponent on every obtain call from a config and an executor taken from
 * their providers, plus a context read straight from contextProvider.
 */
package unnamed;

public final class RuntimeComponentFactory implements ComponentProvider {
   public final ComponentProvider configProvider;
   public final ComponentProvider executorProvider;
   public final ComponentProvider contextProvider;

   public RuntimeComponentFactory(ComponentProvider configProvider, ComponentProvider executorProvider, ComponentProvider contextProvider) {
      this.configProvider = configProvider;
      this.executorProvider = executorProvider;
      this.contextProvider = contextProvider;
   }

   @Override
   public final Object obtain() {
      // contextProvider must also implement ContextComponent or this cast throws
      // ClassCastException; its obtain is not called here.
      return new RuntimeComponent((ComponentConfig)this.configProvider.obtain(), ((ComponentExecutor)this.executorProvider.obtain()), ((ContextComponent)this.contextProvider).getContext());
   }
}
