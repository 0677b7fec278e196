/*
 * Supplies the RxJava scheduler on which UseCase subscribes its work.
 */
package com.branorix;

import rx.Scheduler;

public interface BackgroundSchedulerProvider {

    Scheduler getScheduler();

}
