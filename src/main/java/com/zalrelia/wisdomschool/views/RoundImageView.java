/*
 * An ImageView drawn as a circle with a white ring. draw renders the normal image into an
 * off-screen bitmap the size of the view, clears every pixel outside a centred circle, copies the
 * result onto the real canvas and strokes an oval border on top.
 */
package com.zalrelia.wisdomschool.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalrelia.wisdomschool.utils.DisplayUtils;

/**
 * 自定义的圆形ImageView，可以直接当组件在布局中使用。
 * 
 */
public class RoundImageView extends ImageView {

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas2 = new Canvas(bitmap);
		if (bitmap.isRecycled()) {
			bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
			canvas2 = new Canvas(bitmap);
		}
		super.draw(canvas2);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		Path path = new Path();
		// Radius is half the width less dipToPx(2); if that gives 2, a 100 px wide view gets a
		// radius-48 circle around (50, 50). Height plays no part in the radius.
		path.addCircle(this.getWidth() / 2, this.getHeight() / 2,
				(this.getWidth() / 2 - DisplayUtils.dipToPx(getContext(), 2)),
				Path.Direction.CW);
		// Inverse fill with CLEAR mode erases everything outside the circle to transparent and
		// leaves the inside untouched.
		path.setFillType(Path.FillType.INVERSE_WINDING);
		canvas2.drawPath(path, paint);

		paint = new Paint();
		paint.setXfermode(null);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		bitmap.recycle();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(DisplayUtils.dipToPx(getContext(), 3));
		paint.setStyle(Paint.Style.STROKE);
		
		Rect rec = new Rect(DisplayUtils.dipToPx(getContext(), 2),
				DisplayUtils.dipToPx(getContext(), 2),
				bitmap.getWidth() - DisplayUtils.dipToPx(getContext(), 2),
				bitmap.getHeight() - DisplayUtils.dipToPx(getContext(), 2));
		RectF rect = new RectF(rec);
		canvas.drawOval(rect, paint);

	}

}
