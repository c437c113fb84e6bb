/*
 * Receives TaskExecutor events. onTaskFinished runs on the background thread; the other three run
 * on the main thread.
 */
package com.drasato.epoints.other.interfaces;

public interface TaskExecutorCallback {

	void onExecutorError(TaskResult taskResult);

	void onExecutorFinished();

	void onTaskFinished(TaskExecutor taskExecutor, TaskResult taskResult);

	void onExecutorProgress(TaskExecutor taskExecutor, TaskResult taskResult);
}
