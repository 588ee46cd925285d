/*
 * Draws one subtitle item as centred, wrapped text on the subtitle view's canvas, inset from both
 * sides and placed relative to the bottom or top edge.
 */
package com.baidu.cyberplayer.subtitle;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.baidu.cyberplayer.internal.SubtitleItem;

/**
 * 字幕绘制基本类
 * <p>
 * 默认绘制器，用于将字幕绘制在字幕视图上
 * 
 */
public final class SubtitleDrawer implements SubtitleView.SubtitleRenderer {
	
	private float horizontalPadding = 25.0F;
	private float bottomOffset = 10.0F;
	
	/**
	 * 绘制字幕
	 * 
	 * @param canvas
	 *            画布
	 * @param currentItem
	 *            当前字幕项
	 * @param paint
	 *            画笔
	 * @param align
	 *            对齐方式：0 底部，其他 顶部
	 * @param padding
	 *            偏移量，单位：像素
	 */
	@Override
	public final void render(Canvas canvas, SubtitleItem currentItem,
			TextPaint paint, int align, int padding) {
		// 25 px is left on each side, so a 1080 px wide canvas wraps text at 1030 px.
		int textWidth = (int) (canvas.getWidth() - horizontalPadding * 2);
		// With no item, a single space is laid out instead.
		String text = currentItem == null ? " " : currentItem.getText();
		StaticLayout textLayout = new StaticLayout(text, paint,
				textWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.5F, false);
		int textHeight = textLayout.getHeight();
		// For bottom alignment the text's top is placed at height - padding + 10 - textHeight, for
		// example 720 - 30 + 10 - 60 = 640; any other align value puts it padding px from the top.
		float y = align == 0 ? canvas.getHeight()
				- padding + bottomOffset - textHeight : padding;
		canvas.translate(horizontalPadding, y);
		textLayout.draw(canvas);
	}
}
