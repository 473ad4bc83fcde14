/*
 * Lists the credit auth items from the server and sends a tapped item to its auth step by the
 * item's code. Identity and bankcard open their screens directly. Mobile and contacts first ask
 * CreditAuthActivityPresenter for data, and the screen opens from the callback the presenter
 * invokes. Screens opened with REQUEST_FOR_AUTH report back through onActivityResult, where an OK
 * result reloads the list through the presenter. initInject fills the presenter along with the
 * activity, and this has to happen before loadData sends the first request.
 */
package com.welravio.lotgold.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.welravio.common.utils.network.IRequestManager
import com.welravio.lotgold.R
import com.welravio.lotgold.base.RecycleBaseActivity
import com.welravio.lotgold.entity.AuthItem
import com.welravio.lotgold.entity.ContactInfo
import com.welravio.lotgold.entity.MobileResult
import com.welravio.lotgold.ui.adapter.AuthItemAdapter
import com.welravio.lotgold.ui.presenter.CreditAuthActivityPresenter
import kotlinx.android.synthetic.main.recycle_activity_credit_auth.*
import nucleus5.factory.RequiresPresenter
import javax.inject.Inject

/**
 * The auth items and their status; a tap starts that item's auth, and a finished one reloads the
 * list.
 */
@RequiresPresenter(CreditAuthActivityPresenter::class)
class CreditAuthActivity : RecycleBaseActivity<CreditAuthActivityPresenter>() {
    @Inject
    lateinit var inflater: LayoutInflater
    @Inject
    lateinit var activity: Activity
    @Inject
    lateinit var requestManager: IRequestManager
    lateinit var ivLeft: ImageView
    lateinit var tvTitle: TextView
    private val adapter = AuthItemAdapter()
    /**
     * The identity, bankcard and mobile screens share this one request code, so onActivityResult
     * handles an OK result from any of them the same way.
     */
    private val REQUEST_FOR_AUTH = 101

    override fun getLayoutId(): Int = R.layout.recycle_activity_credit_auth

    override fun initInject() {
        super.initInject()
        // This also fills the presenter's injected request manager and context, which its request
        // factories read when a request starts.
        activityComponent.inject(this)
        activityComponent.inject(presenter)
    }

    override fun initToolBar() {
        super.initToolBar()
        ivLeft = findViewById(R.id.ivLeft)
        ivLeft.setImageResource(R.drawable.arrow_back)
        ivLeft.setOnClickListener { onBackPressedSupport() }
        tvTitle = findViewById(R.id.tvTitle)
        tvTitle.text = "信用认证"
    }

    override fun initViews() {
        super.initViews()
        rvAuth.layoutManager = LinearLayoutManager(activity)
        adapter.bindToRecyclerView(rvAuth)
    }

    override fun setListeners() {
        super.setListeners()
        adapter.setOnItemClickListener { _, _, position -> startAuth(adapter.getItem(position)) }
    }

    override fun loadData() {
        super.loadData()
        presenter.authItemList()
    }

    private fun startAuth(item: AuthItem) {
        // A code other than these four matches no branch, so the tap does nothing.
        when (item.code) {
            "identity" -> startActivityForResult(Intent(activity, IdentityActivity::class.java), REQUEST_FOR_AUTH)
            "bankcard" -> startActivityForResult(Intent(activity, BankcardActivity::class.java), REQUEST_FOR_AUTH)
            "mobile" -> presenter.carrierQuery()
            "contacts" -> presenter.contactInfo()
        }
    }

    fun onGetAuthItems(items: List<AuthItem>) {
        adapter.setNewData(items)
    }

    fun onGetMobileResult(result: MobileResult) {
        startActivityForResult(Intent(activity, MobileAuthActivity::class.java).putExtra("url", result.url), REQUEST_FOR_AUTH)
    }

    /** The contacts screen says "none uploaded" when it gets no list. */
    fun onGetContactInfo(info: ContactInfo) {
        val intent = Intent(activity, AdressListActivity::class.java)
        // With an empty list no extra is added. This screen is opened with startActivity, so
        // coming back from it never reaches the reload in onActivityResult.
        if (info.contactList.isNotEmpty()) intent.putExtra("adressList", Gson().toJson(info.contactList))
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed auth leaves the list as it is. The items are requested again only
        // after an OK result from one of the three screens.
        if (requestCode == REQUEST_FOR_AUTH && resultCode == Activity.RESULT_OK) presenter.authItemList()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Analytics page tracking: onPageStart here pairs with onPageEnd in onPause under the same
        // class name.
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }
}
