/*
 * Stand-in for LiteSuits' LiteHttp client: real HTTP over HttpURLConnection on a pool of
 * HttpConfig's concurrent size. The listener is called on the main thread, through a Handler on
 * the main looper taken per request: onStart, onLoading while a body uploads, onSuccess with the
 * parsed result or onFailure, then onEnd.
 */
package com.litesuits.http;

import android.os.Handler;
import android.os.Looper;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.content.UrlEncodedFormBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiteHttp {
    private static final int CHUNK = 8192;
    private final ExecutorService pool;

    private LiteHttp(HttpConfig config) {
        pool = Executors.newFixedThreadPool(config.getConcurrentSize());
    }

    /**
     * Despite the name, no Apache client is used here: requests go over HttpURLConnection.
     */
    public static LiteHttp newApacheHttpClient(HttpConfig config) {
        return new LiteHttp(config);
    }

    public <T> void executeAsync(final AbstractRequest<T> request) {
        final Handler main = new Handler(Looper.getMainLooper());
        final HttpListener<T> listener = request.getHttpListener() != null ? request.getHttpListener() : new HttpListener<T>();
        final Response<T> response = new Response<>();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(request);
            }
        });
        pool.execute(new Runnable() {
            @Override
            public void run() {
                HttpException error = null;
                try {
                    String body = execute(request, main, listener);
                    response.setResult(request.parse(body));
                    if (response.getResult() == null) {
                        error = new HttpException("empty reply", null);
                    }
                } catch (Exception e) {
                    error = new HttpException(e.toString(), e);
                }
                final HttpException failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onSuccess(response.getResult(), response);
                        } else {
                            listener.onFailure(failure, response);
                        }
                        listener.onEnd(response);
                    }
                });
            }
        });
    }

    private <T> String execute(final AbstractRequest<T> request, Handler main, final HttpListener<T> listener) throws IOException {
        String url = request.getUrl();
        if (!request.getUrlParams().isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + UrlEncodedFormBody.encode(request.getUrlParams());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Timeouts are fixed here and not taken from HttpConfig, unlike the library's
            // configurable ones.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Connection", "close");
            HttpBody body = request.getHttpBody();
            // Only Post is set explicitly; any other method keeps HttpURLConnection's default and
            // is sent as GET, whereas the library sends each method as named.
            if (request.getMethod() == HttpMethods.Post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                final byte[] bytes = body == null ? new byte[0] : body.getBytes();
                connection.setRequestProperty("Content-Type", body == null ? "application/x-www-form-urlencoded" : body.getContentType());
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                for (int written = 0; written < bytes.length; ) {
                    int n = Math.min(CHUNK, bytes.length - written);
                    out.write(bytes, written, n);
                    written += n;
                    final long len = written;
                    // Upload progress goes to onLoading here, while the library reports it through
                    // onUploading and keeps onLoading for the download.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoading(request, bytes.length, len);
                        }
                    });
                }
                out.close();
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[CHUNK];
            int n;
            while ((n = in.read(buffer)) > 0) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
