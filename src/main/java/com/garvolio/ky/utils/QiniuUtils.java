/*
 * Uploads a file to Qiniu cloud storage in two steps. queue first fetches an upload token from the
 * app's server on the main thread. It then hands the file and token to an UploadWorker, which is
 * run by this instance's AsyncExecutor and starts Qiniu's UploadManager. The outcome reaches the
 * caller only through UploadListener, as either onError or onSuccess with the stored key.
 */
package com.garvolio.ky.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garvolio.ky.entity.QNTokenBean;
import com.garvolio.ky.network.BaseClient;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import org.json.JSONObject;

public class QiniuUtils {
    private static final String TAG = QiniuUtils.class.getName();

    private RequestParams params = new RequestParams();
    private AsyncExecutor executor = new AsyncExecutor();

    private QiniuUtils(Context context) {
    }

    /**
     * Each call builds a fresh instance with its own executor, and the context argument is not
     * kept.
     */
    public static QiniuUtils from(Context context) {
        return new QiniuUtils(context);
    }

    public void queue(final File file, final UploadListener callback) {

        // The token request is started from the main looper, so queue may be called from any
        // thread, and the HTTP response handler is created on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                BaseClient.getToken(null, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A failed token request ends here with error code 1, and no upload is
                        // attempted.
                        callback.onError(1);
                        Log.d(TAG, "onFailure: ------------");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Gson gson = new Gson();
                        QNTokenBean bean = gson.fromJson(responseString, QNTokenBean.class);
                        // The upload token sits in the nested data.data field of the token
                        // response.
                        String token = bean.getData().getData();
                        UploadWorker worker = new UploadWorker(file, token, callback);
                        executor.execute(worker);
                    }
                });
            }
        });
    }


    private class UploadWorker extends AsyncExecutor.Worker<String> {
        /**
         * Each worker builds its own configuration and UploadManager with a fixed upload zone. A 1
         * MB file is above the 512 KB threshold, so it goes up as four 256 KB chunks.
         */
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时（秒）
                .responseTimeout(60) // 服务器响应超时（秒）
                .zone(FixedZone.zone2)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        private UploadListener callback;
        private File file;
        private String token;

        public UploadWorker(File file, String token, final UploadListener callback) {
            this.file = file;
            this.token = token;
            this.callback = callback;
        }

        @Override
        protected String doInBackground() {
            Log.d(TAG, "doInBackground: ------" + file);
            Log.d(TAG, "doInBackground: ------" + token);
            // put is asynchronous: it returns at once, and the result arrives in complete below.
            // The null key leaves the stored name to the server, which is why the key is read back
            // from the response. The trailing null means default upload options.
            uploadManager.put(file, null, token,
                    new UpCompletionHandler() {

                        @Override
                        public void complete(String key, ResponseInfo info,
                                             JSONObject response) {
                            // info是七牛返回的状态码、错误信息
                            // response中的key即上传后的文件名

                            try {
                                if (info.isOK()) {
                                    Log.d(TAG, "complete: ------成功-----" + JsonUtils.getString("key", response));
                                    // The stored key comes from the response JSON, and JsonUtils
                                    // gives an empty string if it is missing.
                                    callback.onSuccess(file, JsonUtils.getString("key", response));
                                } else {
                                    Log.d(TAG, "complete: ------失败-----");
                                    // Non-OK results pass on Qiniu's own status code instead of 1.
                                    callback.onError(info.statusCode);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception while reading the response is reported as error
                                // code 1.
                                callback.onError(1);
                            }
                        }
                    }, null);

            // The return value carries nothing; completion is signalled only through the callback.
            return null;
        }
    }

    /**
     * errorCode is 1 for local failures, otherwise Qiniu's HTTP status. onSuccess's key receives
     * the stored key returned by Qiniu.
     */
    public interface UploadListener {
        void onError(int errorCode);

        void onSuccess(File file, String key);
    }
}
