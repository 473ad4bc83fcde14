/*
 * Shows the shooting-requirements picture from the app's assets, scaled down to about screen size,
 * in a cropping image view with a rectangular frame. initViews decodes the asset twice: first for
 * its bounds only, then with the sample size from calculateInSampleSize. The decoded Bitmap is
 * held in mBitmap until onDestroy recycles it.
 */
package com.welravio.lotgold.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.TextView

import com.lzy.imagepicker.view.CropImageView
import com.umeng.analytics.MobclickAgent
import com.welravio.common.base.BasePresenter
import com.welravio.lotgold.R
import com.welravio.lotgold.base.RecycleBaseActivity

import kotlinx.android.synthetic.main.recycle_activity_shooting_requirements.*

class ShootingRequirementsActivity : RecycleBaseActivity<BasePresenter<*>>() {
    lateinit var ivLeft: ImageView
    lateinit var tvTitle: TextView
    private var mBitmap: Bitmap? = null

    override fun getLayoutId(): Int {
        return R.layout.recycle_activity_shooting_requirements
    }

    override fun initToolBar() {
        super.initToolBar()
        ivLeft = findViewById(R.id.ivLeft)
        ivLeft.setImageResource(R.drawable.arrow_back)
        ivLeft.setOnClickListener { onBackPressedSupport() }
        tvTitle = findViewById(R.id.tvTitle)
        tvTitle.text = "拍摄要求"
    }

    override fun initViews() {
        super.initViews()
        /**
         * 加载图片，并适应屏幕大小
         */
        val opts = BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeStream returns no pixels and only fills outWidth and
        // outHeight, which the sample-size step reads. The asset is opened again for the real
        // decode because use closes the first stream.
        opts.inJustDecodeBounds = true
        assets.open("shoot_requirements.png").use { BitmapFactory.decodeStream(it, null, opts) }
        val dm = resources.displayMetrics
        opts.inSampleSize = calculateInSampleSize(opts, dm.widthPixels, dm.heightPixels)
        opts.inJustDecodeBounds = false
        mBitmap = assets.open("shoot_requirements.png").use { BitmapFactory.decodeStream(it, null, opts) }
        mLargeImageView.setImageBitmap(mBitmap)
        /**
         * 设置边框
         */
        mLargeImageView.focusStyle = CropImageView.Style.RECTANGLE
        // Before layout the view's measured size is 0. Setting the frame after a 100 ms delay lets
        // it take the view's measured width and height, so the frame covers the whole view.
        mLargeImageView.postDelayed({
            mLargeImageView.setFocusWidth(mLargeImageView.measuredWidth)
            mLargeImageView.setFocusHeight(mLargeImageView.measuredHeight)
        }, 100)
    }

    /**
     * 计算一个合适的 InSampleSize
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // 原始图片的宽高
        val width = options.outWidth
        val height = options.outHeight
        var inSampleSize = 1
        // Only the longer side is divided by the matching screen side, using integer division. A
        // 2160x3840 image on a 1080x1920 screen gives 3840 / 1920 = 2. A 1500x1000 image on a
        // 1080-wide screen gives 1500 / 1080 = 1, so no reduction happens.
        if (height > reqHeight || width > reqWidth) {
            // 计算出宽高的比
            if (width > height) {
                inSampleSize = width / reqWidth
            } else {
                inSampleSize = height / reqHeight
            }
        }
        return inSampleSize
    }

    override fun onDestroy() {
        // Frees the pixel memory of the bitmap shown in mLargeImageView before super.onDestroy
        // runs.
        if (mBitmap != null) {
            if (!mBitmap!!.isRecycled) {
                mBitmap!!.recycle() //回收资源
                mBitmap = null
            }
        }
        super.onDestroy()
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
