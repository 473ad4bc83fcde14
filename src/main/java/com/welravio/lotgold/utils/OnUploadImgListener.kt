package com.welravio.lotgold.utils

import com.welravio.lotgold.entity.UploadEntity

interface OnUploadImgListener {
    /** the image is stored; the entity holds its url and what the server read from it */
    fun uploadSucc(uploadEntity: UploadEntity)

    fun uploadFial(throwable: Throwable)
}
