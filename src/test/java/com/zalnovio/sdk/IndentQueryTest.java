/*
 * Calls both order queries on AwInSDK without any init, so there is no config and no login.
 * queryGameIndent reports the integer 0 and querySubsIndent reports its onFail message. The assert
 * follows without idling the looper, so both answers arrive synchronously.
 */
package com.zalnovio.sdk;

import static org.junit.Assert.assertEquals;

import com.zalnovio.sdk.callback.SubsIndentListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Order and subscription status before the SDK has its config: no request, the listeners are told at once. */
@RunWith(RobolectricTestRunner.class)
public class IndentQueryTest {

    @Test
    public void beforeTheSdkIsReadyTheAnswerIsZeroAndNotLoggedIn() {
        List<Object> answers = new ArrayList<>();
        // answers holds Objects because the game query gives an Integer and the subscription query
        // a String.
        AwInSDK.getInstance().queryGameIndent("G1", answers::add);
        AwInSDK.getInstance().querySubsIndent(new SubsIndentListener() {
            @Override
            public void onResult(String json) {
                answers.add(json);
            }

            @Override
            public void onFail(String msg) {
                answers.add(msg);
            }
        });
        // The order is fixed, game query then subscription query; onResult is never called.
        assertEquals(Arrays.asList(0, "未登录"), answers);
    }
}
