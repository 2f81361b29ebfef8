/*
 * Base for a named unit of work that a TaskQueue runs through execute. It carries whether the task
 * is exclusive and the time it should next run, which starts at -1 before any scheduling. A task
 * can be bound to one queue only: assignQueue accepts the same queue again but throws if a
 * different one is already set.
 */
package app.tasks;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Task {
   private TaskQueue queue;

   private final boolean exclusive;

   private final String name;

   private long nextExecuteTime;

   public Task(String name, boolean exclusive) {
      Intrinsics.checkNotNullParameter(name, "name");

      this.name = name;
      this.exclusive = exclusive;

      this.nextExecuteTime = -1;
   }

   // Default-arguments constructor: bit 2 of the mask makes the task exclusive
   public Task(String name, boolean exclusive, int defaultsMask, DefaultConstructorMarker marker) {
      this(name, (defaultsMask & 2) != 0 || exclusive);
   }

   public final boolean isExclusive() {
      return this.exclusive;
   }

   public final String getName() {
      return this.name;
   }

   public final long getNextExecuteTime() {
      return this.nextExecuteTime;
   }

   public final void setNextExecuteTime(long nextExecuteTime) {
      this.nextExecuteTime = nextExecuteTime;
   }

   public final TaskQueue getQueue() {
      return this.queue;
   }

   public final void assignQueue(TaskQueue taskQueue) {
      Intrinsics.checkNotNullParameter(taskQueue, "queue");

      // Re-assigning the same queue is a no-op, so callers may call this repeatedly without
      // tracking whether the task was already added.
      if (this.queue == taskQueue) {
         return;
      }

      if (this.queue != null) {
         throw new IllegalStateException("task is in multiple queues");
      }

      this.queue = taskQueue;
   }

   public abstract long execute();

   @Override
   public String toString() {
      // Prints just the name, which matches the text TaskLogKt appends for the task.
      return this.name;
   }
}
