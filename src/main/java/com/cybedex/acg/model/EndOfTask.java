package com.cybedex.acg.model;

/**
 * Set by SendHttpPostReqAsyncTask when a download ends and polled by the bridge thread, so it is
 * volatile.
 */
public class EndOfTask {
    public static volatile boolean end_of_process;
}
