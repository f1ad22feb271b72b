package com.garroto.media.util;

import java.util.concurrent.CountDownLatch;

/**
 * One-shot latch: a worker thread calls setFinish() when its run loop has ended, and waitFor()
 * blocks the caller until then.
 */
public class SyncOperation {
    private final CountDownLatch mLatch = new CountDownLatch(1);

    public void setFinish() {
        mLatch.countDown();
    }

    /**
     * Waits until setFinish() has been called. An interrupt does not end the wait (the caller is
     * waiting for a cleanup that must finish); the interrupt status is restored afterwards.
     */
    public void waitFor() {
        boolean interrupted = false;
        while (true) {
            try {
                mLatch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
