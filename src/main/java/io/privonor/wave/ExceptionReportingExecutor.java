/*
 * Scheduled thread pool that passes task failures to an error callback after each task runs. When
 * logging is on, afterExecute also digs failures out of tasks run as Futures and passes the
 * underlying cause to the reporter. It can optionally treat cancellation as an error.
 * scheduleFunction schedules a Kotlin zero-argument function, which runFunction invokes.
 */
package io.privonor.wave;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class ExceptionReportingExecutor extends ScheduledThreadPoolExecutor {
   public static final int DEFAULT_VALUE = 0;
   public final boolean logExceptions;
   public final boolean ignoreCancellation;
   public final Function1 errorReporter;

   public ExceptionReportingExecutor(int corePoolSize, boolean logExceptions, boolean ignoreCancellation, ErrorReporter errorReporter) {
      super(corePoolSize);
      this.logExceptions = logExceptions;
      this.ignoreCancellation = ignoreCancellation;
      this.errorReporter = errorReporter;
   }

   /**
    * The mask argument is ignored; construction is the same as the four-argument form.
    */
   public ExceptionReportingExecutor(int corePoolSize, boolean logExceptions, boolean ignoreCancellation, ErrorReporter errorReporter, int mask) {
      this(corePoolSize, logExceptions, ignoreCancellation, errorReporter);
   }

   public void scheduleFunction(long delay, TimeUnit unit, Function0 function) {
      super.schedule(() -> runFunction(function), delay, unit);
   }

   @Override
   public final void afterExecute(Runnable runnable, Throwable error) {
      super.afterExecute(runnable, error);
      if (this.logExceptions) {
         // Exceptions of submitted futures are only visible through get().
         if (error == null && runnable instanceof Future) {
            try {
               // The isDone check keeps get() from blocking, so an unfinished future, such as a
               // periodic task between runs, is skipped.
               if (((Future)runnable).isDone()) {
                  ((Future)runnable).get();
               }
            } catch (CancellationException e) {
               if (!this.ignoreCancellation) {
                  error = (Throwable)e;
               }
            } catch (ExecutionException e) {
               // Reports the task's own exception rather than the ExecutionException wrapper.
               error = e.getCause();
            } catch (InterruptedException e) {
               // Restores the interrupt flag so the worker thread keeps its interrupted status;
               // nothing is reported in this case.
               Thread.currentThread().interrupt();
            }
         }

         if (error != null) {
            this.errorReporter.invoke(error);
         }
      }

   }

   public static final void runFunction(Function0 function) {
      function.invoke();
   }
}
