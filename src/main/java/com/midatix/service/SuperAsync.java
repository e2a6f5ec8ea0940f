package com.midatix.service;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.midatix.application.GeneralLib;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * Base of the request classes. A subclass starts its request in its constructor; the request runs
 * on a worker thread and its raw reply, or the exception, reaches the callback on the main thread.
 */
public abstract class SuperAsync {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    @Inject
    protected GeneralRequest generalRequest;
    @Inject
    protected Gson gson;

    /**
     * Result of a request.
     */
    public interface onTaskComplate<T> {
        void onSuccess(T mObject);

        void onFailure(Exception e);
    }

    protected SuperAsync() {
        GeneralLib.getInstance().getInjector().inject(this);
    }

    protected void start(final Callable<String> request, final onTaskComplate<String> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String reply = request.call();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(reply);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }
}
