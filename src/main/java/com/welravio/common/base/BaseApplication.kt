package com.welravio.common.base

import android.app.Application
import com.welravio.common.dagger.component.AppComponent
import com.welravio.common.dagger.component.DaggerAppComponent
import com.welravio.common.dagger.module.AppModule

/**
 * Holds the running application as `instance` and builds the app graph once, in onCreate.
 */
open class BaseApplication : Application() {
    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        instance = this
        appComponent = DaggerAppComponent.builder().appModule(AppModule(this)).build()
    }

    companion object {
        lateinit var instance: BaseApplication
    }
}
