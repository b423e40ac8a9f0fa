/*
 * Scheduled job service that only logs a debug line when started. Returning false from both
 * callbacks reports that no work is still running and asks for no rescheduling.
 */
package com.TelleTor.TelleTor2.Firebase;

import com.firebase.jobdispatcher.JobService;

import e6.DebugLog;

import m8.JobParameters;

public class MyJobService extends JobService {
     @Override
     public boolean onStartJob(JobParameters jobParameters) {
          DebugLog.d("Performing long running task in scheduled job");
          return false;
     }

     @Override
     public boolean onStopJob(JobParameters jobParameters) {
          return false;
     }
}
