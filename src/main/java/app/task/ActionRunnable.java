/*
 * Packs one of six deferred calls into a single Runnable. Each constructor stores a fixed kind
 * code with a target and one argument, and run() switches on that code to cast both back and do
 * the matching work. Kinds 0 to 2 hand location objects or an executor to LocationManagerCompat
 * static helpers. Kind 3 finishes a scheduled job, kind 4 fills an OptionalProvider, and kind 5
 * collects a gauge reading.
 */
package app.task;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.location.Location;

import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.concurrent.Executor;

import timing.Timer;

import inject.Deferred;
import inject.Provider;

import components.ComponentRuntime;
import components.EmptyProvider;
import components.OptionalProvider;

import gauges.ReadingCollector;

import logging.Logger;

import metrics.Reading;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    @Override
    public final void run() {
        // The casts below depend on how the constructors pair kind with types; kind is only set
        // there, so each case sees the types its constructor accepted.
        switch (this.kind) {
            case 0:
                LocationManagerCompat.a((Consumer) target, (Location) this.arg);
                return;
            case 1:
                LocationManagerCompat.GpsStatusTransport.c((LocationManagerCompat.GpsStatusTransport) target,
                        (Executor) this.arg);
                return;
            case 2:
                LocationManagerCompat.PreRGnssStatusTransport.d((LocationManagerCompat.PreRGnssStatusTransport) target,
                        (Executor) this.arg);
                return;
            case 3:
                {
                    JobService service = (JobInfoSchedulerService) target;
                    JobParameters params = (JobParameters) this.arg;
                    int serviceState = JobInfoSchedulerService.k;
                    // Reports the job as done with false as the reschedule flag, so the scheduler
                    // is not asked to run it again.
                    service.jobFinished(params, false);
                    return;
                }
            case 4:
                {
                    OptionalProvider optional = (OptionalProvider) target;
                    Provider provider = (Provider) this.arg;
                    int runtimeState = ComponentRuntime.state;
                    // A provider other than EmptyProvider.INSTANCE means an earlier run already
                    // filled it. For example, the first run sets provider P, and a second run with
                    // any provider reaches this check and throws.
                    if (optional.provider != EmptyProvider.INSTANCE) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    Deferred.DeferredHandler handler;
                    // Reading the handler, clearing it and setting the provider happen under the
                    // optional's monitor, so other code locking the same object sees them applied
                    // together.
                    synchronized (optional) {
                        handler = optional.handler;
                        optional.handler = null;
                        optional.provider = provider;
                    }
                    // The handler is called after the lock is released, so its code runs without
                    // holding the optional's monitor.
                    handler.handle(provider);
                    return;
                }
            default:
                {
                    // Kind 5 is served by the default branch. A null result from collectReading is
                    // dropped rather than added to readings.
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

    public ActionRunnable(LocationManagerCompat.GpsStatusTransport transport, Executor executor) {
        this.kind = 1;
        this.target = transport;
        this.arg = executor;
    }

    public ActionRunnable(LocationManagerCompat.PreRGnssStatusTransport transport, Executor executor) {
        this.kind = 2;
        this.target = transport;
        this.arg = executor;
    }

    public ActionRunnable(Consumer consumer, Location location) {
        this.kind = 0;
        this.target = consumer;
        this.arg = location;
    }

    public ActionRunnable(JobInfoSchedulerService service, JobParameters params) {
        this.kind = 3;
        this.target = service;
        this.arg = params;
    }

    public ActionRunnable(ReadingCollector collector, Timer timer) {
        this.kind = 5;
        this.target = collector;
        this.arg = timer;
    }

    public ActionRunnable(OptionalProvider optional, Provider provider) {
        this.kind = 4;
        this.target = optional;
        this.arg = provider;
    }
}
