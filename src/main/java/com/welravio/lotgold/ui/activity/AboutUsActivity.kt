/*
 * Shows an about-us screen whose contact email comes from a user-config JSON saved in shared
 * preferences. loadData parses that JSON into strEmail and displays it, or "--" when none is
 * found. The email click listener reads strEmail when the tap happens, not when it is registered,
 * so it uses whatever loadData stored. onResume and onPause start and end page analytics under the
 * activity's simple class name.
 */
package com.welravio.lotgold.ui.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.welravio.common.base.BasePresenter
import com.welravio.common.utils.ClickUtils
import com.welravio.common.utils.SPUtils
import com.welravio.common.utils.ToastUtil
import com.welravio.lotgold.R
import com.welravio.lotgold.base.RecycleBaseActivity
import com.welravio.lotgold.constants.SPConstants
import com.welravio.lotgold.entity.UserConfig

class AboutUsActivity : RecycleBaseActivity<BasePresenter<*>>() {

    lateinit var ivLeft: ImageView
    lateinit var tvTitle: TextView

    /**
     * Stays null unless a parsed config supplies appEmail; while it is null or empty, tapping the
     * email does nothing.
     */
    private var strEmail: String? = null

    override fun getLayoutId(): Int {
        return R.layout.recycle_activity_about_us
    }

    override fun loadData() {
        super.loadData()
        // With no saved config, parsing is skipped and the view shows "--".
        var strConfig: String? = SPUtils.getString(this, SPConstants.USERCONFIG, null)
        if (strConfig != null) {
            var userConfig: UserConfig? = Gson().fromJson(strConfig, UserConfig::class.java)
            if (userConfig != null) {
                strEmail = userConfig.appEmail
            }
        }
        // Only null falls back to "--"; an empty appEmail shows as blank text.
        findViewById<TextView>(R.id.tvEmail).text = strEmail ?: "--"
    }

    override fun initToolBar() {
        super.initToolBar()
        ivLeft = findViewById(R.id.ivLeft)
        ivLeft.setImageResource(R.drawable.arrow_back)
        ivLeft.setOnClickListener { onBackPressedSupport() }
        tvTitle = findViewById(R.id.tvTitle)
        tvTitle.text = "关于我们"
    }

    override fun setListeners() {
        super.setListeners()
        // Tapping the address opens a chooser of mail apps addressed to it
        ClickUtils.setNoFastClickListener(findViewById<TextView>(R.id.tvEmail), object : ClickUtils.NoFastClickListener {
            override fun onNoFastClick(v: View) {
                // Guards against both null and empty, so no mailto intent is built without an
                // address.
                if (!TextUtils.isEmpty(strEmail)) {
                    var addewssList: Array<String?> = arrayOf<String?>(strEmail)
                    var myIntent: Intent = Intent(Intent.ACTION_SENDTO)
                    myIntent.data = Uri.parse("mailto:" + strEmail)
                    // The address is passed both in the mailto URI and as the EXTRA_EMAIL array.
                    myIntent.putExtra(Intent.EXTRA_EMAIL, addewssList)
                    // A null result means no installed app handles this mailto intent, so a toast
                    // is shown instead of the chooser.
                    if (myIntent.resolveActivity(packageManager) == null) {
                        ToastUtil.textToast(this@AboutUsActivity, "您的手机没有安装可以发送邮件的应用", Toast.LENGTH_LONG, Gravity.CENTER)
                    } else {
                        startActivity(Intent.createChooser(myIntent, "发送邮件"))
                    }
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this::class.java.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        // The page name must match the one passed to onPageStart in onResume.
        MobclickAgent.onPageEnd(this::class.java.simpleName)
        MobclickAgent.onPause(this)
    }
}
