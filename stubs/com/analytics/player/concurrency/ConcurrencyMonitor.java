// Stand-in for the analytics SDK's concurrency module: keeps whether it is running.
package com.analytics.player.concurrency;

public class ConcurrencyMonitor {

    public boolean running;

    public ConcurrencyMonitor(ConcurrencyConfiguration configuration) {
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
