package com.seltaro.whale.account.weight.guide.model;

import android.view.View;

/** A view the guide leaves uncovered and outlines, as a rounded rectangle. */
public class HighLight {

    public enum Shape {
        ROUND_RECTANGLE
    }

    public final View view;
    public final int round;
    public final int padding;

    public HighLight(View view, int round, int padding) {
        this.view = view;
        this.round = round;
        this.padding = padding;
    }
}
