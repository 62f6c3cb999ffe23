// Stands in for the Baidu OCR SDK's OCRError: why the recognition service gave no answer.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
