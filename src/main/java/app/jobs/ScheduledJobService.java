/*
 * Starts each scheduled job as a coroutine via FlowWrapper.launch, keeping its handle in job so
 * onStopJob can cancel it.
 */
package app.jobs;

import android.app.job.JobParameters;
import android.app.job.JobService;

import keys2.KeyDispatchers;
import concurrent.FlowWrapper;

import kotlinx.coroutines.Job;

public abstract class ScheduledJobService extends JobService {
  public volatile Job job;

  @Override
  public final boolean onStartJob(final JobParameters params) {
    final Job childJob = FlowWrapper.launch(KeyDispatchers.getDispatcher(), null, new JobBlock(this, params, null), 3);
    job = childJob;
    // True tells the system the work continues asynchronously.
    return true;
  }

  @Override
  public final boolean onStopJob(final JobParameters params) {
    final Job childJob = job;
    if (childJob != null) {
        childJob.cancel(null);
    }
    // False asks the system not to reschedule the stopped job.
    return false;
  }
}
