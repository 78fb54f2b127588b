/*
 * Draws the view's bitmap through a shader into a circle centred in the view, with a radius of
 * half its shorter side; a drawable that is not a bitmap, or a view not yet laid out, falls back
 * to the plain image drawing.
 */
package com.pelratix.guan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: draws its bitmap in a circle.
 */
public class CircleImageView extends ImageView {
	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix m_Matrix = new Matrix();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!(getDrawable() instanceof BitmapDrawable) || getWidth() == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// Each axis is scaled on its own, so a bitmap whose shape differs from the view's is
		// stretched, e.g. 200x50 into 100x100 scales by 0.5 and 2.
		m_Matrix.setScale(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
		shader.setLocalMatrix(m_Matrix);
		m_Paint.setShader(shader);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, m_Paint);
	}
}
