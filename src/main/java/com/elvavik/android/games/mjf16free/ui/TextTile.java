/*
 * Draws a button-like tile: a filled, optionally outlined background (a rounded rectangle or a
 * caller-given path) with centered text on top. One Paint, taken from the backing drawable, serves
 * the fill, border and text, so draw resets style, color and alpha before each stage. Position and
 * size live in the drawable's bounds, and x and y only mirror its top-left corner. The enabled,
 * pressed and checked flags change only color, alpha and a check-mark prefix. dispose turns every
 * later draw call into a no-op.
 */
package com.elvavik.android.games.mjf16free.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

import com.elvavik.android.games.mjf16free.GameSettings;

public final class TextTile
{

	private int textOffset;
	private Integer shadowColor = null;
	private String text;
	private Paint paint;
	private int alpha;
	private int x;
	private int y;
	private int fillColor;
	private int strokeColor;
	private boolean enabled = true;
	private boolean disposed = false;
	private boolean pressed;
	private boolean checked;
	public String tooltip = null;
	private int textColor;
	/**
	 * Holds eight values, an x and y radius for each corner; they are applied again after bounds
	 * changes on the rounded drawable.
	 */
	private float[] cornerRadii = {16,16,16,16,16,16,16,16};
	private Path path = null;
	private PaintDrawable roundedDrawable = null;
	private ShapeDrawable shapeDrawable = null;
	private Drawable drawable = null;
	
	public TextTile(int width, int alpha, String text, int textColor, Path path)
	{
		// Width-only form: height 60, white fill, dark gray border, no shadow.
		this(width,60,Color.WHITE,Color.DKGRAY,alpha,text,textColor,path,null);
	}
	
	public TextTile(int width, int height, int fillColor, int strokeColor, int alpha, String text)
	{
		// Rounded form with white text and no shadow.
		this(width,height,fillColor,strokeColor,alpha,text,Color.WHITE,null,null);
	}
	
	public TextTile(int width, int height, int fillColor, int strokeColor, int alpha, String text, int textColor, Path path, Integer shadowColor)
	{
		this.x = this.y = 0;
		this.shadowColor = shadowColor;
		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
		this.textColor = textColor;
		this.alpha = alpha;
		
		Rect rect = new Rect(0,0,width,height);

		if (path == null) {
			roundedDrawable = new PaintDrawable();
			paint = roundedDrawable.getPaint();
			roundedDrawable.setBounds(rect);
			roundedDrawable.setCornerRadii(cornerRadii);
			drawable = roundedDrawable;
		}
		else {
			// PathShape treats the path as drawn in a 90 by 36 space and scales it to the
			// drawable's bounds.
			shapeDrawable = new ShapeDrawable(new PathShape(path,90f,36f));
			paint = shapeDrawable.getPaint();
			shapeDrawable.setBounds(rect);		
			drawable = shapeDrawable;
		}
		
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);
		
		// Languages 1, 4 and 5 get text size 23 and all others get 28; updateTextSize applies the
		// same rule.
		paint.setTextSize((GameSettings.language == 1 || GameSettings.language == 4 || GameSettings.language == 5)  ? 23 : 28);
		paint.setTextAlign(Paint.Align.CENTER);
		
		this.text = text;
		
