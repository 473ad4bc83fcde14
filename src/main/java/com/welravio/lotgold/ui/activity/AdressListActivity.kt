/*
 * Lists contacts passed to this screen as a JSON string in the "adressList" intent extra, with a
 * header showing how many there are. initViews gives the RecyclerView its layout manager. loadData
 * parses the extra into a list of Contact, binds the adapter to that same RecyclerView and adds a
 * centred header text. onResume and onPause pair the page analytics calls.
 */
package com.welravio.lotgold.ui.activity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.umeng.analytics.MobclickAgent
import com.welravio.common.base.BasePresenter
import com.welravio.common.utils.DensityUtil
import com.welravio.lotgold.R
import com.welravio.lotgold.base.RecycleBaseActivity
import com.welravio.lotgold.entity.Contact
import com.welravio.lotgold.ui.adapter.AdressListAdapter

class AdressListActivity : RecycleBaseActivity<BasePresenter<*>>() {

    lateinit var ivLeft: ImageView
    lateinit var tvTitle: TextView

    override fun getLayoutId(): Int {
        return R.layout.recycle_activity_adress_list
    }

    override fun initToolBar() {
        super.initToolBar()
        ivLeft = findViewById(R.id.ivLeft)
        ivLeft.setImageResource(R.drawable.arrow_back)
        ivLeft.setOnClickListener { onBackPressedSupport() }
        tvTitle = findViewById(R.id.tvTitle)
        tvTitle.text = "通讯录"
    }

    override fun initViews() {
        super.initViews()
        var rvAdressList: RecyclerView = findViewById<RecyclerView>(R.id.rvAdressList)
        rvAdressList.layoutManager = LinearLayoutManager(this)
    }

    override fun loadData() {
        super.loadData()
        // A missing extra leaves the list null, and the header then says no contacts were
        // uploaded.
        var strAddressList = intent.getStringExtra("adressList")
        var addresslist: List<Contact>? = null
        if (strAddressList != null) {
            // The TypeToken keeps the generic List<Contact> type so that Gson can build Contact
            // elements.
            addresslist = Gson().fromJson(strAddressList, object : TypeToken<List<Contact>>() {}.type)
        }
        // The adapter receives the list even when it is null.
        var adapter: AdressListAdapter = AdressListAdapter(addresslist)
        adapter.bindToRecyclerView(findViewById(R.id.rvAdressList))
        var headerView = TextView(this)
        headerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        headerView.gravity = Gravity.CENTER
        var dp16 = DensityUtil.dip2px(this, 16f)
        headerView.setPadding(0, dp16, 0, dp16)
        // Only a null list gives the "not uploaded" text; an extra of "[]" parses to an empty
        // list, so the header reports a count of 0.
        headerView.text = if (addresslist == null) "您还没有上传通讯录" else "已上传通讯录号码共${addresslist.size}个"
        adapter.addHeaderView(headerView)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this::class.java.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.java.simpleName)
        MobclickAgent.onPause(this)
    }
}
