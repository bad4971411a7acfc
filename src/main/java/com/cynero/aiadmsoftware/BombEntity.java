package com.cynero.aiadmsoftware;

import android.graphics.Bitmap;

public class BombEntity extends Entity
{
	private double moveSpeed = 150;
	private Game game; //the game in which the bomb exists
	private Bitmap frameA;
	private Bitmap frameB;

	public BombEntity(Game g, Bitmap a, Bitmap b, int x, int y)
	{
		super(a, x, y, 0);
		game = g;
		frameA = a;
		frameB = b;
		// A positive dy makes the bomb fall down the screen.
		dy = moveSpeed;
	}

	@Override
	public void move(long delta) {
		super.move(delta);

		//show the other frame on each step
		sprite = (sprite == frameA) ? frameB : frameA;

		//remove bombs that have left the screen
		if (y > game.cHeight) {
			game.removeEntity(this);
		}
	}

	@Override
	public void collidedWith(Entity other)
	{
		if (other instanceof ShipEntity) { //the ship is hit
			game.removeEntity(this);
			game.notifyDeath();
		}

		else if (other instanceof BuildingEntity) { //a building tile is hit, both go
			game.removeEntity(this);
			game.removeEntity(other);
		}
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
