/*
 * Sends the bc questionnaire request with OkHttp and hands the raw JSON answer to the game's
 * questionnaire callback on the main thread. The URL fields are filled from the assets config when
 * the class is first loaded, using whatever AwInSDK.mApplication holds at that moment. They are
 * public and volatile, so they can be replaced later. Network failures are only logged.
 */
package app.callback;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.BcQuestionBodyBean;
import com.zalnovio.sdk.callback.QuestionnaireCallback;
import com.zalnovio.sdk.util.AssetsUtil;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The bc questionnaire and redeem-code service. Both URLs come from assets/powersdk_config.txt
 * (keys questionnaire_url and activate_url), read when this class is first used.
 */
public final class QuestionnaireApi {
    /** The redeem code is appended to this URL. */
    public static volatile String activateUrl = AssetsUtil.getValue(AwInSDK.mApplication, "activate_url");
    public static volatile String questionnaireUrl = AssetsUtil.getValue(AwInSDK.mApplication, "questionnaire_url");

    /**
     * One client serves all requests, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * POSTs the body as JSON; the response JSON goes to {@link AwInSDK#questionnaireCallback} on
     * the main thread.
     */
    public static void requestQuestionnaire(BcQuestionBodyBean body) {
        // The bean is serialised with fastjson and sent as an application/json body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), FastJsonUtils.toJson(body));
        // questionnaireUrl is read at call time, so a value set after class load is the one used.
        Request request = new Request.Builder().url(questionnaireUrl).post(requestBody).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogTool.e("bc questionnaire request failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread whatever the status code, so a non-2xx
                // answer still reaches the game. An absent body becomes an empty string.
                String json = response.body() == null ? "" : response.body().string();
                LogTool.d("bc questionnaire answer " + response.code() + ": " + json);
                MainLooper.getInstance().post(() -> {
                    // The callback is read when the posted task runs on the main thread. With none
                    // set, the answer is dropped.
                    QuestionnaireCallback callback = AwInSDK.questionnaireCallback;
                    if (callback != null) {
                        callback.onSuccessResult(json);
                    }
                });
            }
        });
    }
}
