// Part of the vivo ad SDK stand-in (no SDK class of this name): the shared load check and placeholder views.
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;

/** Used by the stand-in ad classes only; public because they live in other packages. */
public final class StubViews {
    public static final String TAG = "VivoAdStub";

    private StubViews() {
    }

    /**
     * Checks a load of an ad of the given kind ("banner", "native", ...). Returns the error to
     * report, or null when the ad is served; serving asks the init config's controller whether
     * personalised ads are allowed and logs the answer.
     */
    public static VivoAdError serve(String kind, AdParams params) {
        String posId = params == null ? null : params.getPosId();
        if (TextUtils.isEmpty(posId)) {
            Log.w(TAG, kind + " ad not served: posId is empty");
            return new VivoAdError(VivoAdError.CODE_POS_ID_EMPTY, kind + " ad: posId is empty");
        }
        VAdConfig config = VivoAdManager.getInstance().getConfig();
        if (config == null) {
            Log.w(TAG, kind + " ad " + posId + " not served: VivoAdManager is not initialised");
            return new VivoAdError(VivoAdError.CODE_NOT_INITIALISED,
                    kind + " ad " + posId + ": VivoAdManager is not initialised");
        }
        VCustomController controller = config.getCustomController();
        boolean personalised = controller == null || controller.isCanPersonalRecommend();
        Log.i(TAG, "serving " + kind + " ad " + posId + ", personalised=" + personalised
                + " (refresh=" + params.refreshIntervalSeconds + "s, videoPolicy=" + params.videoPolicy
                + ", size=" + params.getNativeExpressWidth() + "x" + params.getNativeExpressHeight()
                + "dp, fetchTimeout=" + params.getFetchTimeout() + "ms, orientation=" + params.splashOrientation + ")");
        return null;
    }

    /**
     * Turns root into a placeholder: a solid block of the given colour with a centred white label
     * and a close control (text closeText, top right) whose background and text change colour
     * when pressed. A click on the block or label runs onBody; the close control removes root
     * from its parent and runs onClose; the first attach to a window runs onShown.
     */
    public static <T extends FrameLayout> T fill(final T root, String label, int color, String closeText,
            final Runnable onBody, final Runnable onClose, final Runnable onShown) {
        Context context = root.getContext();
        root.setBackgroundColor(color);
        root.setContentDescription(label);
        View.OnClickListener body = v -> onBody.run();
        root.setOnClickListener(body);

        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(body);
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int[][] states = {{android.R.attr.state_pressed}, {}};
        StateListDrawable background = new StateListDrawable();
        background.addState(states[0], new ColorDrawable(Color.LTGRAY));
        background.addState(states[1], new ColorDrawable(Color.DKGRAY));
        TextView close = new TextView(context);
        close.setText(closeText);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        close.setTextColor(new ColorStateList(states, new int[]{Color.BLACK, Color.WHITE}));
        close.setBackground(background);
        close.setGravity(Gravity.CENTER);
        close.setPadding(dp(context, 6), 0, dp(context, 6), 0);
        close.setOnClickListener(v -> {
            detach(root);
            onClose.run();
        });
        int size = dp(context, 24);
        root.addView(close, new FrameLayout.LayoutParams(closeText.length() > 1
                ? ViewGroup.LayoutParams.WRAP_CONTENT : size, size, Gravity.TOP | Gravity.END));

        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return root;
    }

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Removes the view from its parent, if it has one. */
    public static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
