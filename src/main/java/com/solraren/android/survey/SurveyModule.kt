/*
 * Feature module that registers one lifecycle observer on the application in start, and in stop
 * unregisters that same observer and clears its weak activity reference. Construction runs in
 * declaration order: a Logger is created and not kept, field a is built holding an empty weak
 * reference, and then SurveyConfig is registered with KeyEventMapper.
 */
package com.solraren.android.survey

import android.app.Application
import android.content.Context
import java.lang.ref.WeakReference
import keyevents.KeyEventMapper
import lifecycle.ActivityLifecycleObserver
import logging2.Logger
import modules.FeatureModule
import observers.ObserverList
import surveyconfig.SurveyConfig

/**
 * Survey feature module that registers its activity lifecycle callbacks on the application
 * and unregisters them again.
 */
public class SurveyModule : FeatureModule {
    init {
        Logger("CSQSurveyModule")
    }

    // Activity lifecycle callbacks registered on the application
    @JvmField
    public val a: ActivityLifecycleObserver =
        ActivityLifecycleObserver(2).apply {
            activityReference = WeakReference<Any>(null)
        }

    init {
        KeyEventMapper.register(SurveyConfig)
    }

    public companion object {
        @JvmField
        public var c: SurveyModule? = null

        @JvmField
        public val b: ObserverList = ObserverList()
    }

    override fun start(context: Context) {
        // Both start and stop cast the application context to Application, so a context whose
        // applicationContext is not an Application throws ClassCastException.
        val application = context.applicationContext as Application

        application.registerActivityLifecycleCallbacks(a)
    }

    override fun stop(context: Context) {
        val application = context.applicationContext as Application
        application.unregisterActivityLifecycleCallbacks(a)
        (a.activityReference as WeakReference<*>).clear()
    }
}
