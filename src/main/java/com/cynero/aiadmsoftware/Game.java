package com.cynero.aiadmsoftware;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Game view that builds the field on its first draw, draws the frame and plays queued sounds in
 * onDraw, and advances the game state in update(). Score and lives are static, so they outlive any
 * one view.
 */
public class Game extends View {

    private Entity myShip;

    private Bitmap bomb1;
    private Bitmap bomb2;
    private Bitmap life;
    private Bitmap missile;
    private int missileHeight;
    private Bitmap fireController;
    private int fireControllerHeight;
    private int fireControllerWidth;

    private Bitmap saucer;
    private Bitmap explosion;

    final long firingInterval = 500;
    final long saucerInterval = 10000;
    final int shipMoveSpeed = 6000;
    final int shipHysterisis = 3;
    private long lastSaucer;
    private long lastBomb;
    private boolean readyToFire;
    private boolean firePressed;
    private boolean saucerFlying;

    private Entity theSaucer;

    private ArrayList <Entity> entities;
    private ArrayList <Entity> removeList;

    int alienHeight;
    int  alienWidth;
    int  gamePosX;
    int  gameWidth;
    int  shipWidth;
    int  shipHeight;
    int  touchX;
    int  touchY;
    int  livesPositionX;
    int  livesPositionY;
    int  cHeight;

    private int alienCount;
    private boolean edgeReached;
    private boolean allMoved;
    private boolean shipMove;
    private int scoreX, scoreY;
    private int livesOffset;
    private int cWidth;
    private long lastLoopTime;
    private int streamID = 0;

    public int saucerSoundID = 0;
    private int soundID = 0;
    public ArrayList<Integer> soundList = new ArrayList<Integer>();

    public int EXPLOSION = 1;
    private int SHOOT = 2;
    private int INVADER1 = 3;
    private int INVADER2 = 4;
    private int INVADER3 = 5;
    private int INVADER4 = 6;
    private int SAUCER = 7;
    private int currentAlienSound = INVADER1;

    /**
     * Static, so a new Game keeps the previous score and lives until reStart(true) resets them.
     */
    static int myScore = 0;
    static int numberLives = 3;

    private enum shipDirection {left, right}
    private shipDirection direction = shipDirection.left;
    private double lastMovedAlienY = 0d;

    private Paint paint;
    private boolean gameRunning;
    private boolean initialised;

    private onGameEndListener listener;
    private AudioManager  mAudioManager;
    private SparseIntArray mSoundPoolMap;
    public SoundPool mSoundPool;

    public interface onGameEndListener {
        public void onGameEnd(View view, int what, int score);
    }

    public Game(Context context, AttributeSet attrs) {
        super(context, attrs);

        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mSoundPoolMap = new SparseIntArray(6);
        // At most 6 sounds play at once; further play calls are left to SoundPool to handle. The
        // sparse array's 6 is only an initial size and grows to hold all 7 sounds.
        mSoundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);

        //initialise the sound resource pointers
        mSoundPoolMap.put(INVADER1, mSoundPool.load(context, R.raw.fastinvader1, 1));
        mSoundPoolMap.put(INVADER2, mSoundPool.load(context, R.raw.fastinvader2, 1));
        mSoundPoolMap.put(INVADER3, mSoundPool.load(context, R.raw.fastinvader3, 1));
        mSoundPoolMap.put(INVADER4, mSoundPool.load(context, R.raw.fastinvader4, 1));
        mSoundPoolMap.put(SHOOT, mSoundPool.load(context, R.raw.shoot, 1));
        mSoundPoolMap.put(EXPLOSION, mSoundPool.load(context, R.raw.explosion, 1));
        mSoundPoolMap.put(SAUCER, mSoundPool.load(context, R.raw.ufo_lowpitch, 1));

        //initialise the entity arraylist
        entities = new ArrayList<Entity>();
        removeList = new ArrayList<Entity>();
        paint = new Paint();

        gameRunning = true;
        initialised = false;

