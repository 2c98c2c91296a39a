// Stand-in for the perf library's memory gauge collector: reads VmRSS from a /proc/<pid>/status
// file; an unreadable file or one without that line gives no sample.
package gauges;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import logging.Logger;
import metrics.Sample;
import timing.Timer;

public final class SampleCollector {
    public static final Logger logger = new Logger();
    public final Queue<Sample> samples = new ConcurrentLinkedQueue<>();
    public final File statusFile;

    public SampleCollector(File statusFile) {
        this.statusFile = statusFile;
    }

    public Sample collectSample(Timer timer) {
        try {
            for (String line : Files.readAllLines(statusFile.toPath())) {
                if (line.startsWith("VmRSS:")) {
                    return new Sample(timer.micros, Long.parseLong(line.replaceAll("[^0-9]", "")));
                }
            }
        } catch (IOException | RuntimeException e) {
            logger.debug("Unable to read memory: " + e);
        }
        return null;
    }
}
