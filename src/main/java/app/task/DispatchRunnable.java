/*
 * Uses the same single-Runnable pattern as ActionRunnable, with four kinds. Kind 0 hands a GPS
 * status transport and an executor to a static helper, 1 registers a provider with a LazySet, 2
 * collects a sample and 3 collects a reading. The constructors fix kind, target and argument, and
 * run() casts them back by kind.
 */
package app.task;

import androidx.core.location.LocationManagerCompat;

import java.util.concurrent.Executor;

import timing.Timer;

import inject.Provider;

import components.ComponentRuntime;
import components.LazySet;

import gauges.ReadingCollector;
import gauges.SampleCollector;

import logging.Logger;

import metrics.Reading;
import metrics.Sample;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.d((LocationManagerCompat.GpsStatusTransport) target,
                        (Executor) this.arg);
                return;
            case 1:
                {
                    LazySet set = (LazySet) target;
                    Provider provider = (Provider) this.arg;
                    int runtimeState = ComponentRuntime.state;
                    // The null test and the add share one lock on the set, so another thread
                    // holding that monitor cannot come between the choice of list and the add.
                    synchronized (set) {
                        // While values is null, the provider is only queued in providers. Once
                        // values exists, provider.get() runs at once, inside the lock, and its
                        // result is stored instead.
                        if (set.values == null) {
                            set.providers.add(provider);
                        } else {
                            set.values.add(provider.get());
                        }
                    }
                    return;
                }
            case 2:
                {
                    SampleCollector collector = (SampleCollector) target;
                    Timer timer = (Timer) this.arg;
                    Logger logger = SampleCollector.logger;
                    // A null sample is skipped, so this branch only ever adds non-null entries to
                    // samples.
                    Sample sample = collector.collectSample(timer);
                    if (sample != null) {
                        collector.samples.add(sample);
                    }
                    return;
                }
            default:
                {
                    // Kind 3 is served by the default branch. As with samples, a null reading is
                    // not added.
                    ReadingCollector collector = (ReadingCollector) target;
                    Timer timer = (Timer) this.arg;
                    Logger logger = ReadingCollector.logger;
                    Reading reading = collector.collectReading(timer);
                    if (reading != null) {
                        collector.readings.add(reading);
                    }
                    return;
                }
        }
    }

    public DispatchRunnable(LocationManagerCompat.GpsStatusTransport transport, Executor executor) {
        this.kind = 0;
        this.target = transport;
        this.arg = executor;
    }

    public DispatchRunnable(SampleCollector collector, Timer timer) {
        this.kind = 2;
        this.target = collector;
        this.arg = timer;
    }

    public DispatchRunnable(ReadingCollector collector, Timer timer) {
        this.kind = 3;
        this.target = collector;
        this.arg = timer;
    }

    public DispatchRunnable(LazySet set, Provider provider) {
        this.kind = 1;
        this.target = set;
        this.arg = provider;
    }
}
