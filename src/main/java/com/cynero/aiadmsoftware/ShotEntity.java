package com.cynero.aiadmsoftware;

import android.graphics.Bitmap;

public class ShotEntity extends Entity
{
	private double moveSpeed = -150;
	private Game game;         //The game in which the shot exists
	private boolean used = false;

	public ShotEntity(Game g, Bitmap sprite, int x, int y)
	{
		super(sprite, x, y, 0);
		game = g;
		// A negative dy makes the shot travel up the screen.
		dy = moveSpeed;
	}

	@Override
	public void move(long delta) {
		super.move(delta);

		//remove shots that have left the screen
		if (y < -100) {
			game.removeEntity(this);
		}
	}

	@Override
	public void collidedWith(Entity other)
	{
		// Only an alien hit sets used, so only notifyAlienKilled is guarded against firing twice
		// for one shot.
		if (!used) //check for double collision trigger
		{
			if (other instanceof AlienEntity) { //if we've hit an alien, kill it!
				game.removeEntity(this);
				game.removeEntity(other);

				game.notifyAlienKilled(other);  //update killed aliens
				used = true;
			}

			else if(other instanceof BuildingEntity) { //if we've hit a building, kill it!
				game.removeEntity(this);
				game.removeEntity(other);
			}

			else if (other instanceof SaucerEntity) { //you get points for hitting this
				game.removeEntity(this);
				game.removeEntity(other);
				game.saucerKilled(other);
			}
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
