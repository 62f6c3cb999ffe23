package com.talriza.app.mstarchelper2.utils;

import android.app.Application;
import android.util.Base64;

import com.talriza.app.mstarchelper2.utils.UtilEncryptionDecryption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilEncryptionDecryptionTest {

    @Test
    public void storedPasswordDecryptsToTheOriginalAndHidesIt() throws Exception {
        String password = "Pa55-密码";
        String first = new UtilEncryptionDecryption().encrypt(password);
        String second = new UtilEncryptionDecryption().encrypt(password);
        assertFalse(first.contains(password));
        assertNotEquals(first, second);
        assertEquals(password, new UtilEncryptionDecryption().decrypt(first));
        assertEquals(password, new UtilEncryptionDecryption().decrypt(second));
    }

    @Test
    public void textNotMadeByEncryptIsRefused() throws Exception {
        UtilEncryptionDecryption cipher = new UtilEncryptionDecryption();
        byte[] stored = Base64.decode(cipher.encrypt("123456"), Base64.NO_WRAP);
        String cut = Base64.encodeToString(Arrays.copyOf(stored, stored.length - 1), Base64.NO_WRAP);
        for (String bad : new String[]{"c2hvcnQ=", cut}) {
            try {
                cipher.decrypt(bad);
                fail("decrypt must refuse " + bad);
            } catch (GeneralSecurityException expected) {
            }
        }
    }
}
