/*
 * Holds one process-wide single-thread executor, so tasks submitted through getSingle run one at a
 * time, in submission order.
 */
package com.seltaro.whale.account.twmanager.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleExecutorUtil {

    private static final SingleExecutorUtil instance = new SingleExecutorUtil();
    private final ExecutorService single = Executors.newSingleThreadExecutor();

    public static SingleExecutorUtil getInstance() {
        return instance;
    }

    public ExecutorService getSingle() {
        return single;
    }
}
