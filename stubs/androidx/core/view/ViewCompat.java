/** Stand-in for AndroidX core's ViewCompat (not the real library): hands on to android.view.View. */
package androidx.core.view;

import android.view.View;

public class ViewCompat {

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
