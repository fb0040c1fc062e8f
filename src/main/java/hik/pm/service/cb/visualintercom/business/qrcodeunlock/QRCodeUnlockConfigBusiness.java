package hik.pm.service.cb.visualintercom.business.qrcodeunlock;

import android.graphics.Bitmap;
import android.util.Base64;

import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.cb.visualintercom.error.IndoorException;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.QRCodeUnlockConfig;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.cr.visualintercom.error.VisualIntercomError;
import hik.pm.service.cr.visualintercom.request.qrCodeUnlock.QRCodeUnlockConfigRequest;
import hik.pm.tool.qrcode.QrCodeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The QR-code unlock set-up shared by the set-up and display screens: the valid hours and the
 * number of uses chosen, the card number, key and vector fetched from the indoor station, and the
 * QR code made from them.
 */
public class QRCodeUnlockConfigBusiness {
    private static final QRCodeUnlockConfigBusiness INSTANCE = new QRCodeUnlockConfigBusiness();

    private final QRCodeUnlockConfig config = new QRCodeUnlockConfig();

    public static QRCodeUnlockConfigBusiness getInstance() {
        return INSTANCE;
    }

    public int getValidHours() {
        return config.getActiveTime();
    }

    public void setValidHours(int hours) {
        config.setActiveTime(hours);
    }

    /** The number of times the code may be used. */
    public int getType() {
        return config.getAvailableNumber();
    }

    public void setType(int availableNumber) {
        config.setAvailableNumber(availableNumber);
    }

    public Bitmap getQrCode() {
        return config.getBitmap();
    }

    public void reset() {
        config.resetQRCodeInfo();
    }

    /**
     * Reads the card number, key and vector from the device when subscribed (on the subscriber's
     * thread) and writes the card number to the device.
     */
    public Observable<Boolean> fetchUnlockConfig(final IndoorDevice device) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                SCRResponse<QRCodeUnlockConfig> response = new QRCodeUnlockConfigRequest(device).getSignalMap();
                if (!response.isSuccess()) {
                    emitter.onError(new IndoorException(GaiaError.getCurrentError()));
                    return;
                }
                QRCodeUnlockConfig fetched = response.getData();
                config.setCardNo(fetched.getCardNo());
                config.setGenerateTime(fetched.getGenerateTime());
                config.setKey(fetched.getKey());
                config.setVector(fetched.getVector());
                device.setCardNo(fetched.getCardNo());
                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }

    /**
     * Makes the QR code from the fetched data: card number, generate time, valid hours and uses,
     * zero-padded to 16 bytes and AES-CBC encrypted with the device's key and vector, in Base64.
     * Without fetched data, or when encryption fails, it records an error and returns false.
     */
    public boolean generateQrCode(int width, int height) {
        try {
            String content = config.getCardNo() + "," + config.getGenerateTime() + ","
                    + config.getActiveTime() + "," + config.getAvailableNumber();
            byte[] data = content.getBytes(StandardCharsets.UTF_8);
            byte[] padded = new byte[(data.length + 15) / 16 * 16];
            System.arraycopy(data, 0, padded, 0, data.length);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(config.getKey().getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(config.getVector().getBytes(StandardCharsets.UTF_8)));
            String text = Base64.encodeToString(cipher.doFinal(padded), Base64.NO_WRAP);
            Bitmap bitmap = QrCodeUtils.createQrCodeBitmap(text, width, height, null);
            config.setBitmap(bitmap);
            if (bitmap != null) {
                return true;
            }
        } catch (Exception e) {
            // a missing or malformed key or vector
        }
        VisualIntercomError.getInstance().getErrorPair(VisualIntercomError.ERROR_QRCODE_FORMAT);
        return false;
    }
}
