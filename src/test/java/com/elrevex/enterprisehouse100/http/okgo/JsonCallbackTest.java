package com.elrevex.enterprisehouse100.http.okgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.exception.MyResponseException;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Callbacks overridden with HttpResponse (Kotlin screens) or Response (Java screens) both get the answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonCallbackTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start(18088);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void kotlinStyleOverrideGetsTheData() throws Exception {
        KotlinStyleCallback callback = new KotlinStyleCallback(RuntimeEnvironment.getApplication());
        HttpRequests.<ResultResponse<Map<String, Object>>>post(ApiUrls.LOGIN).tag("t")
                .params("cell", "13800138000").params("password", "123456").execute(callback);
        idleUntil(() -> callback.getFinished());
        assertNull(callback.getError());
        assertTrue(callback.getSuccess().body().data.get("token").toString().length() > 0);
    }

    @Test
    public void javaStyleOverrideGetsTheErrorEnvelope() throws Exception {
        final List<Response<ResultResponse<Map<String, Object>>>> errors = new ArrayList<>();
        final boolean[] finished = {false};
        HttpRequests.<ResultResponse<Map<String, Object>>>post(ApiUrls.LOGIN)
                .params("cell", "13700000000").params("password", "x")
                .execute(new JsonCallback<ResultResponse<Map<String, Object>>>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onError(Response<ResultResponse<Map<String, Object>>> response) {
                        errors.add(response);
                    }

                    @Override
                    public void onFinish() {
                        finished[0] = true;
                    }
                });
        idleUntil(() -> finished[0]);
        assertEquals(1, errors.size());
        MyResponseException e = (MyResponseException) errors.get(0).exception();
        assertEquals(10004, e.code);
        assertEquals(e.getMessage(), errors.get(0).body().message);
    }
}
