package com.cynero.aiadmsoftware;

import android.graphics.Bitmap;

public class AlienEntity extends Entity
{
	private Game game; //the game in which the alien exists
	// Game moves an alien with a fixed 20 ms, so each step is 20 pixels and the block of 40
	// crosses the game area in a few dozen seconds.
	private double moveSpeed = 1000;
	private Bitmap frameA;
	private Bitmap frameB;
	private boolean moved = false;

	public AlienEntity(Game g, Bitmap a, Bitmap b, int x, int y, int score)
	{
		super(a, x, y, score);
		game = g;
		frameA = a;
		frameB = b;
		dx = -moveSpeed;
	}

	@Override
	public void move(long delta) {
		super.move(delta);

		//show the other frame on each step
		sprite = (sprite == frameA) ? frameB : frameA;

		//tell the game once the alien is past either side of the game area
		if ((dx < 0) && (x < game.gamePosX)) {
			game.notifyEdge();
		} else if ((dx > 0) && (x > game.gamePosX + game.gameWidth - game.alienWidth)) {
			game.notifyEdge();
		}
	}

	/**
	 * Run on every alien once an edge has been reached: turn round and step down.
	 */
	@Override
	public void doLogic()
	{
		dx = -dx;
		y += game.alienHeight / 2;
	}

	@Override
	public void collidedWith(Entity other)
	{
		// shots handle the hit
	}

	@Override
	public void setMoved(boolean m)
	{
		moved = m;
	}

	@Override
	public boolean getMoved()
	{
		return moved;
	}

}
