package com.welravio.lotgold.utils

import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.view.CropImageView

object ImagePickerUtil {
    /** One image at a time, cropped to a width x height rectangle. */
    fun initImagePicker(width: Int, height: Int) {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.setMultiMode(false)
        imagePicker.setCrop(true)
        imagePicker.setStyle(CropImageView.Style.RECTANGLE)
        imagePicker.setFocusWidth(width)
        imagePicker.setFocusHeight(height)
        imagePicker.setOutPutX(width)
        imagePicker.setOutPutY(height)
    }
}
