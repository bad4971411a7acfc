package com.cynero.aiadmsoftware;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A sprite in the game. Speeds are in pixels per second, so move(delta) advances by delta ms.
 */
public abstract class Entity
{
	protected double x;
	protected double y;
	protected Bitmap sprite;
	protected double dx;
	protected double dy;
	private int score;

	public Entity(Bitmap sprite, int x, int y, int score)
	{
		this.sprite = sprite;
		this.x = x;
		this.y = y;
		this.score = score;
	}

	public void move(long delta)
	{
		x += (delta * dx) / 1000;
		y += (delta * dy) / 1000;
	}

	public void setHorizontalMovement(double dx)
	{
		this.dx = dx;
	}

	public double getHorizontalMovement()
	{
		return dx;
	}

	public void draw(Canvas g)
	{
		g.drawBitmap(sprite, (int) x, (int) y, null);
	}

	/**
	 * Does nothing unless a subclass has logic to run when the aliens reach an edge.
	 */
	public void doLogic()
	{
	}

	public int getX()
	{
		return (int) x;
	}

	public int getY()
	{
		return (int) y;
	}

	public int getScore()
	{
		return score;
	}

	public boolean collidesWith(Entity other)
	{
		Rect me = new Rect(getX(), getY(), getX() + sprite.getWidth(), getY() + sprite.getHeight());
		Rect him = new Rect(other.getX(), other.getY(), other.getX() + other.sprite.getWidth(), other.getY() + other.sprite.getHeight());
		return Rect.intersects(me, him);
	}

	public abstract void collidedWith(Entity other);

	public abstract void setMoved(boolean m);

	public abstract boolean getMoved();
}
