// Stand-in for Firebase Performance's Trace (not served): counts its metrics while it runs.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, Long> metrics = new HashMap<>();
    private boolean running;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void incrementMetric(String metric, long by) {
        metrics.merge(metric, by, Long::sum);
    }
}
