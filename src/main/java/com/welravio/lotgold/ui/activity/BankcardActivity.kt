/*
 * Collects a reserved phone number and a bank card number, shows the user's name and ID number,
 * and asks the presenter to bind a first card or replace an existing one. loadData reads oldCardId
 * from the launching intent, requests fresh user info and meanwhile fills the name and ID fields
 * from cached JSON, which onGetUser later overwrites and re-caches. A commit tap reaches submit(),
 * which validates the inputs and picks bindCardInAuth or changeCard. onGetBankResult opens
 * BankcardAuthActivity for REQUEST_FOR_AUTH, and an OK result from it is handed back to this
 * screen's caller before finishing.
 */
package com.welravio.lotgold.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v4.util.ArrayMap
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.welravio.common.utils.ClickUtils
import com.welravio.common.utils.SPUtils
import com.welravio.common.utils.ToastUtil
import com.welravio.common.utils.network.IRequestManager
import com.welravio.lotgold.R
import com.welravio.lotgold.base.RecycleBaseActivity
import com.welravio.lotgold.constants.SPConstants
import com.welravio.lotgold.entity.BankCheckResult
import com.welravio.lotgold.entity.Bankcard
import com.welravio.lotgold.entity.UploadEntity
import com.welravio.lotgold.entity.User
import com.welravio.lotgold.ui.adapter.BankcardAdapter
import com.welravio.lotgold.ui.presenter.BankcardActivityPresenter
import com.welravio.lotgold.utils.ImageUtil
import com.welravio.lotgold.utils.OnUploadImgListener

import javax.inject.Inject

import nucleus5.factory.RequiresPresenter

@RequiresPresenter(BankcardActivityPresenter::class)
class BankcardActivity : RecycleBaseActivity<BankcardActivityPresenter>(), ClickUtils.NoFastClickListener {

    /**
     * Injected in initInject and used as the Context for toasts and preferences, so it must not be
     * read before injection.
     */
    @Inject
    lateinit var activity: Activity
    /**
     * Passed to ImageUtil when an upload result arrives.
     */
    @Inject
    lateinit var requestManager: IRequestManager
    lateinit var ivLeft: ImageView
    lateinit var tvTitle: TextView
    lateinit var adapter: BankcardAdapter
    /**
     * Separates upload results from REQUEST_FOR_AUTH results in onActivityResult.
     */
    private val REQUEST_FOR_UPLOAD = 1004
    private var bankname: String? = null
    /**
     * Zero means there is no card to replace, and submit binds a first card; any other value makes
     * submit send a change request.
     */
    private var oldCardId: Long = 0
    /**
     * Holds the latest known user, null until the cache or the server provides one.
     */
    private var user: User? = null

    override fun getLayoutId() = R.layout.recycle_activity_bankcard

    override fun initToolBar() {
        super.initToolBar()
        ivLeft = findViewById(R.id.ivLeft)
        ivLeft.setImageResource(R.drawable.arrow_back)
        ivLeft.setOnClickListener { onBackPressedSupport() }
        tvTitle = findViewById(R.id.tvTitle)
        tvTitle.text = "银行卡认证"
    }

    override fun initInject() {
        super.initInject()
        // Injects both the activity and its presenter, so the presenter's dependencies are also
        // set before loadData calls presenter.userInfo().
        activityComponent.inject(this)
        activityComponent.inject(presenter)
    }

    override fun initViews() {
        super.initViews()
    }

    override fun loadData() {
        super.loadData()
        // A missing extra yields 0, which selects first binding.
        oldCardId = intent.getLongExtra("oldCardId", 0)
        presenter.userInfo()
        // Show the cached user info until the fresh copy arrives
        val cachedUser = SPUtils.getString(activity, SPConstants.USER_INFO, null)
        // Parsed only when a cached string exists; otherwise user stays null and the fields keep
        // their layout text.
        if (cachedUser != null) user = Gson().fromJson(cachedUser, User::class.java)
        if (user != null) {
            // A missing ID number or name is shown as empty text.
            findViewById<TextView>(R.id.tvIdNumber).text = user!!.idCard ?: ""
            findViewById<TextView>(R.id.tvName).text = user!!.name ?: ""
        }
    }

    override fun setListeners() {
        super.setListeners()
        // Taps go through ClickUtils, which calls onNoFastClick.
        ClickUtils.setNoFastClickListener(findViewById<Button>(R.id.btCommit), this)
    }

