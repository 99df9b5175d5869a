/*
 * Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils: downloads a URL into a file with OkHttp 3 on
 * OkHttp's own threads, handing onStart, onLoading, and onSuccess or onFailure to the main looper.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Downloads url into the file target. With autoResume and a partly downloaded target, only the
     * missing bytes are asked for (Range) and appended when the server sends them.
     */
    public void download(String url, String target, boolean autoResume, final RequestCallBack<File> callback) {
        // download returns void in this stub, so a started download cannot be cancelled, unlike
        // xUtils 2, whose download returns an HttpHandler for that.
        final File file = new File(target);
        final long done = autoResume && file.isFile() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (done > 0) {
            request.header("Range", "bytes=" + done + "-");
        }
        main.post(callback::onStart);
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(new HttpException(e), e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        String msg = "HTTP " + response.code();
                        main.post(() -> callback.onFailure(new HttpException(msg), msg));
                        return;
                    }
                    boolean append = response.code() == HttpURLConnection.HTTP_PARTIAL;
                    long current = append ? done : 0;
                    long length = response.body().contentLength();
                    long total = length < 0 ? -1 : current + length;
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(file, append)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            long loaded = current;
                            // Progress is posted for every chunk read, with no throttling, unlike
                            // xUtils 2, which spaces onLoading calls by the callback's rate.
                            main.post(() -> callback.onLoading(total, loaded, false));
                        }
                    }
                    main.post(() -> callback.onSuccess(new ResponseInfo<>(file)));
                } catch (IOException e) {
                    main.post(() -> callback.onFailure(new HttpException(e), e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }
}
