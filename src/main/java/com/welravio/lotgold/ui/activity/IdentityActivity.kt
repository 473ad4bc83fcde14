/*
 * Collects three identity images through a three-row list, uploads each picked image, and sends
 * the recognised fields and image URLs for verification. Tapping a row records the wanted slot in
 * currentType and opens the image picker. onActivityResult then uploads the result and, on
 * success, stores the UploadEntity on the row chosen by that same currentType. submit reads the
 * rows back by index 0, 1 and 2, so the row order built in initViews must match the request-code
 * mapping. On a successful result the activity returns nextItem to its caller and finishes.
 */
package com.welravio.lotgold.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v4.util.ArrayMap
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.umeng.analytics.MobclickAgent
import com.welravio.common.utils.ClickUtils
import com.welravio.common.utils.ToastUtil
import com.welravio.common.utils.network.IRequestManager
import com.welravio.lotgold.R
import com.welravio.lotgold.base.RecycleBaseActivity
import com.welravio.lotgold.entity.AuthResult
import com.welravio.lotgold.entity.IdentityItem
import com.welravio.lotgold.entity.UploadEntity
import com.welravio.lotgold.ui.adapter.IndentityItemAdapter
import com.welravio.lotgold.ui.presenter.IdentityActivityPresenter
import com.welravio.lotgold.utils.ImagePickerUtil
import com.welravio.lotgold.utils.ImageUtil
import com.welravio.lotgold.utils.OnUploadImgListener
import javax.inject.Inject
import kotlinx.android.synthetic.main.recycle_activity_identity.*
import nucleus5.factory.RequiresPresenter

