/*
 * Sends form-encoded POST requests off the calling thread and reports the outcome through a
 * callback. request builds the body from the map, opens an HttpURLConnection, writes the body, and
 * reads the whole response as UTF-8 only for a 2xx status. A non-2xx code and any exception both
 * end in onError.
 */
package app.client.core.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 网络请求工具类
 * 
 * 在后台线程中以表单方式POST参数，结果通过回调返回
 */
public class HttpClient {

    /**
     * Both methods run on the worker thread that request starts, not on the caller's thread, so a
     * caller that touches views has to switch threads itself.
     */
    public interface HttpCallback {
        void onSuccess(String response);

        void onError(String error);
    }

    /**
     * @param url 请求地址
     * @param params 表单参数，null值按空字符串发送
     * @param callback 在后台线程中回调：2xx时onSuccess(响应内容)，否则onError
     */
    public static void request(String url, Map<String, String> params, HttpCallback callback) {
        // Each call starts its own thread, and nothing limits how many run at once.
        new Thread(() -> {
            try {
                StringBuilder body = new StringBuilder();
                // Entries are joined in the map's iteration order. For example, {a=1, b=null}
                // gives "a=1&b=", with both key and value URL-encoded.
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    String value = param.getValue() == null ? "" : param.getValue();
                    body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Integer division keeps only the hundreds digit, so 200 to 299 pass, while 304 or
                // 404 go to onError as "HTTP 304" or "HTTP 404".
                if (code / 100 != 2) {
                    callback.onError("HTTP " + code);
                    return;
                }
                ByteArrayOutputStream response = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    // read returns -1 at end of stream. Each pass copies the n bytes read, which
                    // may be fewer than 4096.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        response.write(buffer, 0, n);
                    }
                }
                callback.onSuccess(response.toString("UTF-8"));
            } catch (Exception e) {
                callback.onError(e.toString());
            }
        }).start();
    }
}
