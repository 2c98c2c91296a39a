// Stand-in for the perf library's memory sample: resident memory at a time.
package metrics;

public final class Sample {
    public final long timeMicros;
    public final long residentKb;

    public Sample(long timeMicros, long residentKb) {
        this.timeMicros = timeMicros;
        this.residentKb = residentKb;
    }
}
