package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elrevex.enterprisehouse100.util.Md5Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

import stubserver.routes.CoreRoutes;

/** The stub server's SMS sign check and login rules, over HTTP. */
public class CoreRoutesTest {

    private static final String BASE = "http://127.0.0.1:18088/api/";

    @BeforeClass
    public static void startServer() {
        StubServer.start(18088);
    }

    private static JsonObject post(String path, Map<String, String> form) throws Exception {
        StringJoiner body = new StringJoiner("&");
        form.forEach((k, v) -> body.add(k + "=" + URLEncoder.encode(v, StandardCharsets.UTF_8)));
        HttpRequest request = HttpRequest.newBuilder(URI.create(BASE + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
        String text = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static Map<String, String> sendCodeForm(String cell, String signKey) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("category", "text");
        form.put("cell", cell);
        form.put("style", "sign_in");
        form.put("timestamp", "1700000000");
        form.put("sign", Md5Utils.md5("app_key=" + signKey + "&category=text&cell=" + cell
                + "&style=sign_in&timestamp=1700000000").toUpperCase());
        return form;
    }

    private static Map<String, String> loginForm(String cell, String key, String value) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("cell", cell);
        form.put(key, value);
        return form;
    }

    @Test
    public void smsCodeNeedsTheAppsSignAndLogsIn() throws Exception {
        JsonObject badSign = post("sms_codes", sendCodeForm("13800138000", "OTHER_KEY"));
        assertEquals(10001, badSign.get("code").getAsInt());
        assertEquals("签名错误", badSign.get("message").getAsString());

        JsonObject sent = post("sms_codes", sendCodeForm("13800138000", Md5Utils.signKey));
        assertEquals(0, sent.get("code").getAsInt());
        String code = CoreRoutes.smsCode("13800138000");
        assertNotNull(code);

        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(10006, post("sessions", loginForm("13800138000", "code", wrong)).get("code").getAsInt());
        JsonObject ok = post("sessions", loginForm("13800138000", "code", code));
        assertEquals(0, ok.get("code").getAsInt());
        assertTrue(ok.getAsJsonObject("data").get("token").getAsString().length() > 0);
    }

    @Test
    public void loginErrors() throws Exception {
        JsonObject unknown = post("sessions", loginForm("13700000000", "password", "x"));
        assertEquals(10004, unknown.get("code").getAsInt());
        assertTrue(unknown.get("message").getAsString().contains("注册"));

        JsonObject wrongPassword = post("sessions", loginForm("13900139000", "password", "000000"));
        assertEquals(10007, wrongPassword.get("code").getAsInt());
        assertEquals("手机号或密码错误", wrongPassword.get("message").getAsString());
    }
}
