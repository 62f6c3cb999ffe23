package com.talriza.app.mstarchelper2.functions.communication.alipay;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text the payment SDK returns from PayTask.pay: fields written as key={value} and joined by
 * ';', for example resultStatus={9000};memo={};result={...}. A value may itself hold braces and
 * semicolons; it ends only where the next "key={" or the text ends.
 */
public class PayResult {
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

    private final Map<String, String> fields = new HashMap<>();

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher matcher = FIELD.matcher(rawResult.trim());
        while (matcher.find()) {
            fields.put(matcher.group(1), matcher.group(2));
        }
    }

    /** The status code, "9000" when paid; null when the text holds none. */
    public String getResultStatus() {
        return fields.get("resultStatus");
    }

    public String getResult() {
        return fields.get("result");
    }
}
