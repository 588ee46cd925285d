/*
 * Image view that draws the current subtitle item through a pluggable renderer, passing along its
 * own paint, alignment and padding. setCurrentItem stores the item and schedules a redraw, and
 * onDraw hands the item, possibly null, to the renderer when one is set. Once registered through
 * attach, it takes color, font size, alignment and padding from SubtitleSettings changes.
 */
package com.baidu.cyberplayer.subtitle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.cyberplayer.internal.SubtitleItem;

public final class SubtitleView extends ImageView implements SubtitleSettings.SettingsListener {
    private SubtitleItem currentItem;
    private TextPaint paint = new TextPaint();
    private SubtitleRenderer renderer;
    private int align;
    private int padding;

    public interface SubtitleRenderer {
        void render(Canvas canvas, SubtitleItem item, TextPaint paint, int align, int padding);
    }

    /**
     * Defaults scale with screen density: at density 2.0 the text size is 44 px and the padding 30
     * px.
     */
    public SubtitleView(Context context) {
        super(context);
        this.paint.setColor(Color.parseColor("#FFB5B5B5"));
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        this.paint.setTextSize(metrics.density * 22.0f);
        this.align = 0;
        this.padding = (int) (metrics.density * 15.0f);
    }

    final void attach(SubtitleSettings settings) {
        settings.addListener(this);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Hidden or gone views skip drawing entirely.
        if (getVisibility() != VISIBLE) {
            return;
        }
        super.onDraw(canvas);
        if (this.renderer != null) {
            this.renderer.render(canvas, this.currentItem, this.paint, this.align, this.padding);
        }
    }

    @Override
    public final void onSettingsChanged(SubtitleSettings settings) {
        // New settings take effect from the next draw; nothing here invalidates the view.
        this.paint.setColor(settings.getDisplayColor());
        this.paint.setTextSize(settings.getDisplayFontSize());
        this.align = settings.getSubtitleAlign();
        this.padding = settings.getDisplayPadding();
    }

    final void setCurrentItem(SubtitleItem item) {
        this.currentItem = item;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    final void setRenderer(SubtitleRenderer render) {
        this.renderer = render;
    }
}
