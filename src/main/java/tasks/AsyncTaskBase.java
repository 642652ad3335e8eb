package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small AsyncTask replacement: execute() calls onPreExecute on the main thread, doInBackground
 * on a worker thread, then onPostExecute (or onError if doInBackground threw) on the main thread.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void execute() {
        onPreExecute();
        executor.execute(() -> {
            try {
                final Result result = doInBackground(null);
                handler.post(() -> onPostExecute(result));
            } catch (final Exception e) {
                e.printStackTrace();
                handler.post(() -> onError(e));
            }
        });
    }

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params params);

    protected void onPostExecute(Result result) {
    }

    protected void onError(Exception e) {
    }

    protected void publishProgress(Progress progress) {
    }

    protected boolean isCancelled() {
        return false;
    }
}
