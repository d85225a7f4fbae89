/*
 * Receives the OkHttp answer of the bc redeem-code request and passes its raw body to the game's
 * exchange callback on the main thread, whatever the HTTP status. A network failure is only
 * logged, and the game hears nothing of it.
 */
package app.callback;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.callback.ExchangeGamePropCallback;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of the bc redeem-code request: the response body goes to the game's
 * {@link ExchangeGamePropCallback} on the main thread.
 */
public final class ExchangeCodeCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        LogTool.e("bc redeem code request failed: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read on the OkHttp thread before posting. A missing body becomes an empty
        // string.
        String body = response.body() == null ? "" : response.body().string();
        LogTool.d("bc redeem code answer " + response.code() + ": " + body);
        MainLooper.getInstance().post(() -> {
            // The callback is read when the posted task runs, not when the response arrived.
            ExchangeGamePropCallback callback = AwInSDK.exchangeGamePropCallback;
            if (callback != null) {
                callback.onSuccessResult(body);
            }
        });
    }
}
