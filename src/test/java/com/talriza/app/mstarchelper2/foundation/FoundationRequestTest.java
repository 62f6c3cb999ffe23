package com.talriza.app.mstarchelper2.foundation;

import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetrofitService;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoundationRequestTest {

    @Test
    public void businessParameterMapsArePostedAsFormFields() throws Exception {
        RetrofitService service = new Retrofit.Builder()
                .baseUrl("http://api-server.example:8081/")
                .addConverterFactory(JacksonConverterFactory.create())
                .build().create(RetrofitService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("token", "t1");
        params.put("type", 2);
        Request request = service.getStatisticsStep(params).request();
        Buffer body = new Buffer();
        request.body().writeTo(body);
        assertEquals("http://api-server.example:8081/v2sleep/getStep", request.url().toString());
        assertEquals("POST", request.method());
        String form = body.readUtf8();
        assertTrue(form.contains("token=t1"));
        assertTrue(form.contains("type=2"));
    }
}
