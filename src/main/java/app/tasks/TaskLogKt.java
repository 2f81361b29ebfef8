/*
 * Builds FINE-level log lines that tie a task to its queue, and turns nanosecond durations into
 * short fixed-width text.
 */
package app.tasks;

import java.util.logging.Logger;

public final class TaskLogKt {
   private static final void logInternal(Logger logger, Task task, TaskQueue taskQueue, String message) {
      StringBuilder sb = new StringBuilder();

      // Each line reads as the queue label, the message left-justified to 22 characters, a colon
      // and then the task name.
      sb.append(taskQueue.getLabel());
      sb.append(" ");

      sb.append(String.format("%-22s", message));
      sb.append(": ");
      sb.append(task.getName());

      logger.fine(sb.toString());
   }

   // Rounds a nanosecond duration to µs, ms or s and right-aligns it to six characters
   public static final String formatDuration(long l) {
      String text;

      // Negative values subtract the half unit so they round away from zero, mirroring the
      // positive branches below.
      if (l <= -999500000L) {
         text = (l - 500000000L) / 1000000000L + " s ";
      } else if (l <= -999500L) {
         text = (l - 500000L) / 1000000L + " ms";
      } else if (l <= 0L) {
         text = (l - 500L) / 1000L + " \u00b5s";
      } else if (l < 999500L) {
         text = (l + 500L) / 1000L + " \u00b5s";
      } else if (l < 999500000L) {
         // For example 1,500,000 ns gives (1,500,000 + 500,000) / 1,000,000 = 2, printed as "  2
         // ms".
         text = (l + 500000L) / 1000000L + " ms";
      } else {
         text = (l + 500000000L) / 1000000000L + " s ";
      }

      return String.format("%6s", text);
   }

   public static final void log(Logger logger, Task task, TaskQueue taskQueue, String message) {
      logInternal(logger, task, taskQueue, message);
   }
}
