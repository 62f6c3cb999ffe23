// Stands in for the Baidu OCR SDK's bank card answer: the number that the service read.
package com.baidu.ocr.sdk.model;

public class BankCardResult {
    private String bankCardNumber;

    public String getBankCardNumber() {
        return bankCardNumber;
    }
}
