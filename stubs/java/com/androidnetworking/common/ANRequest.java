/*
 * Stand-in for the com.androidnetworking networking library, which no registry here serves:
 * a request and its builder, sent over OkHttp 3. A multipart request carries the files and the
 * multipart parameters; a plain one carries the body parameters form-url-encoded. The call runs
 * on OkHttp's thread; the reply body is parsed as a JSONObject and the listeners are called on
 * the Android main thread. Errors: "connectionError" (IOException), "parseError" (not JSON),
 * "responseError" (HTTP code not 2xx, with the code and body in the message).
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ANRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Builder builder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UploadProgressListener uploadProgressListener;

    private ANRequest(Builder builder) {
        this.builder = builder;
    }

    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        this.uploadProgressListener = listener;
        return this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        Request.Builder request = new Request.Builder().url(builder.url).tag(builder.tag);
        for (Map.Entry<String, String> header : builder.headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        request.post(builder.multipart ? multipartBody() : formBody());

        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new ANError(ANError.CONNECTION_ERROR, e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try (ResponseBody body = response.body()) {
                    text = body.string();
                } catch (IOException e) {
                    deliverError(listener, new ANError(ANError.CONNECTION_ERROR, e.getMessage(), e));
                    return;
                }
                if (!response.isSuccessful()) {
                    // A non-2xx reply passes its HTTP code and body only inside the message in
                    // this stub, while the library exposes them through the error's code and body
                    // getters.
                    deliverError(listener, new ANError(ANError.RESPONSE_ERROR,
                            "HTTP " + response.code() + ": " + text, null));
                    return;
                }
                final JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    deliverError(listener, new ANError(ANError.PARSE_ERROR, e.getMessage(), e));
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(json);
                    }
                });
            }
        });
    }

    private void deliverError(final JSONObjectRequestListener listener, final ANError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private RequestBody formBody() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> parameter : builder.bodyParameters.entrySet()) {
            form.add(parameter.getKey(), parameter.getValue());
        }
        return form.build();
    }

    private RequestBody multipartBody() {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> parameter : builder.multipartParameters.entrySet()) {
            multipart.addFormDataPart(parameter.getKey(), parameter.getValue());
        }
        for (Map.Entry<String, File> file : builder.files.entrySet()) {
            File value = file.getValue();
            multipart.addFormDataPart(file.getKey(), value.getName(),
                    RequestBody.create(mediaTypeOf(value), value));
        }
        final RequestBody body = multipart.build();
        if (uploadProgressListener == null) {
            return body;
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long sent = 0;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        sent += byteCount;
                        final long uploaded = sent;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                uploadProgressListener.onProgress(uploaded, total);
                            }
                        });
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }

    private static MediaType mediaTypeOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    public static class Builder {

        private final String url;
        private final boolean multipart;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> multipartParameters = new LinkedHashMap<>();
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        private final Map<String, File> files = new LinkedHashMap<>();
        private Object tag;

        public Builder(String url, boolean multipart) {
            this.url = url;
            this.multipart = multipart;
        }

        public Builder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder addMultipartFile(Map<String, File> multipartFiles) {
            files.putAll(multipartFiles);
            return this;
        }

        public Builder addMultipartParameter(String key, String value) {
            multipartParameters.put(key, value);
            return this;
        }

        public Builder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        /**
         * Priority is ignored in this stub; the library uses it to order requests in its queue.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        /**
         * The tag only marks the OkHttp request here; the library also lets
         * AndroidNetworking.cancel(tag) cancel requests by it, which this stub has no way to do.
         */
        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
