/*
 * Subclasses supply onClick; the drawing state is fixed at construction and applied on every draw.
 */
package com.mellador.common.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A link drawn in its own colours, underlined when asked. */
public abstract class ColorClickableSpan extends ClickableSpan {
    private final int color;
    private final int clickLabelColor;
    private final boolean underline;

    public ColorClickableSpan(int color, int clickLabelColor, boolean underline) {
        this.color = color;
        this.clickLabelColor = clickLabelColor;
        this.underline = underline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces ClickableSpan's default drawing, which takes the text colour from linkColor and
        // always underlines.
        ds.setColor(color);
        ds.linkColor = clickLabelColor;
        ds.setUnderlineText(underline);
    }
}
