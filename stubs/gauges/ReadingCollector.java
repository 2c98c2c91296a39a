// Stand-in for the perf library's CPU gauge collector: reads the process's CPU ticks from a
// /proc/<pid>/stat file; an unreadable or malformed file gives no reading.
package gauges;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import logging.Logger;
import metrics.Reading;
import timing.Timer;

public final class ReadingCollector {
    public static final Logger logger = new Logger();
    public final Queue<Reading> readings = new ConcurrentLinkedQueue<>();
    public final File statFile;

    public ReadingCollector(File statFile) {
        this.statFile = statFile;
    }

    public Reading collectReading(Timer timer) {
        try {
            String stat = new String(Files.readAllBytes(statFile.toPath()));
            // Fields after the command name (which ends with ')') start at field 3, the state.
            String[] fields = stat.substring(stat.lastIndexOf(')') + 2).trim().split("\\s+");
            return new Reading(timer.micros, Long.parseLong(fields[11]), Long.parseLong(fields[12]));
        } catch (IOException | RuntimeException e) {
            logger.debug("Unable to read CPU time: " + e);
            return null;
        }
    }
}
