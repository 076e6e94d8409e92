/*
 * Fetches the bytes behind a GlideUrl over OkHttp so Glide can decode them. loadData copies the
 * URL and its headers into a Request, stores the consumer callback and enqueues the call with this
 * object as the OkHttp Callback. onResponse hands a length-checked body stream to the consumer, or
 * an HttpException for an unsuccessful status, and onFailure forwards I/O errors. cleanup closes
 * what a response left open, and cancel stops an in-flight call, which is why the call field is
 * volatile.
 */
package app.fetch;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;

import okhttp3.Callback;
import okhttp3.ResponseBody;

import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.load.model.GlideUrl;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpFetcher implements DataFetcher<InputStream>, Callback {
  
  public OkHttpFetcher(Call.Factory client, GlideUrl urlProvider) {
    this.callFactory = client;
    this.urlProvider = urlProvider;
  }
  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }
  
  @Override
  public void cancel() {
    // The volatile field is read once, so the null check and the cancel act on the same Call.
    Call local = call;
    if (local != null) {
      local.cancel();
    }
  }
  
  @Override
  public void cleanup() {
    // A close failure on the stream is swallowed, so the body below is still closed.
    try {
      if (stream != null) {
        stream.close();
      }
    } catch (IOException e) {
      // Ignored
    }
    if (response != null) {
      response.close();
    }
    callback = null;
  }
  
  @Override
  public void onFailure(Call call, IOException e) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "OkHttp failed to obtain result", e);
    }
    callback.onLoadFailed(e);
  }
  
  @Override
  public void onResponse(Call call, Response response) {
    // The body is kept even for an unsuccessful status, so cleanup can close it either way.
    this.response = response.body();
    if (response.isSuccessful()) {
      long contentLength = Preconditions.checkNotNull(this.response).contentLength();
      // The wrapper lets reads be checked against the length the server declared.
      stream = ContentLengthInputStream.obtain(this.response.byteStream(), contentLength);
      callback.onDataReady(stream);
    } else {
      // For an unsuccessful status such as 404, the status message and code are reported instead
      // of data.
      callback.onLoadFailed(new HttpException(response.message(), response.code()));
    }
  }
  
  private static final String TAG = "OkHttpFetcher";
  public final Call.Factory callFactory;
  public final GlideUrl urlProvider;
  public InputStream stream;
  public ResponseBody response;
  public DataCallback<? super InputStream> callback;
  public volatile Call call;
  
  @Override
  public void loadData(Priority priority, final DataCallback<? super InputStream> callback) {
    Request.Builder requestBuilder = new Request.Builder().url(urlProvider.toStringUrl());
    for (Map.Entry<String, String> headerEntry : urlProvider.getHeaders().entrySet()) {
      String key = headerEntry.getKey();
      requestBuilder.addHeader(key, headerEntry.getValue());
    }
    Request request = requestBuilder.build();
    // The callback is stored before enqueue, because OkHttp may deliver the result on its own
    // thread as soon as the call is queued.
    this.callback = callback;
    
    call = callFactory.newCall(request);
    call.enqueue(this);
  }
  
  @Override
  public DataSource getDataSource() {
    return DataSource.REMOTE;
  }
}
