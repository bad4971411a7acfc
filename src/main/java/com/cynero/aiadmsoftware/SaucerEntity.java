package com.cynero.aiadmsoftware;

import android.graphics.Bitmap;

public class SaucerEntity extends Entity
{

	private Game game; //the game in which the saucer exists
	private int moveSpeed = -100;

	public SaucerEntity(Game g, Bitmap sprite, int x, int y, int score)
	{
		super(sprite, x, y, score);
		game = g;
		// A negative dx makes the saucer travel left.
		dx = moveSpeed;
	}

	@Override
	public void move(long delta) {
		//remove the saucer once it has passed the left edge of the game area
		if (x < game.gamePosX) {
			game.removeEntity(this);
			game.saucerDestroyed();
		}

		//normal movement engine for the saucer
		super.move(delta);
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
