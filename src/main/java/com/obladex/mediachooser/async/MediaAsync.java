package com.obladex.mediachooser.async;

import android.os.AsyncTask;

/**
 * Common base of the thumbnail loading tasks; callers run them on THREAD_POOL_EXECUTOR.
 */
public abstract class MediaAsync<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
}
