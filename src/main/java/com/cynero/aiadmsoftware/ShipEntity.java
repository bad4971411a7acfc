package com.cynero.aiadmsoftware;

import android.graphics.Bitmap;

public class ShipEntity extends Entity
{
	private Game game; //The game in which the ship exists
	private int moveSpeed = 1;

	public ShipEntity(Game g, Bitmap sprite, int x, int y)
	{
		super(sprite, x, y, 0);
		game = g;
		dx = moveSpeed;
	}

	@Override
	public void move(long delta) {
		//ship is not allowed to move past the left-hand wall
		if ((delta < 0) && (x<=game.gamePosX)) return;

		//ship is not allowed off the right-hand side of the game area
		else if ((delta > 0) && (x >= (game.gamePosX + game.gameWidth - game.shipWidth - game.shipHysterisis))) return;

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