        lastSaucer = System.currentTimeMillis();

    }// constructor

    public void setOnGameEndListener (onGameEndListener l) {
        listener = l;
    }
	
    /**
     * onDraw()
     * 
     * On the first draw measure the canvas and create the entities.
     * On each draw redraw the backdrop, the fire controls, the lives, each entity
     * and the score, then play the queued sounds.
     * 
     */
    @Override
    protected void onDraw(Canvas g) {
        super.onDraw(g);

        // The layout depends on the canvas size, which is only known here, so the entities are
        // built on the first draw and again after reStart().
        if ( !initialised ) {

            initialised = true;

            cWidth = g.getWidth();
            cHeight = g.getHeight();


            // The game area is the middle 60% of the width. For a 1000 wide canvas, gameWidth is
            // 600, gamePosX is 200 and the score starts at x 800.
            gameWidth = (int) (cWidth * 0.6);
            gamePosX = (cWidth - gameWidth ) /2;
            scoreX = gamePosX+ gameWidth ;
            scoreY = 20;


            createEntities();

            //start the game
            edgeReached = false;
            allMoved    = false;
            shipMove = false;
            lastBomb = 0;
            readyToFire = true;
            firePressed = false;
            saucerFlying = false;

        }

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        g.drawPaint(paint);

        //draw the fire controls
        g.drawBitmap(fireController, cWidth - fireControllerWidth, cHeight / 2, null);
        g.drawBitmap(fireController, 0, cHeight/ 2, null);


        // Each life icon takes two icon widths, so there is a one-icon gap between them.
        int i = 0;
        for ( int loop = 0; loop < numberLives; loop++ ) {

            g.drawBitmap(life, i + livesPositionX, livesPositionY, null);
            i +=  livesOffset * 2;

        }

        //draw the entities

        for (int loop = 0; loop < entities.size(); loop++) {
            
            Entity entity = entities.get(loop);

            entity.draw(g);

        } // for
        
        //draw score
        paint.setColor(Color.YELLOW);
        // A fixed locale keeps the digits plain, and %05d pads the score, so 120 shows as "Score :
        // 00120".
        String mScore = String.format(Locale.UK, "Score : %05d", myScore);

        Typeface font = Typeface.create("Helvetica", Typeface.BOLD);
        paint.setTypeface(font);
        paint.setTextSize(26);
        g.drawText(mScore,scoreX, scoreY, paint);

        //calculate relative volume for audio stream
        float volume = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / (float) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);



        // Sounds are queued during update() and only played here, then cleared, so each request
        // plays once.
        for ( int loop = 0; loop < soundList.size(); loop++) {

            soundID = soundList.get(loop);

            streamID = mSoundPool.play(mSoundPoolMap.get(soundID), volume, volume, 0, 0, 1.0f);

            // The stream of the last saucer sound played is kept in saucerSoundID.
            if ( soundID == SAUCER ) {
                saucerSoundID = streamID;
            }
        } // for

        //empty the list
        soundList.clear();


    }// onDraw()
    
    
    /** 
     * notifyEdge()
     * 
     * A notification from an alien that it has reached the edge of the game area.
     * 
     */
    public void notifyEdge(){
    
        //set the flag so that logic can be applied
        edgeReached=true;
    
     } // notifyEdge()



    /** 
     * notifyDeath()
     * 
     * A notification that the ship has been hit.
     */
    public void notifyDeath(){


        //create an explosion entity to replace the ship
        ExplosionEntity explosion = new ExplosionEntity(this, this.explosion, myShip.getX(), myShip.getY(), 500);

        entities.add(explosion);

        explosion.setStartTime(System.currentTimeMillis());

        // The listener hears 3 with a score of 0 before the life is taken.
        if ( listener != null ) {
            listener.onGameEnd(this, 3, 0);
        }
        
        numberLives--;

        // The game only stops when lives reach 0; update() then reports 0 with the score on every
        // call while stopped.
        if ( numberLives == 0 ) {
            gameRunning = false;
        }
    
     } // notifyDeath()


    /**
     * Clears initialised so the next onDraw re-measures and calls createEntities. Only a new game
     * resets score and lives.
     */
    public void reStart( boolean newGame ) {

        initialised = false;
        if ( newGame) {
            myScore = 0;
            numberLives = 3;

        }

    }

    public void saucerDestroyed() {

        saucerFlying = false;

    }

    public void saucerKilled( Entity src ) {

        saucerFlying = false;

        //update to the score
        myScore += src.getScore();


        //create an explosion entity to replace the saucer
        ExplosionEntity explosion = new ExplosionEntity(this, this.explosion, theSaucer.getX(), theSaucer.getY(), 100);

        entities.add(explosion);

        explosion.setStartTime(System.currentTimeMillis());

        // Removal is deferred to the end of update() because this runs while the entity list is
        // being walked.
        removeList.add(theSaucer);



    }


    /**
     * update()
     *
     * update the location of the entity
     * perform logic an movement on the assets
     *
     */
    public void update() {

        //work out the delta time since the last update
        long delta = System.currentTimeMillis() - lastLoopTime;


        //test for game end

        if ( listener != null ) {

            if ( !gameRunning ) {
                listener.onGameEnd(this, 0, myScore);
            }
        }



        // Only the first alien not yet moved in this sweep is moved, so the block advances one
        // alien per update. allMoved stays true only when none was left.
        int loop = 0;
        allMoved = true;
        
        //find an alien that needs to move and move it
        while ( loop < entities.size() ) {
        	
        	Entity me = entities.get(loop);

        	if (( me instanceof AlienEntity ) && (!me.getMoved()) ) {

                me.setMoved(true);

                // Aliens get a fixed 20 rather than the elapsed time, so their pace depends on the
                // update rate.
                me. move( 20 );

        		allMoved = false;

                // Aliens are created row by row from the top, so within a sweep the y increases
                // once per row. That gives one march sound per row, alternating between INVADER3
                // and INVADER4.
                if (lastMovedAlienY < me.y ) {
                    //alternate between sound 3 and sound 4.
                    if (currentAlienSound == INVADER3) {
                        currentAlienSound = INVADER4;
                    }
                    else {
                        currentAlienSound = INVADER3;
                    }

                    soundList.add(currentAlienSound);

                    lastMovedAlienY = me.y;

                }

        		break;
        	} // if
        	
        	loop++;
        	
        } // while

        
        // lastLoopTime starts at 0, so the first delta equals the current clock time in
        // milliseconds.
        for ( loop = 0; loop < entities.size(); loop++ ) {
          
        	Entity me = entities.get(loop);
            
            // aliens and the ship are moved separately
        	if (( me instanceof AlienEntity ) || ( me instanceof ShipEntity )) {
                continue;
        	}
        	
        	me.move(delta);

        } // for


        //move the user ship
        if ( shipMove ) {

            if ( direction == shipDirection.right) {
                // The ship receives the fixed shipMoveSpeed in place of the elapsed time.
                myShip.move(shipMoveSpeed);
            } else {
                myShip.move(-shipMoveSpeed);
            }
        }

        // if all the entities have been moved then perform the logic
        if ( allMoved ) {
          

        	// reset the moved flag
        	for ( loop = 0; loop < entities.size(); loop++ ) {
                
        		Entity me = entities.get(loop);

                // Unflagging the aliens starts the next sweep.
                if ( me instanceof AlienEntity ) {
        			me.setMoved(false);
                }
        	} // for
        	
        	// if an edge has been reached perform the logic
        	if ( edgeReached ) {


        		// Edge logic only runs once a whole sweep has finished, so every alien turns
        		// together and none is left half a step behind.
        		for ( loop = 0; loop < entities.size(); loop++ ) {
                    
        			Entity me = entities.get(loop);
                	me.doLogic();
        		
        		} // for
        		

        		edgeReached = false;
        		

        	}
        	
        	// Resetting lets the first row of the next sweep trigger a sound again.
        	lastMovedAlienY = 0.0;

        }// if
        
        // determine whether to create a bomb
        tryToCreateBomb();

        // determine whether to create a saucer
        tryToCreateSaucer();

        //test for collisions
        for (loop = 0; loop < entities.size(); loop++) {
        	
        	Entity me = entities.get(loop);
        	
        	// Only bombs and shots are tested, against every entity. Both sides are told, so each
        	// decides its own reaction. Entities added during this loop are seen too, because the
        	// size is read on every pass.
        	if (( me instanceof BombEntity ) || ( me instanceof ShotEntity ) ) {
        		
        		for ( int subLoop = 0; subLoop < entities.size(); subLoop++ ) {

        			Entity him = entities.get(subLoop);

                    if (me.collidesWith(him)) {
                        me.collidedWith(him);

                        //inform the second party of the collision
                        him.collidedWith(me);

                    }
        		}// for
        	} //if
        } // for


        //remove anything that is flagged for removal

        entities.removeAll(removeList);
        // Everything flagged by removeEntity or saucerKilled goes here, after all iteration is
        // done.
        removeList.clear();

        //see if we can fire
        if (readyToFire) {
            tryToFire();
        }

        // Taken at the end, so the next delta includes the time spent between updates.
        lastLoopTime = System.currentTimeMillis();
    	
    } // update()
         
    /**
     * Attempts to create a bomb every second
     * 
     * If the saucer is not flying, calculates a random number below the alien count. It then
     * searches for the last alien in the list and picks the entity that lies that number of
     * positions before it. Otherwise the bomb is dropped from the saucer.
     */   
    public void tryToCreateBomb(){

        // check the one second timer
        if (System.currentTimeMillis() - lastBomb < 1000) {
            // lastBomb starts at 0, so the first bomb drops on the first update.
            return;
        }

        int bombX, bombY ;

        // Aliens are created last and are never reordered, so they stay one contiguous run.
        // Counting back alienFromEnd (0 to alienCount - 1) places from the last alien lands on an
        // alien while alienCount matches the aliens in the list.
        if ( !saucerFlying ) {
             //a wee bit inefficient.  We find the xth last alien

            int alienFromEnd = (int) ( Math.random() * this.alienCount) ;

            Entity bomber = null;

            // Index 0 is the ship, so the scan stops above it.
            for ( int loop = entities.size() - 1; loop > 0; loop-- ) {

                Entity s = entities.get(loop);

                if ( s instanceof  AlienEntity) {
                    bomber = entities.get(loop - alienFromEnd);
                    break;
                }

            }
            // A tick that comes after the wave is cleared finds no alien to drop a bomb.
            if ( bomber == null ) {
                return;
            }
             bombX = bomber.getX() + alienWidth / 2;
             bombY = bomber.getY() + alienHeight;

        } else {
            //the saucer is flying so create a bomb on its bottom
            bombX = theSaucer.getX() + saucer.getWidth() / 2;
            bombY = theSaucer.getY() + saucer.getHeight();
        }

        // The timer is only reset when a bomb is created.
        lastBomb = System.currentTimeMillis();

        BombEntity bomb = new BombEntity(this, bomb1, bomb2, bombX, bombY);
        entities.add(bomb);
        }
    
     /**
     * Attempts to create a saucer every 10 seconds, if one is not already flying.
     * 
     * The saucer starts at the right hand side of the game area with a random score.
     */      
    public void tryToCreateSaucer(){

        int startX =  gamePosX + gameWidth - this.saucer.getWidth();

        // lastSaucer is only reset when a saucer is created. Once 10 seconds have passed, a new
        // saucer starts on the first update after the current one stops flying.
        if ((System.currentTimeMillis() - lastSaucer) < saucerInterval) {
            return;
        }


        int saucerScore;
        // Only one saucer exists at a time; theSaucer always refers to the current one.
        if (!saucerFlying) {

            //random score between 0 and 999 for shooting the saucer
            saucerScore = (int) (Math.random() * 1000.0);

            theSaucer = new SaucerEntity(this, this.saucer, startX,0, saucerScore);


            saucerFlying = true;

            entities.add(theSaucer);

            //play the sound
            soundList.add(SAUCER);

            lastSaucer = System.currentTimeMillis();
        }

    }

    
    /**
     * tryToFire() fires a shot from the ship if the fire control has been pressed.
     * 
     */
    
    public void tryToFire(){

        // A press only fires when readyToFire is set.
        if (firePressed) {

            // readyToFire comes back only when the shot is removed, so at most one shot is in
            // flight.
            readyToFire = false;
            firePressed = false;

            ShotEntity shot = new ShotEntity(this, missile, (myShip.getX() + shipWidth / 2), myShip.getY() - missileHeight);
            entities.add(shot);

            soundList.add(SHOOT);
        }

    }

    /**
     * notifyAlienKilled()
     * 
     * The notification of an alien has been killed - update the counters and check to see 
     * if the game has finished
     */

    public void notifyAlienKilled(Entity src) {

        // Decremented here even though the alien is only removed at the end of update(), so
        // tryToCreateBomb counts the survivors.
        alienCount--;

        //update to the score

        myScore += src.getScore();

        //send a message if all the aliens have been killed
        
        if ( alienCount == 0 && listener != null ) {

            listener.onGameEnd(this, 2, myScore);

            // A cleared wave gives back one life, capped at 3, but only while a listener is set.
            if ( numberLives < 3 ) {
                numberLives++;
            }


        }  // if (alienCount == 0)


        //speed up the remaining aliens
        for ( int loop = 0; loop < entities.size() ; loop ++ ) {

            Entity item = entities.get(loop);


            if ( item instanceof  AlienEntity ) {
                // Each kill speeds every remaining alien by 2%. After 10 kills the speed is
                // 1.02^10, about 1.22 times the original.
                item.setHorizontalMovement(item.getHorizontalMovement() * 1.02);
            }
        }


    } // notifyAlienKilled()

    
    /** 
     * removeEntity()
     * 
     * remove an entity from the game.  Mark something for removal
     * 
     * @param entity The entity that should be removed
     */
    public void removeEntity(Entity entity){
    
        //note: this method is often called whilst the main loop
        // is iterating through the entities.  As such,
        // we can't actually remove it at this point!!!  So what
        // we'll do instead is simply mark the entity for removal
        // and handle it later
    
        if ( entity instanceof AlienEntity ) {

            //create an explosion entity to replace the alien
            ExplosionEntity explosion = new ExplosionEntity(this, this.explosion, entity.getX(), entity.getY(), 100);

            entities.add(explosion);

            explosion.setStartTime(System.currentTimeMillis());

        } else if ( entity instanceof  ShotEntity ) {

            // A removed shot re-arms firing. A press made while it was in flight is dropped.
            readyToFire = true;
            firePressed = false;


        } //if

        //no longer need the entity so just add it to the list for removal when
        //it is safe to do so.

        removeList.add(entity);

     } // removeEntity()


    @Override
    public boolean performClick () {

        super.performClick();

        return true;
    }

    /**
     * Process the screen touches
     *
     * int x   - current x position of the touch
     * int y   - current y position of the touch
     * int evt - the current status of the touch
     */
    public void processInput( int x, int y, int evt) {

        if (evt == MotionEvent.ACTION_UP) {

            //when the touch is released
            shipMove = false;
        } else if (evt == MotionEvent.ACTION_DOWN ) {

            // is it in the fire boxes
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);

            // A press inside either fire box fires and stops the ship. Elsewhere, the half of the
            // screen touched sets the direction.
            if (y > cHeight /2 && y < cHeight /2 + fireControllerHeight && ( x > cWidth - fireControllerWidth || x < fireControllerWidth) ) {
                shipMove = false;
                firePressed = true;
            } else {
                //work out which direction the user wants the ship to move
                if ( x < cWidth /2) {
                    shipMove = true;
                    direction = shipDirection.left;
                } else {
                    shipMove = true;
                    direction = shipDirection.right;
                }
            }

        } else {
            // For moves outside the fire boxes, the ship moves again in the direction set at
            // ACTION_DOWN.
            if (y > cHeight /2 && y < cHeight /2 + fireControllerHeight && ( x > cWidth - fireControllerWidth || x < fireControllerWidth) ) {
                //touch is inside a fire box, leave the ship as it is
            } else {
                shipMove = true;
            }

        }

        touchX = x;
        touchY = y;

    }


    /**
     * Decodes the bitmaps and places the ship, three building blocks and a 5 by 8 grid of aliens.
     * The entity list order is ship, buildings, aliens, and tryToCreateBomb relies on the aliens
     * being last.
     */
    private void createEntities() {

        Bitmap house1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_house1);
        Bitmap house2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_house2);
        Bitmap house3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_house3);
        Bitmap house4 = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_house4);
        Bitmap house5 = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_house5);

        Bitmap alien1a = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_alien1a);
        Bitmap alien1b = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_alien1b);
        Bitmap alien2a = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_alien2a);
        Bitmap alien2b = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_alien2b);
        Bitmap alien3a = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_alien3a);
        Bitmap alien3b = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_alien3b);
        Bitmap alien4a = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_alien4a);
        Bitmap alien4b = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_alien4b);
        Bitmap alien5a = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_alien5a);
        Bitmap alien5b = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_alien5b);

        bomb1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_bomb1);
        bomb2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_bomb2);

        Bitmap ship = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_ship);

        fireController = BitmapFactory.decodeResource(this.getResources(), R.drawable.fire_38bold);

        missile = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_missile);
        saucer = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_saucer);
        explosion = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_explode);

        life = BitmapFactory.decodeResource(this.getResources(), R.drawable.t_baby_ship);

        // The first life icon sits half an icon in and one icon height down.
        this.livesOffset = life.getWidth();
        this.livesPositionX = livesOffset / 2;
        this.livesPositionY = life.getHeight();

        this.missileHeight = missile.getHeight();

        alienWidth = alien1a.getWidth();
        alienHeight = alien1b.getHeight();
        shipWidth = ship.getWidth();
        shipHeight = ship.getHeight();

        fireControllerWidth = fireController.getWidth();
        fireControllerHeight = fireController.getHeight();

        //the y position of the ship
        int yPos = cHeight - shipHeight;
        
        //position the ship
        int shipX = gamePosX  + gameWidth /2 - shipWidth / 2;

        // A building tile's side is taken from house1's height. Each block is 6 tiles square.
        int tileSize = house1.getHeight();
        int blockSize = tileSize * 6;

        int blockX, blockSpacing;
        // Three blocks start 2 block widths apart, so they span 5 block widths, centred on the
        // screen. With 10 pixel tiles on a 1000 wide canvas, the block side is 60 and the blocks
        // start at 350, 470 and 590; the last ends at 650.
        blockX = (int) (cWidth / 2 - (blockSize * 2.5));

        //the y position of the top row of buildings
        int wallY = cHeight - shipHeight - blockSize - shipHeight / 2;
        // The blocks end half a ship height above the ship.
        blockSpacing = blockSize * 2;


        int alienY = this.alienHeight;

        // A 20% gap between aliens: a 50 wide alien gives an xSpread of 60.
        int xSpread = (int) (alienWidth * 1.2);
        int ySpread = (int) (this.alienHeight * 1.2);

        // Centres 8 columns of xSpread in the game area. With xSpread 60 and gameWidth 600, the
        // grid starts 60 in from gamePosX.
        int xPos = (gameWidth - (8 * xSpread)) /2;
        xPos += gamePosX;


        myShip = new ShipEntity(this, ship, shipX, yPos);
        entities.add(myShip);

        //create the three blocks of buildings that shield the ship

        for (int index = 0; index < 3; index ++) {
            // Each block is a 6 by 6 tile grid with shaped top corners and a two-tile gap in the
            // middle of its bottom row.
            for ( int y = 0; y< 6; y++) {
                for ( int x = 0; x < 6 ; x++) {

                    if ( x == 0 & y == 0) {
                        //top left corner
                        BuildingEntity object = new BuildingEntity( this, house4, (x * tileSize) + blockX, y * tileSize + wallY);
                        entities.add(object);
                    } else if (x == 5 & y == 0) {
                        //top right corner
                        BuildingEntity object = new BuildingEntity( this, house5, (x * tileSize) + blockX, y * tileSize + wallY);
                        entities.add(object);
                    } else if ( x == 1 & y == 5) {
                        //bottom row, left of the gap
                        BuildingEntity object = new BuildingEntity( this, house2, (x * tileSize) + blockX, y * tileSize + wallY);
                        entities.add(object);
                    } else if ( x == 4 & y == 5) {
                        //bottom row, right of the gap
                        BuildingEntity object = new BuildingEntity( this, house3, (x * tileSize) + blockX, y * tileSize + wallY);
                        entities.add(object);
                    } else if (( x == 2 | x == 3 ) & y == 5) {
                        //gap in the middle of the bottom row
                    }else {
                        BuildingEntity object = new BuildingEntity( this, house1, (x * tileSize) + blockX, y * tileSize + wallY);
                        entities.add(object);

                    }

                }
            }

            blockX+=blockSpacing;

        }

        int column  = 0;
        int row;
        alienCount = 0;
        
        // create the aliens
        for ( row =0; row < 5; row ++) {
            
            // Rows are filled top to bottom, scoring 50 for the top row down to 10 for the bottom,
            // and alienCount ends at 40.
            for (column = 0; column < 8; column++) {

                // determine the right icon


                switch (row) {

                    case 0: {

                        AlienEntity alien = new AlienEntity(this, alien1a, alien1b, xPos + (column * xSpread), alienY + (row * ySpread), 50);
                        entities.add(alien);
                        alienCount++;
                        break;

                    }

                    case 1: {

                        AlienEntity alien = new AlienEntity(this, alien2a, alien2b, xPos + (column * xSpread), alienY + (row * ySpread), 40);
                        entities.add(alien);
                        alienCount++;
                        break;
                    }
                    case 2: {

                        AlienEntity alien = new AlienEntity(this, alien3a, alien3b, xPos + (column * xSpread), alienY + (row * ySpread), 30);
                        entities.add(alien);
                        alienCount++;
                        break;

                    }
                    case 3: {

                        AlienEntity alien = new AlienEntity(this, alien4a, alien4b, xPos + (column * xSpread), alienY + (row * ySpread), 20);
                        entities.add(alien);
                        alienCount++;
                        break;
                    }

                    case 4: {

                        AlienEntity alien = new AlienEntity(this, alien5a, alien5b, xPos + (column * xSpread), alienY + (row * ySpread), 10);
                        entities.add(alien);
                        alienCount++;
                        break;
                    }
                }
            }


        } // for - row
        
    } // private void createEntities()



}
