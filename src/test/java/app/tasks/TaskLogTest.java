/*
 * Checks that a task joins at most one queue, and checks the text TaskLogKt produces. That text is
 * a log line of queue label, message and task name, plus durations given in nanoseconds and
 * formatted as a rounded three-character number with a unit.
 */
package app.tasks;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class TaskLogTest {

    private static Task task(String name) {
        // Anonymous Task whose execute is never called here; only its name and queue are used.
        return new Task(name, false) {
            @Override
            public long execute() {
                return -1;
            }
        };
    }

    @Test
    public void aTaskJoinsOneQueueAndIsLoggedWithItsLabel() {
        Task task = task("refresh");
        TaskQueue queue = new TaskQueue("Q1");
        task.assignQueue(queue);
        // Assigning the same queue again is allowed; a different queue throws.
        task.assignQueue(queue);
        assertSame(queue, task.getQueue());
        assertThrows(IllegalStateException.class, () -> task.assignQueue(new TaskQueue("Q2")));

        // 1,500,000 ns is 1.5 ms, which rounds up to 2 and is right-aligned in three characters.
        assertEquals("  2 ms", TaskLogKt.formatDuration(1_500_000L));
        List<String> lines = new ArrayList<>();
        Logger logger = Logger.getAnonymousLogger();
        // Kept off the parent handlers so lines go only to the list, with the level opened down to
        // FINE.
        logger.setUseParentHandlers(false);
        logger.setLevel(Level.FINE);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // getMessage returns the raw message, so the log call must build the whole line
                // itself.
                lines.add(record.getMessage());
            }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        });
        TaskLogKt.log(logger, task, queue, "starting");
        assertEquals(List.of("Q1 starting              : refresh"), lines);
    }

    @Test
    public void formatDurationUnitBoundariesAndNegativeRounding() {
        assertEquals("999 µs", TaskLogKt.formatDuration(999_499L));
        // 999.5 µs would round to 1000, which is four digits, so the unit moves up to ms.
        assertEquals("  1 ms", TaskLogKt.formatDuration(999_500L));
        assertEquals("999 ms", TaskLogKt.formatDuration(999_499_999L));
        // Seconds carry a trailing space, so the unit stays two characters wide.
        assertEquals("  1 s ", TaskLogKt.formatDuration(999_500_000L));
        assertEquals("  0 µs", TaskLogKt.formatDuration(0L));
        // Negative halves round away from zero: -1.5 µs becomes -2.
        assertEquals(" -2 µs", TaskLogKt.formatDuration(-1_500L));
        // The minus sign widens the field to four characters; nothing is cut off.
        assertEquals("-999 µs", TaskLogKt.formatDuration(-999_499L));
        assertEquals(" -1 ms", TaskLogKt.formatDuration(-999_500L));
        assertEquals(" -1 s ", TaskLogKt.formatDuration(-999_500_000L));
    }
}
