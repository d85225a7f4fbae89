/*
 * Turns the result of a Facebook friends request into a callback to the game. On success the
 * bean's data list is serialised to a JSON string. On error the shared error handling runs first,
 * then the callback gets the error message.
 */
package api;

import com.zalnovio.sdk.bean.FacebookFriendsBean;
import com.zalnovio.sdk.callback.FacebookFriendsCallback;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.sdk.net.ErrorInfo;
import app.sdk.observer.PushResultObserver;

/**
 * Answers getFacebookFriends: the friends list as JSON, or the error message (may be null). A null
 * callback drops the result.
 */
public final class FacebookFriendsSubscriber extends PushResultObserver<FacebookFriendsBean> {
    public final FacebookFriendsCallback callback;

    public FacebookFriendsSubscriber(FacebookFriendsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(FacebookFriendsBean friendsBean) {
        if (callback != null) {
            // Only the data field is serialised, not the whole bean.
            callback.onSuccess(FastJsonUtils.toJson(friendsBean.data));
        }
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        // The error handler runs even when no callback is set.
        PushResultObserver.handleError(errorInfo, false);
        if (callback != null) {
            callback.onFailed(errorInfo.getMessage());
        }
    }
}
