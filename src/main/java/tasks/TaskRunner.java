/*
 * Submits each task to a shared cached thread pool and keeps its Future, so cancel can interrupt
 * the worker. A failing doInBackground only marks the task done and skips onPostExecute.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs a BackgroundTask as AsyncTask did: onPreExecute on the caller's thread, doInBackground on a
 * shared worker thread, then onPostExecute on the main thread unless the task was cancelled.
 */
public class TaskRunner {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static <T> void execute(final BackgroundTask<T> task) {
        task.onPreExecute();
        task.future = executor.submit(() -> {
            final T result;
            try {
                result = task.doInBackground();
            } catch (Exception e) {
                e.printStackTrace();
                task.done = true;
                return;
            }
            handler.post(() -> {
                // Done is set before the cancel check, so a task cancelled late still counts as
                // done and its result is dropped.
                task.done = true;
                if (!task.isCancelled()) {
                    task.onPostExecute(result);
                }
            });
        });
    }

    public abstract static class BackgroundTask<T> {
        private volatile boolean cancelled;
        private volatile boolean done;
        private volatile Future<?> future;

        public void onPreExecute() {
        }

        public abstract T doInBackground();

        public abstract void onPostExecute(T result);

        public boolean isCancelled() {
            return cancelled;
        }

        public boolean isDone() {
            // A cancelled task counts as done at once, even while its worker still runs.
            return done || cancelled;
        }

        public void cancel() {
            cancelled = true;
            Future<?> f = future;
            // Null when cancel comes before submit returns; the flag alone then suppresses
            // onPostExecute.
            if (f != null) {
                f.cancel(true);
            }
        }
    }
}
