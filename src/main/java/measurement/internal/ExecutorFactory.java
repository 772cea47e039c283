/*
 * Builds the executor that runs measurement tasks. It has one worker thread over an unbounded
 * LinkedBlockingQueue, so tasks run one at a time in submission order.
 */
package measurement.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ExecutorFactory implements ExecutorProvider {
  @Override
  public final ExecutorService newExecutor(ThreadFactory threadFactory, int threadCount) {
    return createExecutor(1, threadFactory, 1);
  }

  public static final ExecutorService createExecutor(int i, ThreadFactory threadFactory, int k) {
    // Single worker thread that is released after 60 seconds of idleness
    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
    // The single core thread may end after 60 idle seconds; the next submission starts a new one
    // from the factory.
    threadPoolExecutor.allowCoreThreadTimeOut(true);
    // The wrapper hides the ThreadPoolExecutor, so callers cannot cast it back and change its pool
    // settings.
    return Executors.unconfigurableExecutorService(threadPoolExecutor);
  }

  ExecutorFactory(ExecutorProviders providers) {}
}