    override fun onNoFastClick(v: View) {
        when (v.id) {
            R.id.btCommit -> {
                submit()
            }
        }
    }

    /**
     * Validates the card number, then asks the presenter to look up the bank for it under the key
     * "cardNo".
     */
    private fun getBankName() {
        val cardNo = findViewById<EditText>(R.id.etBankNo).text.toString()
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtil.textToast(activity, "请输入银行卡号", Toast.LENGTH_SHORT, Gravity.CENTER)
        } else {
            val params = ArrayMap<String, String>()
            params.put("cardNo", cardNo)
            presenter.authGetBankName(params)
        }
    }

    private val REQUEST_FOR_AUTH = 101

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_FOR_AUTH) {
            if (resultCode == Activity.RESULT_OK) {
                // Passes the auth screen's data, including its nextItem extra, straight on to this
                // screen's caller.
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        } else if (requestCode == REQUEST_FOR_UPLOAD) {
            // ImageUtil receives both REQUEST_FOR_UPLOAD and the actual request code along with
            // the result data.
            ImageUtil.newInstance(requestManager).upload(activity, REQUEST_FOR_UPLOAD, requestCode, resultCode, data, object : OnUploadImgListener {
                override fun uploadSucc(uploadEntity: UploadEntity) {
                    // Treats the first adapter item as a Bankcard, attaches the upload and redraws
                    // only that position.
                    val bankcard = adapter.data[0] as Bankcard
                    bankcard.uploadEntity = uploadEntity
                    adapter.notifyItemChanged(0)
                }

                override fun uploadFial(throwable: Throwable) {
                    ToastUtil.textToast(activity, "图片上传失败", Toast.LENGTH_SHORT, Gravity.CENTER)
                }
            })
        }
        // Runs for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Checks the phone first, then the card number: with both empty, only the phone prompt
     * appears. Both branches send phone, an empty bankCardUrl and the callback URL.
     */
    private fun submit() {
        var input = findViewById<EditText>(R.id.etPhone)
        if (TextUtils.isEmpty(input.text.toString())) {
            ToastUtil.textToast(activity, "请输入预留手机号码", Toast.LENGTH_SHORT, Gravity.CENTER)
        } else {
            input = findViewById(R.id.etBankNo)
            if (TextUtils.isEmpty(input.text.toString())) {
                ToastUtil.textToast(activity, "请输入银行卡号", Toast.LENGTH_SHORT, Gravity.CENTER)
                return
            }
            val infos = ArrayMap<String, String>()
            input = findViewById(R.id.etPhone)
            infos.put("phone", input.text.toString())
            infos.put("bankCardUrl", "")
            // BankcardAuthActivity intercepts URLs with this scheme to read the binding result.
            infos.put("callBackUrl", "anniuhuishoubao://bankcallback")
            // No previous card means a first binding, otherwise the card is replaced
            if (oldCardId == 0L) {
                input = findViewById(R.id.etBankNo)
                infos.put("cardNo", input.text.toString())
                presenter.bindCardInAuth(infos)
            } else {
                // For example, oldCardId 42 is sent as "42", with the card number as newCardNo.
                infos.put("oldCardId", oldCardId.toString())
                input = findViewById(R.id.etBankNo)
                infos.put("newCardNo", input.text.toString())
                presenter.changeCard(infos)
            }
        }
    }

    fun onGetBankResult(result: BankCheckResult) {
        // The result's URL goes to the auth screen as the "url" extra; its OK result comes back
        // through onActivityResult.
        startActivityForResult(Intent(activity, BankcardAuthActivity::class.java).putExtra("url", result.url), REQUEST_FOR_AUTH)
    }

    fun onGetUser(user: User) {
        this.user = user
        // Stored under the same key that loadData reads, so the next visit shows these values at
        // once.
        SPUtils.saveString(activity, SPConstants.USER_INFO, Gson().toJson(user, User::class.java))
        findViewById<TextView>(R.id.tvIdNumber).text = user.idCard ?: ""
        findViewById<TextView>(R.id.tvName).text = user.name ?: ""
    }

    fun onGetBankName(bankname: String) {
        // Keeps the name, then runs submit again with the same validation.
        this.bankname = bankname
        submit()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the page-end and pause calls in onPause.
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }

}
