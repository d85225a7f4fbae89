/*
 * Callback interface that receives the questionnaire result as one string.
 */
package com.zalnovio.sdk.callback;

public interface QuestionnaireCallback {
    /*
      调查问卷回调 返回调查问卷结果
     */
    void onSuccessResult(String result);
}
