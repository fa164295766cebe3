// Stand-in for Firebase Performance's Trace (not served): a named trace that counts its metrics.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, Long> metrics = new HashMap<>();

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
    }

    public void stop() {
    }

    public void incrementMetric(String metric, long by) {
        metrics.merge(metric, by, Long::sum);
    }
}
