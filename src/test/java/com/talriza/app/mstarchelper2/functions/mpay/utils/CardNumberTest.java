package com.talriza.app.mstarchelper2.functions.mpay.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CardNumberTest {

    @Test
    public void groupsDigitsByFourWhateverSpacesWereTyped() {
        assertEquals("1234 5", BankCardEtidText.formateBankno("12345"));
        assertEquals("6222 0212 3456 7890 123", BankCardEtidText.formateBankno("62 2202123 4567890123 "));
        assertEquals("1234", BankCardEtidText.formateBankno("1234"));
        assertEquals("", BankCardEtidText.formateBankno(" "));
    }

    @Test
    public void formattedTextComesBackUnchangedSoTheWatcherStops() {
        String formatted = "6222 0212 3456 78";
        assertEquals(formatted, BankCardEtidText.formateBankno(formatted));
    }
}
