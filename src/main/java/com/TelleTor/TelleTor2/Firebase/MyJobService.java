package com.TelleTor.TelleTor2.Firebase;

import com.firebase.jobdispatcher.j_2;

import e6.DebugLog;

import m8.f_2;

/**
 * Scheduled job whose two callbacks do nothing except log once and return false.
 */
public class MyJobService extends j_2 {
     @Override
     public boolean a(f_2 jobParameters) {
          DebugLog.d("Performing long running task in scheduled job");
          return false;
     }

     @Override
     public boolean b(f_2 jobParameters) {
          return false;
     }
}
