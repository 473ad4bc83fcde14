/*
 * Shows a three-stage review progress screen whose current stage is chosen by the launching
 * Intent. initToolBar sets up the back arrow and the title, then initViews reads the "step" extra
 * and sets each stage icon, status label and connecting dot divider to match. For the last stage
 * it also reads the "loanStatus" extra to pick the label text. onResume and onPause pair
 * page-start and page-end analytics calls under the class's simple name.
 */
package com.welravio.lotgold.ui.activity

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.umeng.analytics.MobclickAgent
import com.welravio.common.base.BasePresenter
import com.welravio.lotgold.R
import com.welravio.lotgold.base.RecycleBaseActivity
import com.welravio.lotgold.entity.UserStatus

import kotlinx.android.synthetic.main.recycle_activity_review_process.*

class ReviewprogressActivity : RecycleBaseActivity<BasePresenter<*>>() {
    lateinit var ivLeft: ImageView
    lateinit var tvTitle: TextView
    private var loanStatus: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.recycle_activity_review_process
    }

    override fun initToolBar() {
        super.initToolBar()
        ivLeft = findViewById(R.id.ivLeft)
        ivLeft.setImageResource(R.drawable.arrow_back)
        ivLeft.setOnClickListener { onBackPressedSupport() }
        tvTitle = findViewById(R.id.tvTitle)
        tvTitle.text = "审核进度"
    }

    override fun initViews() {
        super.initViews()

        // A missing "step" extra defaults to 0, the first stage. Any value other than 0, 1 or 2
        // matches no branch, so the icons and labels keep whatever the layout defines.
        val step = intent.getIntExtra("step", 0)
        when (step) {
            // Stage one: only the first icon is active and its label reads in progress in green.
            // The other two labels read waiting in the dimmed colour, and both dot dividers stay
            // inactive.
            0 -> {
                ivProcess1.setImageResource(R.drawable.process_01_active)
                ivProcess2.setImageResource(R.drawable.process_02_inactive)
                ivProcess3.setImageResource(R.drawable.process_03_inactive)
                tvProcessing1.visibility = View.VISIBLE
                tvProcessing1.text = "进行中"
                tvProcessing1.setTextColor(ContextCompat.getColor(this, R.color.green2e7d32))
                tvProcessing2.visibility = View.VISIBLE
                tvProcessing2.text = "等待"
                tvProcessing2.setTextColor(ContextCompat.getColor(this, R.color.black038))
                tvProcessing3.visibility = View.VISIBLE
                tvProcessing3.text = "等待"
                tvProcessing3.setTextColor(ContextCompat.getColor(this, R.color.black038))
                ivDevider1.setImageResource(R.drawable.process_dots_inactive)
                ivDevider2.setImageResource(R.drawable.process_dots_inactive)
            }
            // Stage two: the first label is hidden rather than changed, so a finished stage shows
            // only its active icon. The first divider turns active to link stages one and two.
            1 -> {
                ivProcess1.setImageResource(R.drawable.process_01_active)
                ivProcess2.setImageResource(R.drawable.process_02_active)
                ivProcess3.setImageResource(R.drawable.process_03_inactive)
                tvProcessing1.visibility = View.GONE
                tvProcessing2.visibility = View.VISIBLE
                tvProcessing2.text = "进行中"
                tvProcessing2.setTextColor(ContextCompat.getColor(this, R.color.green2e7d32))
                tvProcessing3.visibility = View.VISIBLE
                tvProcessing3.text = "等待"
                tvProcessing3.setTextColor(ContextCompat.getColor(this, R.color.black038))
                ivDevider1.setImageResource(R.drawable.process_dots_active)
                ivDevider2.setImageResource(R.drawable.process_dots_inactive)
            }
            // Stage three: all icons and both dividers are active, and only the third label stays
            // visible, in green. Its text is chosen below.
            2 -> {
                ivProcess1.setImageResource(R.drawable.process_01_active)
                ivProcess2.setImageResource(R.drawable.process_02_active)
                ivProcess3.setImageResource(R.drawable.process_03_active)
                tvProcessing1.visibility = View.GONE
                tvProcessing2.visibility = View.GONE
                tvProcessing3.visibility = View.VISIBLE
                tvProcessing3.setTextColor(ContextCompat.getColor(this, R.color.green2e7d32))
                ivDevider1.setImageResource(R.drawable.process_dots_active)
                ivDevider2.setImageResource(R.drawable.process_dots_active)

                // A missing extra reads as 0, so it takes the else branch and shows the
                // finance-review text unless UserStatus.LOAN_SUCCESS is itself 0.
                if (intent.getIntExtra("loanStatus", 0) == UserStatus.LOAN_SUCCESS) {
                    tvProcessing3.text = "进行中"
                } else {
                    tvProcessing3.text = "财务审核中"
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }
}
