/*
 * Provides app-wide singletons built from the Application: the Application itself as the Context,
 * an inflater made from it, and one RequestManager aimed at the base_url string resource.
 */
package com.welravio.common.dagger.module

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import com.welravio.common.R
import com.welravio.common.utils.network.IRequestManager
import com.welravio.common.utils.network.RequestManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {
    /**
     * Any injected Context is the Application, never an activity, so it can outlive every screen.
     */
    @Provides
    @Singleton
    fun provideContext(): Context = application

    @Provides
    @Singleton
    fun provideLayoutInflater(): LayoutInflater = LayoutInflater.from(application)

    /** The server's address is the base_url setting. */
    @Provides
    @Singleton
    fun provideRequestManager(): IRequestManager = RequestManager(application.getString(R.string.base_url))
}
