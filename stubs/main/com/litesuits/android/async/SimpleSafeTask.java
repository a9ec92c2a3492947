/*
 * Small working replacement for the litesuits SimpleSafeTask (not served by Maven Central): an
 * android.os.AsyncTask that catches what the background work throws and hands the result or the
 * exception to onPostExecuteSafely on the main thread.
 */
package com.litesuits.android.async;

import android.os.AsyncTask;

public abstract class SimpleSafeTask<T> extends AsyncTask<Object, Object, T> {

	private Exception exception;

	protected abstract T doInBackgroundSafely() throws Exception;

	protected void onPostExecuteSafely(T result, Exception e) throws Exception {
	}

	protected void onProgressUpdateSafely(Object... values) throws Exception {
	}

	@Override
	protected final T doInBackground(Object... params) {
		try {
			return doInBackgroundSafely();
		} catch (Exception e) {
			exception = e;
			return null;
		}
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		try {
			onProgressUpdateSafely(values);
		} catch (Exception e) {
			android.util.Log.e("SimpleSafeTask", "onProgressUpdateSafely", e);
		}
	}

	@Override
	protected final void onPostExecute(T result) {
		try {
			onPostExecuteSafely(result, exception);
		} catch (Exception e) {
			android.util.Log.e("SimpleSafeTask", "onPostExecuteSafely", e);
		}
	}
}
