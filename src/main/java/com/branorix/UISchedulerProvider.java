/*
 * Supplies the scheduler on which UseCase delivers results to its subscriber.
 */
package com.branorix;

import rx.Scheduler;

public interface UISchedulerProvider {

    Scheduler getScheduler();

}
