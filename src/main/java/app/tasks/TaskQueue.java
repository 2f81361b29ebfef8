/*
 * Immutable holder of a queue's non-null label; tasks are assigned to an instance of it, as
 * TaskLogTest shows.
 */
package app.tasks;

import kotlin.jvm.internal.Intrinsics;

/**
 * A queue of tasks, named by the label it is made with; the label starts each of its log lines.
 */
public final class TaskQueue {
   private final String label;

   public TaskQueue(String label) {
      // Throws before the field is set when the label is null.
      Intrinsics.checkNotNullParameter(label, "label");

      this.label = label;
   }

   public final String getLabel() {
      return this.label;
   }
}
