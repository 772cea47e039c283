package taskexecutor;

/**
 * The caller's executor for background work, handed in with the Context.
 */
public interface TaskExecutor {
}
