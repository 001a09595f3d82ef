/*
 * Records what a native method settles a Promise with, either the value or the rejection code and
 * message, and lets the test thread block on a one-count latch until either call arrives.
 */
package com.selmezo.ierp;

import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.Promise;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A promise that JavaScript would hold: waits until it is settled. */
class TestPromise implements Promise {
    private final CountDownLatch settled = new CountDownLatch(1);
    Object value;
    String code;
    String message;

    @Override
    public void resolve(Object value) {
        this.value = value;
        settled.countDown();
    }

    @Override
    public void reject(String code, String message) {
        this.code = code;
        this.message = message;
        settled.countDown();
    }

    TestPromise await() throws InterruptedException {
        // Fails the test if neither call arrives within ten seconds. The fields are written before
        // countDown, so the test thread sees them once await returns, and returning this lets it
        // read them straight away.
        assertTrue("promise not settled", settled.await(10, TimeUnit.SECONDS));
        return this;
    }
}
