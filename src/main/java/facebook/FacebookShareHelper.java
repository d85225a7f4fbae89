/*
 * Builds Facebook share content from a type code and shows it in a ShareDialog on the game
 * activity. The dialog's callback is registered on the shared callbackManager, so the activity's
 * results must be passed to that manager for any outcome to arrive. Each outcome is logged, then
 * forwarded only when AwInSDK.facebookShareCallback is set.
 */
package facebook;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

/**
 * Facebook share. AwInSDK sets callbackManager and initialized once, under this class's lock,
 * before the first share; the outcome goes to AwInSDK.facebookShareCallback when one is set.
 */
public final class FacebookShareHelper {
    public static volatile CallbackManager callbackManager;
    public static volatile boolean initialized;

    /**
     * type 1 shares the link url, 2 the bitmap, 3 the image at url; any other type is ignored.
     */
    public static void shareContent(int type, String url, Bitmap bitmap) {
        // The default branch returns, so content is always assigned before the dialog is built.
        ShareContent content;
        switch (type) {
            case 1:
                // Types 1 and 3 need a url, because it goes straight to Uri.parse; type 2 needs a
                // bitmap.
                content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
                break;
            case 2:
                content = new SharePhotoContent.Builder()
                        .addPhoto(new SharePhoto.Builder().setBitmap(bitmap).build()).build();
                break;
            case 3:
                content = new SharePhotoContent.Builder()
                        .addPhoto(new SharePhoto.Builder().setImageUrl(Uri.parse(url)).build()).build();
                break;
            default:
                LogTool.d("facebook分享类型错误：" + type);
                return;
        }
        // A new dialog per call, tied to whatever activity AwInSDK.mActivity holds at this moment.
        ShareDialog shareDialog = new ShareDialog(AwInSDK.mActivity);
        // Registers on the shared callbackManager; a null manager means the result has nowhere to
        // go.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LogTool.d("facebook分享成功：" + result.getPostId());
                if (AwInSDK.facebookShareCallback != null) {
                    AwInSDK.facebookShareCallback.onFacebookShareSuccess();
                }
            }

            @Override
            public void onCancel() {
                LogTool.d("facebook分享取消");
                if (AwInSDK.facebookShareCallback != null) {
                    AwInSDK.facebookShareCallback.onFacebookShareCancel();
                }
            }

            @Override
            public void onError(FacebookException error) {
                LogTool.d("facebook分享失败：" + error.getMessage());
                if (AwInSDK.facebookShareCallback != null) {
                    AwInSDK.facebookShareCallback.onFacebookShareError(error);
                }
            }
        });
        // The result arrives later through the callback above, not from this call.
        shareDialog.show(content);
    }
}
