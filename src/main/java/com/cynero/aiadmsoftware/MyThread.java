/*
 * A background timer: while running, it posts an empty message to the given handler, then sleeps
 * for delay milliseconds, and loops forever. Calling hold and setRunning only gates the messages,
 * and only an exception, such as an interrupt during sleep, ends the loop.
 */
package com.cynero.aiadmsoftware;

import android.os.Handler;
import android.util.Log;

public class MyThread extends Thread
{
	final int startDelay=80;

	private Handler parentHandler;
	/**
	 * Volatile because the UI thread changes these while run reads them on the next pass.
	 */
	private volatile int delay;
	private volatile boolean running;

	public MyThread(Handler h)
	{
		parentHandler = h;
		running = false;
		delay = startDelay;

	}

	public void setRunning()
	{
		running = true;
	}

	public void hold()
	{
		running = false;
	}

	public void setDelay(int newDelay)
	{
		delay = newDelay;
	}
	
	public int getDelay()
	{
		return (delay);
	}
	
	public void resetDelay()
	{
		delay = startDelay;
	}

	@Override
	public void run() {
		super.run();

		try
		{

			while (true)
			{
				if (running) {
					parentHandler.sendEmptyMessage(0);
				}
				sleep(delay);
			}
		}
		catch (Exception e)
		{
			Log.e("TestingAreaLOG", "Main loop exception - " + e);
		}
	}

}
