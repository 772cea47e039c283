/*
 * Makes executor services from a thread factory and a thread count.
 */
package measurement.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

interface ExecutorProvider {
  ExecutorService newExecutor(ThreadFactory threadFactory, int threadCount);
}
