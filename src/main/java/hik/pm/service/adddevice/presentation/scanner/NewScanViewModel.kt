/*
 * Holds the scan page's loading flag and turns QR input into device data. decodeQrImage reads only
 * an image's bounds to pick a starting sample size. decodeSampled then decodes with ZXing and
 * retries at ever larger sample sizes until a code is found or the bitmap gets too small.
 * isDeviceQrCode uses parseQrContent to split scanned text on its line separator into ScanContent
 * keys, then tests whether the serial field has a serial or verify-code shape.
 */
package hik.pm.service.adddevice.presentation.scanner

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.TypedValue
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.adddevice.presentation.scanner.type.AddDeviceSubCategory
import hik.pm.service.adddevice.presentation.util.CategoryUtil
import java.util.HashMap
import java.util.Hashtable

class NewScanViewModel : ViewModel() {
    /**
     * Observable so that bound views update whenever setLoading changes it.
     */
    private val loading = ObservableBoolean(false)

    fun getLoading(): ObservableBoolean? {
        return loading
    }

    fun setLoading(loading: Boolean) {
        this.loading.set(loading)
    }

    fun decodeQrImage(fileName: String?): Result? {
        if (TextUtils.isEmpty(fileName)) {
            return null
        }
        val hints: MutableMap<DecodeHintType, String> = Hashtable()
        hints[DecodeHintType.CHARACTER_SET] = "UTF-8"

        val options = BitmapFactory.Options()
        // This bounds-only pass allocates no pixels and just fills outHeight for the sample size;
        // the flag is reset so the same options can decode for real.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(fileName, options)
        options.inJustDecodeBounds = false
        // The starting sample size is the image height divided by 256 dp in pixels: at density 3
        // that is 768 px, so a 3000 px tall image starts at 3 and anything under 768 px starts at
        // 1.
        val perLogicalInch = 256f
        val decodeScale =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, perLogicalInch, Gaia
                        .getAppContext().resources.displayMetrics)
        val hh = (options.outHeight / decodeScale).toInt()
        val sampleSize = if (hh > 0) hh else 1
        return if (fileName != null) decodeSampled(fileName, options, sampleSize) else null
    }

    /**
     * 图片缩放加扫描识别
     *
     * @param fileName     图片路径
     * @param options      拿到图片的宽高等参数
     * @param sampleSize 压缩尺寸
     * @return 返回结果
     */
    private fun decodeSampled(
            fileName: String,
            options: BitmapFactory.Options?,
            sampleSize: Int
    ): Result? {
        // Recursion ends only when a code is found, decodeFile returns null, or the decoded width
        // is 64 pixels or less; each retry reuses the same options with inSampleSize one higher.
        if (TextUtils.isEmpty(fileName) || options == null) {
            return null
        }
        options.inSampleSize = sampleSize //根据计算的压缩尺寸，压缩图片
        val bitmap =
                BitmapFactory.decodeFile(fileName, options)
                        ?: //此时bitmap =null 明显是压缩过头了。加载大小就为空。
                        return null
        if (bitmap.width > 64) { //宽度不超过64的图片都当做失败
            val source = RGBLuminanceSource(bitmap)
            val bitmap1 = BinaryBitmap(HybridBinarizer(source))
            val hints: MutableMap<DecodeHintType, String> =
                    Hashtable()
            hints[DecodeHintType.CHARACTER_SET] = "UTF-8"
            val reader = MultiFormatReader()
            reader.setHints(hints)
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            // Any exception from decodeWithState, including ZXing's NotFoundException when no code
            // is present, leaves rawResult null and leads to a retry; reset runs in both cases.
            var rawResult: Result? = null
            try {
                rawResult = reader.decodeWithState(bitmap1)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                reader.reset()
            }
            // 如果图片识别不出来。
            return if (rawResult == null) {
                // 根据sampleSize递归重试，sampleSize每次+1
                decodeSampled(fileName, options, sampleSize + 1)
            } else {
                rawResult
            }
        }
        return null
    }

    /**
     * True only when the parsed serial field is exactly 9 or 16 ASCII letters or digits; any other
     * layout, or a missing serial field, gives false.
     */
    fun isDeviceQrCode(qrResult: String): Boolean {
        if (qrResult.isEmpty()) {
            return false
        }
        val qrParams = parseQrContent(qrResult)
        val strSerial = qrParams[ScanContent.KEY_DEVICE_SERIAL_NO]
        return isSerialNo(strSerial) || isVerifyCode(strSerial)
    }

    /**
     * 不同的二维码有不同的展示格式，解析二维码相关数据
     *      
     * 1.当二维码中仅包含字符串（不包含任何分隔符），则仅存储到device_serial_no中
     *      
     * 2.根据二维码数据中包含的特殊分隔符进行分割，并根据分割的格式和需要进行整理，返回Map
     *            
     * @param code 扫码获取到的二维码信息
     * @return map key:device_serial_no value:序列号 等等
     */
    private fun parseQrContent(code: String?): Map<String, String> {
        // The separator is chosen in priority order: \r\n, then \n, then \r. With \r\n, only
        // content of four or more parts is read, taking the serial from part 1 and the trimmed
        // subcategory from part 3; shorter content returns an empty map.
        val map = HashMap<String, String>()
        if (TextUtils.isEmpty(code)) {
            return map
        }
        if (code!!.contains("\r\n")) {
            val arrays = code.split("\r\n".toRegex()).toTypedArray()
            if (arrays.size > 3) {
                map[ScanContent.KEY_DEVICE_SERIAL_NO] = arrays[1]
                map[ScanContent.KEY_DEVICE_SUB_CATEGORY] = arrays[3].trim { it <= ' ' }
                return map
            }
        } else if (code.contains("\n")) {
            val arrays =
                    code.split("\n".toRegex()).toTypedArray()
            if (arrays.size > 3) {
                // Part 0 is skipped: for newline-separated parts QR, ABC123456, CODE and DS-X, the
                // serial is ABC123456, the verify code CODE and the subcategory DS-X. A fifth part
                // becomes device_hap, and any further parts are dropped.
                map[ScanContent.KEY_DEVICE_SERIAL_NO] = arrays[1]
                map[ScanContent.KEY_DEVICE_VERIFY_CODE] = arrays[2]
                map[ScanContent.KEY_DEVICE_SUB_CATEGORY] = arrays[3]

                /*
                　　　　　　　　 * 当二维码中包含第5个分隔符数据时,存入device_hap
                　　　　　　　　 */
                if (arrays.size >= 5) {
                    map[ScanContent.KEY_DEVICE_HAP] = arrays[4]
                }
            } else if (arrays.size > 2) {
                map[ScanContent.KEY_DEVICE_SERIAL_NO] = arrays[1]
                // With exactly three parts the last one is ambiguous: it counts as a subcategory
                // only if it starts with DS- and CategoryUtil resolves it to a known subcategory;
                // otherwise it is taken as the verify code.
                val deviceSubCategoryOrVerCode = arrays[2]
                val subCategory: AddDeviceSubCategory = CategoryUtil
                        .findSubCategory(deviceSubCategoryOrVerCode)

                /*
                　　　　　　　　* 如果满足以下条件则认定上面的字符串为设备子分类，否则认为是设备验证码
                　　　　　　　　*1.开头是DS-
                　　　　　　　　 * 2.找到对应设备子分类
                　　　　　　　　*/if (deviceSubCategoryOrVerCode.startsWith("DS-") &&
                        subCategory != AddDeviceSubCategory.UNKNOWN
                ) {
                    map[ScanContent.KEY_DEVICE_SUB_CATEGORY] = arrays[2]
                } else {
                    map[ScanContent.KEY_DEVICE_VERIFY_CODE] = arrays[2]
                }
            } else if (arrays.size == 2) {
                // Two parts are read from the start, serial then verify code, so unlike the longer
                // layouts part 0 is used here.
                map[ScanContent.KEY_DEVICE_SERIAL_NO] = arrays[0]
                map[ScanContent.KEY_DEVICE_VERIFY_CODE] = arrays[1]
            } else {
                map[ScanContent.KEY_DEVICE_SERIAL_NO] = code
            }
        } else if (code.contains("\r")) {
            // The lone carriage-return layout is read exactly like the newline layout above.
            val arrays = code.split("\r".toRegex()).toTypedArray()
            if (arrays.size > 3) {
                map[ScanContent.KEY_DEVICE_SERIAL_NO] = arrays[1]
                map[ScanContent.KEY_DEVICE_VERIFY_CODE] = arrays[2]
                map[ScanContent.KEY_DEVICE_SUB_CATEGORY] = arrays[3]

                /*
　　　　　　　　　* 当二维码中包含第5个分隔符数据时,存入device_hap
　　　　　　　　　*/if (arrays.size >= 5) {
                    map[ScanContent.KEY_DEVICE_HAP] = arrays[4]
                }
            } else if (arrays.size > 2) {
                map[ScanContent.KEY_DEVICE_SERIAL_NO] = arrays[1]
                val deviceSubCategoryOrVerCode = arrays[2]
                val subCategory = CategoryUtil
                        .findSubCategory(deviceSubCategoryOrVerCode)

                /*
　　　　　　　　　* 如果满足以下条件则认定上面的字符串为设备子分类，否则认为是设备验证码
　　　　　　　　　*1.开头是DS-
　　　　　　　　　* 2.找到对应设备子分类
　　　　　　　　　*/if (deviceSubCategoryOrVerCode.startsWith("DS-") &&
                        subCategory != AddDeviceSubCategory.UNKNOWN
                ) {
                    map[ScanContent.KEY_DEVICE_SUB_CATEGORY] = arrays[2]
                } else {
                    map[ScanContent.KEY_DEVICE_VERIFY_CODE] = arrays[2]
                }
            } else if (arrays.size == 2) {
                map[ScanContent.KEY_DEVICE_SERIAL_NO] = arrays[0]
                map[ScanContent.KEY_DEVICE_VERIFY_CODE] = arrays[1]
            } else {
                map[ScanContent.KEY_DEVICE_SERIAL_NO] = code
            }
        } else {
            // Text with no separator at all is taken whole as the serial.
            map[ScanContent.KEY_DEVICE_SERIAL_NO] = code
        }
        return map
    }

    /**
     * Matches exactly 9 ASCII letters or digits, for example ABC123456.
     */
    private fun isSerialNo(deviceSerial: String?): Boolean {
        return if (deviceSerial == null || deviceSerial.isEmpty()) {
            false
        } else "[a-zA-Z0-9]{9}".toRegex().matches(deviceSerial) && !TextUtils
                .isEmpty(deviceSerial)
    }

    /**
     * Matches exactly 16 ASCII letters or digits; it is applied to the serial field, so
     * 16-character content scanned alone also counts as a device code.
     */
    private fun isVerifyCode(deviceSerial: String?): Boolean {
        return if (deviceSerial == null || deviceSerial.isEmpty()) {
            false
        } else !TextUtils.isEmpty(deviceSerial) && "[a-zA-Z0-9]{16}".toRegex()
                .matches(deviceSerial)
    }
}
