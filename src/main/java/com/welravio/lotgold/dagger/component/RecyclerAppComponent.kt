/*
 * App-scoped Dagger component that re-exports three bindings to the dependent activity and
 * fragment components. It has no modules, so AppComponent must expose each of them.
 */
package com.welravio.lotgold.dagger.component

import android.content.Context
import android.view.LayoutInflater
import com.welravio.common.dagger.component.AppComponent
import com.welravio.common.utils.network.IRequestManager
import com.welravio.lotgold.dagger.annotation.PerApp
import dagger.Component

@PerApp
@Component(dependencies = [AppComponent::class])
interface RecyclerAppComponent {
    val context: Context
    val layoutInflater: LayoutInflater
    val iRequestManager: IRequestManager
}
