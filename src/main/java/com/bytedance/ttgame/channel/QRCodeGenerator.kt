/*
 * Turns a string into a black-and-white QR code bitmap using ZXing. The string is encoded as a 200
 * by 200 matrix with a margin of 2, each matrix cell is copied into a pixel array, and the array
 * fills an ARGB_8888 bitmap. Null is returned when encoding throws WriterException.
 */
package com.bytedance.ttgame.channel

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import java.util.EnumMap

fun generateQRCode(url: String?): Bitmap? {
    // 二维码大小
    val size = 200

    // 二维码编码参数
    val hints: MutableMap<EncodeHintType, Any> = EnumMap(EncodeHintType::class.java)

    // 边框距
    hints[EncodeHintType.MARGIN] = 2
    try {

        // 第一个参数是待转换的字符串，第二个参数表示设置生成的二维码的格式，
        // 第三、第四个参数表示生成的二维码的宽和高，
        // 最后一个参数为编码参数
        val matrix = MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, size, size, hints)
        // The size is read back from the matrix rather than reusing size, since ZXing can return a
        // larger matrix than requested.
        val matrixHeight = matrix.height
        val matrixWidth = matrix.width
        val pixels = IntArray(matrixWidth * matrixHeight)

        // 将二维码矩阵文本转换为bitmap的像素数组
        for (y in 0 until matrixHeight) {
            for (x in 0 until matrixWidth) {
                // Rows are stored one after another, so with width 200 the cell x=3, y=2 goes to
                // index 403.
                pixels[y * matrixWidth + x] =
                    if (matrix[x, y]) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888)
        // A stride of matrixWidth matches the row layout of pixels.
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight)
        return bitmap
    } catch (e: WriterException) {
    }
    return null
}
