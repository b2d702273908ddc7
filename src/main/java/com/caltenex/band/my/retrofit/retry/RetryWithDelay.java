/*
 * Retry rule in the shape Observable.retryWhen expects. It pairs each error with an attempt
 * number, then either waits and lets the source resubscribe, or passes the error on. Only connect
 * failures and timeouts are retried, and each delay grows linearly.
 */
package com.caltenex.band.my.retrofit.retry;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    /**
     * The defaults allow 3 retries, starting at 3000 ms and adding 3000 ms each time; the
     * two-argument constructor keeps this increment.
     */
    private int maxRetries = 3;
    private long initialDelay = 3000L;
    private long delayIncrement = 3000L;

    public RetryWithDelay() {
    }

    public RetryWithDelay(int maxRetries, long initialDelay) {
        this.maxRetries = maxRetries;
        this.initialDelay = initialDelay;
    }

    public RetryWithDelay(int maxRetries, long initialDelay, long delayIncrement) {
        this.maxRetries = maxRetries;
        this.initialDelay = initialDelay;
        this.delayIncrement = delayIncrement;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts
                .zipWith(Observable.range(1, maxRetries + 1), new Func2<Throwable, Integer, RetryAttempt>() {
                    @Override
                    public RetryAttempt call(Throwable throwable, Integer i) {
                        return new RetryAttempt(throwable, i);
                    }
                })
                .flatMap(new Func1<RetryAttempt, Observable<?>>() {
                    @Override
                    public Observable<?> call(RetryAttempt retryAttempt) {
                        if (retryAttempt.error instanceof ConnectException
                                || retryAttempt.error instanceof SocketTimeoutException
                                || retryAttempt.error instanceof TimeoutException) {
                            // With the defaults, attempts 1, 2 and 3 wait 3000, 6000 and 9000 ms
                            // before resubscribing, and attempt 4 emits the error.
                            if (retryAttempt.attempt < maxRetries + 1) {
                                //延迟随重试次数线性增加
                                return Observable.timer(initialDelay + (retryAttempt.attempt - 1) * delayIncrement, TimeUnit.MILLISECONDS);
                            } else {
                                return Observable.error(retryAttempt.error);
                            }
                        } else {
                            // Any other error type fails at once, with no retry.
                            return Observable.error(retryAttempt.error);
                        }

                    }
                });
    }

    /**
     * Holds a 1-based attempt number together with the error that triggered it.
     */
    private class RetryAttempt {
        private int attempt;
        private Throwable error;

        public RetryAttempt(Throwable error, int attempt) {
            this.attempt = attempt;
            this.error = error;
        }
    }
}
