/*
 * Lists the logged-in user's orders inside MainActivity's flOrder area. It builds its own Dagger
 * component from the application component and injects both itself and its presenter. On each
 * resume it asks OrderFragmentPresenter for the bill list, and the presenter hands the result back
 * through onGetOrders. A tapped order opens OrderDetailActivity with that order's id.
 */
package com.welravio.lotgold.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welravio.common.dagger.module.FragmentModule
import com.welravio.lotgold.R
import com.welravio.lotgold.RecycleApplication
import com.welravio.lotgold.dagger.component.DaggerRecyclerFragmentComponent
import com.welravio.lotgold.entity.order.OrderBean
import com.welravio.lotgold.ui.activity.OrderDetailActivity
import com.welravio.lotgold.ui.adapter.OrderFragmentAdapter
import com.welravio.lotgold.ui.presenter.OrderFragmentPresenter
import com.welravio.lotgold.utils.UserUtil
import kotlinx.android.synthetic.main.recycle_fragment_order.*
import nucleus5.factory.RequiresPresenter
import nucleus5.view.NucleusSupportFragment

/**
 * The user's orders, loaded each time the fragment shows; a tap opens the order's detail.
 */
@RequiresPresenter(OrderFragmentPresenter::class)
class OrderFragment : NucleusSupportFragment<OrderFragmentPresenter>() {
    private val adapter = OrderFragmentAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application component is reached through the host activity, so the fragment must be
        // attached at this point, which is the case in onCreate.
        val fragmentComponent = DaggerRecyclerFragmentComponent.builder()
                .fragmentModule(FragmentModule(this))
                .recyclerAppComponent((activity!!.application as RecycleApplication).recyclerAppComponent)
                .build()
        fragmentComponent.inject(this)
        // The presenter's fields are filled here, before onResume can start billList.
        fragmentComponent.inject(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.recycle_fragment_order, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvOrder.layoutManager = LinearLayoutManager(context)
        adapter.bindToRecyclerView(rvOrder)
        // OrderDetailActivity reads this "id" extra to fetch the detail.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(context, OrderDetailActivity::class.java).putExtra("id", adapter.getItem(position).id))
        }
    }

    override fun onResume() {
        super.onResume()
        // Without a logged-in user no request is made, and the list keeps whatever it showed
        // before.
        if (UserUtil.isLogin(context!!)) presenter.billList()
    }

    fun onGetOrders(orders: List<OrderBean>) {
        adapter.setNewData(orders)
    }
}
