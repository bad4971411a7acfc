package com.cynero.aiadmsoftware;

import android.graphics.Bitmap;

/**
 * Shows its sprite, with the explosion sound, for duration ms and then removes itself.
 */
public class ExplosionEntity extends Entity
{
	private Game game; //the game in which the explosion exists
	private int duration;
	private long startTime;

	public ExplosionEntity(Game g, Bitmap sprite, int x, int y, int duration)
	{
		super(sprite, x, y, 0);
		game = g;
		this.duration = duration;
		game.soundList.add(game.EXPLOSION);
	}

	public void setStartTime(long time)
	{
		startTime = time;
	}

	@Override
	public void move(long delta) {
		if (System.currentTimeMillis() - startTime > duration) {
			game.removeEntity(this);
		}
	}

	@Override
	public void collidedWith(Entity other)
	{
	}

	@Override
	public void setMoved(boolean m)
	{
	}

	@Override
	public boolean getMoved()
	{
		return false;
	}

}
