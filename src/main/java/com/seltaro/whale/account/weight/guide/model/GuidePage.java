package com.seltaro.whale.account.weight.guide.model;

import android.view.View;

/** One page of a newbie guide: a highlighted view and the layout shown over the dimmed screen. */
public class GuidePage {

    public HighLight highLight;
    public int layoutRes;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** relativeGuide: where to put the layout relative to the highlight; null centres it. */
    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, Object relativeGuide) {
        highLight = new HighLight(view, round, padding);
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }
}