		// The tile starts hidden, so isVisible reports false until setVisible is called; draw
		// itself ignores this flag.
		drawable.setVisible(false, false);
	}
	
	public final Paint getPaint()
	{
		return paint;
	}
	
	public final int getAlpha()
	{
		return alpha;
	}
	
	public final int getHeight()
	{
		return drawable.getBounds().height();
	}
	
	public final int getWidth()
	{
		return drawable.getBounds().width();
	}

	public final String getText()
	{
		return text;
	}

	public final int getFillColor()
	{
		return fillColor;
	}
	
	public final boolean isChecked()
	{
		return checked;
	}

	public final boolean isEnabled()
	{
		return this.enabled;
	}

	public final boolean isVisible()
	{
		return this.drawable.isVisible();
	}

	public final Rect getBounds() {
		return drawable.getBounds();
	}
	
	public final void setAlpha(int alpha) {
		this.alpha = alpha;
	}
	public final void setBounds(Rect rect) {
		drawable.setBounds(rect);
		if (roundedDrawable != null) {
			roundedDrawable.setCornerRadii(cornerRadii);
		}
		this.x = rect.left;
		this.y = rect.top;
	}

	public final void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public final void setFillColor(int color)
	{
		this.fillColor = color;
	}

	public final void setHeight(int height)
	{
		// Works on a copy so only the bottom edge moves. Unlike setBounds and setPosition, it does
		// not reapply the corner radii.
		Rect bounds = new Rect(drawable.getBounds());
		bounds.bottom = bounds.top + height;
		this.drawable.setBounds(bounds);
	}
	public final void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
		// Width and height are read before the bounds Rect is edited in place, then added back so
		// the size is kept.
		int width = this.drawable.getBounds().width();
		int height = this.drawable.getBounds().height();
		
		Rect r = drawable.getBounds();
		r.top = y;
		r.left = x;
		r.bottom = height + r.top;
		r.right = width + r.left;
		
		this.drawable.setBounds(r);
		if (roundedDrawable != null) {
			roundedDrawable.setCornerRadii(cornerRadii);
		}
	}

	public final void setPressed(boolean pressed)
	{
		this.pressed = pressed;
	}

	public final void setText(String text)
	{
		// Runs the language-based size rule again, so the current language setting applies on the
		// next draw.
		this.text = text;	
		updateTextSize();
	}
	
	public final void setWidth(int width)
	{
		Rect bounds = new Rect(drawable.getBounds());
		bounds.right = bounds.left + width;
		this.drawable.setBounds(bounds);
	}
	
	public final void dispose() {
		disposed = true;
	}
	
	public final void setVisible(boolean visible, boolean restart) {
		drawable.setVisible(visible, restart);
	}
	
	public final void draw(Canvas canvas) {
		
		if (disposed) return;

		paint.setStyle(Paint.Style.FILL);
		
		// Paint my background
		if (!enabled) {
			paint.setColor(Color.DKGRAY);		
		}
		else
			paint.setColor(fillColor);
		
		// Pressed or checked tiles draw fully opaque, otherwise the stored alpha applies. Disabled
		// tiles fill dark gray regardless of fillColor.
		if (pressed || checked) {
			paint.setAlpha(255);
		}
		else
			paint.setAlpha(alpha);
			
		if (roundedDrawable != null) {
			roundedDrawable.draw(canvas);
		}
		else {
			shapeDrawable.draw(canvas);
		}
	
		// Paint my border
		if (strokeColor != 0)
		{
			// A strokeColor of 0 skips the border. The outline reuses the same drawable with the
			// paint switched to STROKE at width 1.2.
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1.2f);
			paint.setColor(strokeColor);
			paint.setAlpha(alpha);
			if (roundedDrawable != null) {
				roundedDrawable.draw(canvas);
			}
			else {
				shapeDrawable.draw(canvas);
			}
		}

		if (this.text != null)
		{
			// Write the text
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setAlpha(0xff);
			// Moves the baseline below the midpoint: size 28 gives 14-5=9, and size 23 gives
			// (int)11.5-5=6.
			this.textOffset = (int)(paint.getTextSize()/2)-5;
			if (shadowColor != null) {
				paint.setShadowLayer(2.0f,1.0f,1.0f,shadowColor);
			}
			// Checked tiles get a check-mark glyph in front of the text.
			String newText = (checked ? "\u2713" : "") + text;
			// The x coordinate is the bounds' horizontal midpoint, where Align.CENTER places the
			// text. The baseline is mid-height plus textOffset plus 2 for languages 1, 4 and 5, or
			// plus 1 otherwise. Example: top 0, height 60, size 28 gives 30+9+1=40.
			canvas.drawText(newText, this.drawable.getBounds().left + this.drawable.getBounds().width()/2, (this.drawable.getBounds().top + this.drawable.getBounds().height()/2) + textOffset + ((GameSettings.language == 1 || GameSettings.language == 5 || GameSettings.language == 4) ? 2 : 1), paint);
			if (shadowColor != null) {
				// Clears the shadow so the shared paint's later fill and stroke passes draw
				// without it.
				paint.setShadowLayer(0.0f,0.0f,0.0f,0);
			}
		}
	}

	public final void updateTextSize() {
		paint.setTextSize((GameSettings.language == 1 || GameSettings.language == 4 || GameSettings.language == 5 )  ? 23 : 28);
	}

}
