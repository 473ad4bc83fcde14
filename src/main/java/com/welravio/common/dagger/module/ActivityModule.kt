/*
 * Hands the activity it was built with to the graph, one per scoped component.
 */
package com.welravio.common.dagger.module

import android.app.Activity
import com.welravio.common.dagger.annotation.PerActivity
import dagger.Module
import dagger.Provides

@Module
class ActivityModule(private val activity: Activity) {
    @Provides
    @PerActivity
    internal fun providersActivity(): Activity = activity
}
