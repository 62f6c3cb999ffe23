package com.talriza.app.mstarchelper2.functions.mpay.utils;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;

import java.io.File;

/**
 * Sends a card photo to the OCR service. The listener gets the card number alone when one is
 * read; otherwise a message that contains "bank" (no number found) or "error" (the service
 * failed).
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    public static void recBankCard(String filePath, final ServiceListener listener) {
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance().recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                String number = result == null ? null : result.getBankCardNumber();
                listener.onResult(number == null || number.trim().isEmpty() ? "no bank card number found" : number);
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult("error: " + error.getMessage());
            }
        });
    }
}