@RequiresPresenter(IdentityActivityPresenter::class)
class IdentityActivity : RecycleBaseActivity<IdentityActivityPresenter>(),
    ClickUtils.NoFastClickListener {

    /**
     * These codes serve both as request codes for the picker and as currentType values naming
     * which row receives the upload.
     */
    private val REQUEST_FOR_FRONT = 1001
    private val REQUEST_FOR_BACK = 1002
    private val REQUEST_FOR_PERSION = 1003

    /**
     * Set by the item click listener and read again inside the upload success callback to choose
     * the row to update; starts on the front slot.
     */
    private var currentType = REQUEST_FOR_FRONT

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var inflater: LayoutInflater

    @Inject
    lateinit var requestManager: IRequestManager

    /**
     * Built in initViews; setListeners, onActivityResult and submit all index into its data, so
     * initViews has to run before them.
     */
    lateinit var adapter:IndentityItemAdapter

    override fun getLayoutId(): Int = R.layout.recycle_activity_identity


    override fun initToolBar() {
        super.initToolBar()
        ivLeft = findViewById(R.id.ivLeft)
        ivLeft.setImageResource(R.drawable.arrow_back)
        ivLeft.setOnClickListener { onBackPressedSupport() }

        tvTitle = findViewById(R.id.tvTitle)
        tvTitle.text = "身份认证"

    }

    lateinit var tvTitle: TextView
    lateinit var ivLeft: ImageView

    /**
     * Fills activity, inflater and requestManager, which initViews and the click handlers use, and
     * also injects the presenter.
     */
    override fun initInject() {
        super.initInject()
        activityComponent.inject(this)
        activityComponent.inject(presenter)
    }

    override fun initViews() {
        super.initViews()
        rvIdentity.layoutManager = LinearLayoutManager(activity)



        adapter = IndentityItemAdapter(null)
        adapter.bindToRecyclerView(rvIdentity)


        // Inflated with no parent and added as the adapter footer; it holds the requirements link
        // and the submit button, both routed to onNoFastClick through the no-fast-click wrapper.
        val foottView = inflater.inflate(R.layout.recycle_footer_identity,null)

        ClickUtils.setNoFastClickListener(foottView.findViewById<View>(R.id.viewDemand), this)

        ClickUtils.setNoFastClickListener(foottView.findViewById<View>(R.id.btSubmit), this)

        adapter.addFooterView(foottView)

        // Rows are added in fixed order front, back, third; these positions are the indices used
        // by the click mapping, the upload callback and submit.
        adapter.addData(IdentityItem(0, IndentityItemAdapter.TYPE_UNANALYSE))
        adapter.addData(IdentityItem(1, IndentityItemAdapter.TYPE_UNANALYSE))
        adapter.addData(IdentityItem(2, IndentityItemAdapter.TYPE_UNANALYSE))


    }

    override fun setListeners() {
        super.setListeners()

        // Only the row root and the retake view react; any other child click is ignored.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.identityRoot1, R.id.reTakeView -> {
                    // crop size: three quarters of the screen width
                    val displayMetrics = activity.resources.displayMetrics
                    var px = displayMetrics.widthPixels
                    // For a 1080-pixel-wide screen this gives 1080 - 270 = 810, passed as both
                    // width and height, so the crop is square.
                    px -= px / 4

                    ImagePickerUtil.initImagePicker(px, px)

                    // Position 0 maps to the front slot, 1 to the back, and any other position to
                    // the third slot.
                    currentType = when (position) {
                        0 -> REQUEST_FOR_FRONT
                        1 -> REQUEST_FOR_BACK
                        else -> REQUEST_FOR_PERSION
                    }
                    ImageUtil.newInstance(requestManager).show(activity, currentType, null)
                }
                else -> {
                }
            }
        }
    }

    override fun onNoFastClick(v: View) {
        when (v.id) {
            R.id.btSubmit -> {
                submit()
            }
            R.id.viewDemand -> {
                startActivity(Intent(this@IdentityActivity, ShootingRequirementsActivity::class.java))
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every activity result is handed to ImageUtil together with currentType; only the success
        // callback changes row state.
        ImageUtil.newInstance(requestManager).upload(activity, currentType, requestCode, resultCode, data,
                object : OnUploadImgListener {
                    override fun uploadSucc(uploadEntity: UploadEntity) {
                        when (currentType) {
                            // Storing the entity and switching the state to TYPE_ANALYSEED, then
                            // notifying that single position, makes only that row redraw.
                            REQUEST_FOR_FRONT -> {
                                (adapter.data.get(0) as IdentityItem).uploadEntity = uploadEntity
                                (adapter.data.get(0) as IdentityItem).state =
                                        IndentityItemAdapter.TYPE_ANALYSEED
                                adapter.notifyItemChanged(0)
                            }
                            REQUEST_FOR_BACK -> {
                                (adapter.data.get(1) as IdentityItem).uploadEntity = uploadEntity
                                (adapter.data.get(1) as IdentityItem).state =
                                        IndentityItemAdapter.TYPE_ANALYSEED
                                adapter.notifyItemChanged(1)
                            }
                            REQUEST_FOR_PERSION -> {
                                (adapter.data.get(2) as IdentityItem).uploadEntity = uploadEntity
                                (adapter.data.get(2) as IdentityItem).state =
                                        IndentityItemAdapter.TYPE_ANALYSEED
                                adapter.notifyItemChanged(2)
                            }
                        }
                    }

                    // On failure only a toast is shown; the row keeps its previous entity and
                    // state.
                    override fun uploadFial(throwable: Throwable) {
                        ToastUtil.textToast(activity, "图片上传失败", Toast.LENGTH_SHORT, Gravity.CENTER)
                    }
                })

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun submit() {
        // The front image is mandatory, and its name, idNumber and url must all be non-empty
        // before any parameter is built.
        var uploadEntity = (adapter.data.get(0) as IdentityItem).uploadEntity
        if (uploadEntity == null) {
            ToastUtil.textToast(activity, "请上传身份证正面图片", Toast.LENGTH_SHORT, Gravity.CENTER)
            return
        }

        if (TextUtils.isEmpty(uploadEntity.name) || TextUtils.isEmpty(uploadEntity.idNumber) || TextUtils.isEmpty(
                        uploadEntity.url)) {
            ToastUtil.textToast(activity, "身份证正面信息识别不全，请重新上传", Toast.LENGTH_SHORT, Gravity.CENTER)
            return
        }

        val params = ArrayMap<String, String>()

        params.put("name", uploadEntity.name)
        params.put("idCard", uploadEntity.idNumber)
        params.put("cardFront", uploadEntity.url)

        // For the back image only the url is checked.
        uploadEntity = (adapter.data.get(1) as IdentityItem).uploadEntity

        if (uploadEntity == null || TextUtils.isEmpty(uploadEntity.url)) {
            ToastUtil.textToast(activity, "请上传身份证反面图片", Toast.LENGTH_SHORT, Gravity.CENTER)
            return
        }

        params.put("cardBack", uploadEntity.url)

        uploadEntity = (adapter.data.get(2) as IdentityItem).uploadEntity

        // The third image is optional: cardGroup is added only when an upload with a non-empty url
        // exists, otherwise the request goes without it.
        if (uploadEntity != null && !TextUtils.isEmpty(uploadEntity.url)) {
            params.put("cardGroup", uploadEntity.url)
        }

        // Sends name, idCard, cardFront, cardBack and, when present, cardGroup.
        presenter.identityInfoAuth(params)
    }

    /**
     * Returns RESULT_OK with the result's nextItem as the "nextItem" extra, then closes the
     * screen.
     */
    fun onSubmitSuccess(result: AuthResult) {
        setResult(Activity.RESULT_OK,Intent().putExtra("nextItem",result.nextItem));
        finish()
    }

    /**
     * Page start and resume tracking here are paired with the page end and pause calls in onPause.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this.javaClass.simpleName);
        MobclickAgent.onResume(this);
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this.javaClass.simpleName);
        MobclickAgent.onPause(this);
    }
}
