package com.welravio.common.utils.image

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URL

object ImageLoaderUtil {
    /**
     * Loads the image at uri (http or file) off the main thread into imageView; a null uri clears
     * it. A view recycled for another uri meanwhile keeps the newer one.
     */
    fun setImage(context: Context, imageView: ImageView, uri: Uri?) {
        imageView.tag = uri
        if (uri == null) {
            imageView.setImageDrawable(null)
            return
        }
        Observable.fromCallable { URL(uri.toString()).openStream().use { BitmapFactory.decodeStream(it) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (imageView.tag == uri) imageView.setImageBitmap(it) }, {})
    }
}
