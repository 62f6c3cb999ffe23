package com.talriza.app.mstarchelper2.functions.communication.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PayResultTest {

    @Test
    public void readsStatusAndResultEvenWhenTheResultHoldsBracesAndSemicolons() {
        PayResult result = new PayResult("resultStatus={9000};memo={};result={{\"code\":\"10000\";\"sign\":\"a=b\"}}");
        assertEquals("9000", result.getResultStatus());
        assertEquals("{\"code\":\"10000\";\"sign\":\"a=b\"}", result.getResult());
    }

    @Test
    public void fieldsMayComeInAnyOrderAndMissingOnesAreNull() {
        PayResult result = new PayResult("memo={用户取消};resultStatus={6001}");
        assertEquals("6001", result.getResultStatus());
        assertNull(result.getResult());
        assertNull(new PayResult(null).getResultStatus());
        assertNull(new PayResult("not a result").getResultStatus());
    }
}
