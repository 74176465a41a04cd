// Stand-in for the vivo ad SDK's VivoNativeExpressView: the view of one loaded native ad (a green "Native ad" block).
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.StubViews;

public class VivoNativeExpressView extends FrameLayout {

    /** Sizes are the requested ones in dp; 0 means not set (full width, 120dp minimum height). */
    VivoNativeExpressView(Context context, int widthDp, int heightDp) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(
                widthDp > 0 ? StubViews.dp(context, widthDp) : ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? StubViews.dp(context, heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT));
        setMinimumHeight(StubViews.dp(context, heightDp > 0 ? heightDp : 120));
    }

    /** Removes the view from its parent. */
    public void destroy() {
        Log.i(StubViews.TAG, "native view destroyed");
        StubViews.detach(this);
    }

    public void pause() {
        Log.i(StubViews.TAG, "native view paused");
    }

    public void resume() {
        Log.i(StubViews.TAG, "native view resumed");
    }
}
