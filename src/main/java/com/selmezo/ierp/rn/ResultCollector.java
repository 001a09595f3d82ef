/*
 * Callers set waitCount before the last map arrives. Every method is synchronized, so maps coming
 * from several threads are added one at a time.
 */
package com.selmezo.ierp.rn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;

/**
 * Settles one promise with the images of one pick: with multiple, all the expected maps in one
 * array once they are in, else the single map. The first problem rejects; after that, or once
 * resolved, nothing more reaches the promise.
 */
public class ResultCollector {
    private final Promise promise;
    private final boolean multiple;
    private final WritableNativeArray arrayResult = new WritableNativeArray();
    /**
     * With multiple, the array resolves once its size equals this. For example, with waitCount 2
     * the first map leaves size 1 and waits, and the second makes it 2 and resolves. setWaitCount
     * never resolves by itself, so a count set after the last map leaves the promise pending.
     */
    private int waitCount;
    private boolean settled;

    public ResultCollector(Promise promise, boolean multiple) {
        this.promise = promise;
        this.multiple = multiple;
    }

    public synchronized void setWaitCount(int waitCount) {
        this.waitCount = waitCount;
    }

    public synchronized void notifySuccess(WritableMap result) {
        if (settled) {
            return;
        }
        if (!multiple) {
            settled = true;
            promise.resolve(result);
            return;
        }
        arrayResult.pushMap(result);
        if (arrayResult.size() == waitCount) {
            settled = true;
            promise.resolve(arrayResult);
        }
    }

    public synchronized void notifyProblem(String code, String message) {
        if (settled) {
            return;
        }
        settled = true;
        promise.reject(code, message);
    }
}
