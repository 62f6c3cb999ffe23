package com.talriza.app.mstarchelper2.utils.retrofitUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.talriza.app.mstarchelper2.common.entity.DayStep;
import com.talriza.app.mstarchelper2.common.entity.G7Address;
import com.talriza.app.mstarchelper2.common.entity.LoginBean;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.BackendServer;

/** The account and data paths of the app's jobs, through RetrofitService against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendAccountTest {

    private BackendServer server;
    private final RetrofitService api = RetroFactory.getJsonService();

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer().start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private static Map<String, String> form(String... pairs) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put(pairs[i], pairs[i + 1]);
        return m;
    }

    private String register(String phone, String pwd) throws Exception {
        assertTrue(api.smsCode(form("shouji", phone, "type", "reg")).execute().body().getIsOk());
        String code = server.smsCodeFor(phone);
        assertTrue(api.register(form("shouji", phone, "mima", pwd, "yanzhengma", code)).execute().body().getIsOk());
        return api.login(form("shouji", phone, "mima", pwd)).execute().body().getData().getToken();
    }

    @Test
    public void registeredUserLogsInAndWrongCredentialsAreRefused() throws Exception {
        api.smsCode(form("shouji", "13800000001", "type", "reg")).execute();
        BaseEntity<String> wrongCode = api.register(form("shouji", "13800000001", "mima", "pw1", "yanzhengma", "x")).execute().body();
        assertFalse(wrongCode.getIsOk());
        assertEquals("验证码错误", wrongCode.getInfo());

        String code = server.smsCodeFor("13800000001");
        assertTrue(api.register(form("shouji", "13800000001", "mima", "pw1", "yanzhengma", code)).execute().body().getIsOk());
        // A code is used once: the same registration again is refused.
        assertFalse(api.register(form("shouji", "13800000001", "mima", "pw1", "yanzhengma", code)).execute().body().getIsOk());

        assertFalse(api.login(form("shouji", "13800000001", "mima", "wrong")).execute().body().getIsOk());
        BaseEntity<LoginBean> login = api.login(form("shouji", "13800000001", "mima", "pw1")).execute().body();
        assertTrue(login.getIsOk());
        assertEquals("bean", login.getType());
        assertEquals("pw1", login.getData().getYonghu().getMima());
        assertNotNull(login.getData().getToken());
    }

    @Test
    public void storedDataIsReadBackOnlyWithTheToken() throws Exception {
        String token = register("13800000002", "pw2");
        Map<String, String> address = form("Token", token, "AddressType", "1", "Province", "广东省", "City", "深圳市", "Zone", "南山区", "Address", "科技园");
        assertTrue(api.setAddress(address).execute().body().getIsOk());
        List<G7Address> read = api.getAddress(form("token", token)).execute().body().getDatas();
        assertEquals(1, read.size());
        assertEquals("深圳市", read.get(0).getCity());
        assertEquals("广东省深圳市南山区科技园", read.get(0).getAddress());

        assertEquals(401, api.getAddress(form("token", "stale")).execute().code());
    }

    @Test
    public void hourlyUploadsAreSummedIntoTheDay() throws Exception {
        String token = register("13800000003", "pw3");
        String hours = "[{\"date\":\"2026-12-16\",\"hour\":8,\"walk\":3000,\"run\":1000,\"ride\":0,\"heat\":120},"
                + "{\"date\":\"2026-12-16\",\"hour\":9,\"walk\":1000,\"run\":0,\"ride\":20,\"heat\":60}]";
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("token", RequestBody.create(MediaType.parse("text/plain"), token));
        parts.put("file\";filename=\"hour.zip", RequestBody.create(MediaType.parse("multipart/form-data"), zip(hours)));
        assertTrue(api.upPerHour(parts).execute().body().getIsOk());

        DayStep day = api.getDayStep(form("token", token, "riqi", "2026-12-16", "type", "0")).execute().body().getData();
        assertEquals(5000, day.getTotalstep());
        assertEquals(80, day.getSwalkratio());
        assertEquals(20, day.getSrunratio());
        assertEquals(20, day.getRide());
        assertEquals(4000, day.getList().get(8).getTotalstep());
    }

    private static byte[] zip(String json) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("data.json"));
            z.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
