package com.cynero.aiadmsoftware;

import android.graphics.Bitmap;

/**
 * A still building tile; the shot or bomb that hits it removes it.
 */
public class BuildingEntity extends Entity
{
	public BuildingEntity(Game g, Bitmap sprite, int x, int y)
	{
		super(sprite, x, y, 0);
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
