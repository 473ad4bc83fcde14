package com.welravio.common.dagger.module

import android.app.Activity
import android.support.v4.app.Fragment
import com.welravio.common.dagger.annotation.PerFragment
import dagger.Module
import dagger.Provides

@Module
class FragmentModule(private val fragment: Fragment) {
    /** The fragment's activity: null while the fragment is not attached. */
    @Provides
    @PerFragment
    internal fun providersActivity(): Activity? = fragment.activity
}
