package measurement.internal;

/**
 * Hands out the package's one ExecutorProvider.
 */
final class ExecutorProviders {
  private static final ExecutorProvider provider = new ExecutorFactory(new ExecutorProviders());

  static ExecutorProvider get() {
    return provider;
  }
}
