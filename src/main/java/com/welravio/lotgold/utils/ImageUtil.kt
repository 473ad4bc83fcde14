package com.welravio.lotgold.utils

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.welravio.common.utils.network.IRequestManager
import com.welravio.lotgold.api.constants.UploadConstants
import com.welravio.lotgold.api.request.UserRequest
import com.welravio.lotgold.entity.response.UploadEntityResponse
import io.reactivex.Observable
import java.io.File

/**
 * Picks one image (the picker as ImagePickerUtil set it up) and uploads it.
 */
class ImageUtil private constructor(private val requestManager: IRequestManager) {

    /** Opens the picker; its result comes back with request code = type, to fragment if given. */
    fun show(activity: Activity, type: Int, fragment: Fragment?) {
        val intent = Intent(activity, ImageGridActivity::class.java)
        if (fragment != null) fragment.startActivityForResult(intent, type) else activity.startActivityForResult(intent, type)
    }

    /**
     * Uploads the image that the picker returned for show(type); any other result is left alone.
     */
    fun upload(activity: Activity, type: Int, requestCode: Int, resultCode: Int, data: Intent?, listener: OnUploadImgListener) {
        if (requestCode != type || resultCode != Activity.RESULT_OK || data == null) return
        val items = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as? ArrayList<*>
        val path = (items?.firstOrNull() as? ImageItem)?.path ?: return
        (requestManager.post(activity, UserRequest::class.java, UploadConstants.UPLOAD, mapOf("file" to File(path))) as Observable<UploadEntityResponse>)
                .subscribe({ response -> response.data?.let { listener.uploadSucc(it) } }, { listener.uploadFial(it) })
    }

    companion object {
        fun newInstance(requestManager: IRequestManager) = ImageUtil(requestManager)
    }
}
