/*
 * Exposes the app Context, LayoutInflater and IRequestManager from AppModule as singletons.
 * BaseApplication builds it once, in onCreate.
 */
package com.welravio.common.dagger.component

import android.content.Context
import android.view.LayoutInflater
import com.welravio.common.dagger.module.AppModule
import com.welravio.common.utils.network.IRequestManager
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    val context: Context
    val layoutInflater: LayoutInflater
    val iRequestManager: IRequestManager
}
