/*
 * Runs its queued ServerTasks in order on a background thread, and a failed task does not stop the
 * rest. After each task, onTaskFinished runs on that thread. Then onExecutorError (only on
 * failure) and onExecutorProgress run on the main thread. onExecutorFinished runs on the main
 * thread once every task has ended.
 */
package com.drasato.epoints.other.interfaces;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import com.drasato.epoints.controller.tasks.ServerTask;

public class TaskExecutor extends AsyncTask<Void, TaskResult, Void> {

	private final Context context;
	private final TaskExecutorCallback callback;
	private final List<ServerTask> tasks = new ArrayList<ServerTask>();

	public TaskExecutor(Context context, TaskExecutorCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Add every task before calling execute, since doInBackground iterates this list.
	 */
	public void addTask(ServerTask task) {
		tasks.add(task);
	}

	@Override
	protected Void doInBackground(Void... params) {
		for (ServerTask task : tasks) {
			TaskResult taskResult = task.execute(context);
			callback.onTaskFinished(this, taskResult);
			publishProgress(taskResult);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(TaskResult... taskResults) {
		if (!taskResults[0].isResult()) {
			callback.onExecutorError(taskResults[0]);
		}
		callback.onExecutorProgress(this, taskResults[0]);
	}

	@Override
	protected void onPostExecute(Void result) {
		callback.onExecutorFinished();
	}
}
