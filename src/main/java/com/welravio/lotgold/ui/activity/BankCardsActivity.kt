/*
 * Lists the bound cards: loadData asks BankCardsActivityPresenter for them, and onGetCards swaps
 * the adapter's data for the new list. Clicking a row's child view opens a three-choice dialog.
 * The first two choices pass the card id to the presenter. The third opens BankcardActivity for a
 * result, and a RESULT_OK reply reloads the list. Page views are reported to MobclickAgent from
 * onResume to onPause.
 */
package com.welravio.lotgold.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView
import android.widget.TextView
import com.umeng.analytics.MobclickAgent
import com.welravio.lotgold.R
import com.welravio.lotgold.base.RecycleBaseActivity
import com.welravio.lotgold.entity.UploadEntity
import com.welravio.lotgold.ui.adapter.BindedCardAdapter
import com.welravio.lotgold.ui.presenter.BankCardsActivityPresenter
import kotlinx.android.synthetic.main.recycle_activity_bank_cards.*
import nucleus5.factory.RequiresPresenter
import javax.inject.Inject

/**
 * The bound cards. A row's setting sets it default, unbinds or changes it; opened with
 * from=ConfirmOrderActivity, a tap returns that card as the "bankcard" extra.
 */
@RequiresPresenter(BankCardsActivityPresenter::class)
class BankCardsActivity : RecycleBaseActivity<BankCardsActivityPresenter>() {
    /**
     * This is the screen itself, provided through ActivityModule. It is set only after initInject.
     */
    @Inject
    lateinit var activity: Activity
    lateinit var ivLeft: ImageView
    lateinit var tvTitle: TextView
    private val adapter = BindedCardAdapter()
    /**
     * Tags the card-change screen's result in onActivityResult.
     */
    private val REQUEST_FOR_CHANGE = 101

    override fun getLayoutId(): Int = R.layout.recycle_activity_bank_cards

    override fun initInject() {
        super.initInject()
        activityComponent.inject(this)
        // The presenter gets its dependencies from the same component, right after this screen.
        activityComponent.inject(presenter)
    }

    override fun initToolBar() {
        super.initToolBar()
        ivLeft = findViewById(R.id.ivLeft)
        ivLeft.setImageResource(R.drawable.arrow_back)
        ivLeft.setOnClickListener { onBackPressedSupport() }
        tvTitle = findViewById(R.id.tvTitle)
        tvTitle.text = "我的银行卡"
    }

    override fun initViews() {
        super.initViews()
        // Uses the injected activity, so this relies on initViews running after initInject, as the
        // base class orders.
        rvCards.layoutManager = LinearLayoutManager(activity)
        adapter.bindToRecyclerView(rvCards)
    }

    override fun setListeners() {
        super.setListeners()
        adapter.setOnItemClickListener { _, _, position ->
            if (intent.getStringExtra("from") == "ConfirmOrderActivity") {
                setResult(Activity.RESULT_OK, Intent().putExtra("bankcard", adapter.getItem(position)))
                finish()
            }
        }
        // Any row child view that the adapter registers for clicks opens the settings for that
        // row's card.
        adapter.setOnItemChildClickListener { _, _, position -> showSetting(adapter.getItem(position)) }
    }

    override fun loadData() {
        super.loadData()
        presenter.cardList()
    }

    /**
     * which is the chosen index: 0 sets the default, 1 unbinds, and any other index opens the
     * change screen. The change screen gets the old card's id as oldCardId.
     */
    private fun showSetting(card: UploadEntity) {
        AlertDialog.Builder(activity).setItems(arrayOf("设为默认", "解除绑定", "更换银行卡")) { _, which ->
            when (which) {
                0 -> presenter.setDefault(card.id)
                1 -> presenter.unBind(card.id)
                else -> startActivityForResult(Intent(activity, BankcardActivity::class.java).putExtra("oldCardId", card.id), REQUEST_FOR_CHANGE)
            }
        }.show()
    }

    fun onGetCards(cards: List<UploadEntity>) {
        adapter.setNewData(cards)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful change reloads; a cancelled one leaves the list as it is.
        if (requestCode == REQUEST_FOR_CHANGE && resultCode == Activity.RESULT_OK) presenter.cardList()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onPageEnd in onPause, keyed by the class's simple name.
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }
}
