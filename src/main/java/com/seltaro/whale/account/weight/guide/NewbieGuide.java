/*
 * A Builder collects an anchor, a label, the alwaysShow flag and one GuidePage. show checks and
 * sets a stored flag, then adds a full-size GuideLayout to the anchor's parent or to the window's
 * decor view. GuideLayout inflates the page's layout as its child and paints a dimmed frame with a
 * hole around the highlight. A tap on the overlay removes it from its parent.
 */
package com.seltaro.whale.account.weight.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seltaro.whale.account.twmanager.utils.MmkvUtil;
import com.seltaro.whale.account.weight.guide.model.GuidePage;
import com.seltaro.whale.account.weight.guide.model.HighLight;

/**
 * Dims the screen over an anchor and shows a guide page, its highlighted view left clear and
 * outlined; a tap removes it. Unless alwaysShow, a label is shown once.
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private View anchor;
        private String label;
        /**
         * Defaults to true. Without alwaysShow(false), the stored flag is written but never read.
         */
        private boolean alwaysShow = true;
        private GuidePage page;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            this.page = page;
            return this;
        }

        public void show() {
            // The flag key is per label. A null label yields guide_null, shared by every
            // unlabelled guide.
            String key = "guide_" + label;
            if (!alwaysShow && MmkvUtil.getBoolean(key, false)) {
                return;
            }
            // Written even when alwaysShow is true, so a later call with alwaysShow(false) and the
            // same label is skipped.
            MmkvUtil.setBoolean(key, true);
            // Only the anchor's parent is used, and it must be a ViewGroup. The overlay fills that
            // parent, not just the anchor.
            ViewGroup parent = anchor != null ? (ViewGroup) anchor.getParent() : (ViewGroup) activity.getWindow().getDecorView();
            parent.addView(new GuideLayout(activity, page), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private static class GuideLayout extends FrameLayout {
        private final HighLight highLight;
        private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            // page and its highLight must both be set before show, or construction or drawing
            // fails on a null reference.
            highLight = page.highLight;
            // FrameLayout skips onDraw unless this is cleared, and the dim and outline would not
            // appear.
            setWillNotDraw(false);
            // Black at alpha 0xB3, about 70 percent opacity. The page layout is drawn over it,
            // because children draw after onDraw.
            dimPaint.setColor(0xB3000000);
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeWidth(4);
            outlinePaint.setColor(0xFFFFFFFF);
            LayoutInflater.from(context).inflate(page.layoutRes, this, true);
            // The listener covers the whole overlay. Taps that the inflated page does not consume
            // reach it and take the guide down.
            setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Subtracting the two window positions gives the target relative to the overlay, so
            // the hole lines up even when the parent is not at the window origin.
            int[] own = new int[2];
            int[] target = new int[2];
            getLocationInWindow(own);
            highLight.view.getLocationInWindow(target);
            float left = target[0] - own[0] - highLight.padding;
            float top = target[1] - own[1] - highLight.padding;
            // Example: target at window (100, 300), overlay at (0, 50), padding 8 and a 200 by 60
            // view give a rect from (92, 242) to (308, 318).
            RectF rect = new RectF(left, top, left + highLight.view.getWidth() + 2 * highLight.padding,
                    top + highLight.view.getHeight() + 2 * highLight.padding);
            Path path = new Path();
            // With even-odd filling, the area inside both the full rect and the rounded rect stays
            // unpainted, so the highlighted view shows through the dim.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRoundRect(rect, highLight.round, highLight.round, Path.Direction.CW);
            canvas.drawPath(path, dimPaint);
            canvas.drawRoundRect(rect, highLight.round, highLight.round, outlinePaint);
        }
    }
}
