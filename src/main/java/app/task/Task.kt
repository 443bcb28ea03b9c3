package app.task

/**
 * A task that a [TaskLoop] queues and runs.
 */
abstract class Task<T> : Runnable
