package com.welravio.lotgold

import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.welravio.common.base.BaseApplication
import com.welravio.lotgold.dagger.component.DaggerRecyclerAppComponent

class RecycleApplication : BaseApplication() {
    /** the app-wide graph of this app's screens, built once over the base library's */
    val recyclerAppComponent by lazy { DaggerRecyclerAppComponent.builder().appComponent(appComponent).build() }

    override fun onCreate() {
        super.onCreate()
        // Passing null as the third argument leaves the push secret unset.
        UMConfigure.init(instance, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Turns off the SDK's automatic per-activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false)
    }
}
