/*
 * Launches MainActivity under Robolectric and checks its screens, the rate prompt, play, levels
 * and the saved high-score table. The host's part is done by the helpers: launch() builds and
 * idles the activity, click() presses buttons found by their text, touch() sends touches to the
 * game view, draw() renders the view into an 800x480 bitmap, and tick() posts the ticker's message
 * to MainActivity.updateHandler and runs the main looper. Most play tests hold the ticker first,
 * so that only the test's own ticks change the field. Private state such as the ticker, the entity
 * list and the bomb and saucer timers is read and set through ReflectionHelpers.
 */
package com.cynero.aiadmsoftware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each job of the game, driven as the host drives it: MainActivity launched by Robolectric, the
 * layouts' buttons, touches on the game view, ticks through MainActivity.updateHandler, and the
 * screen's draw of the game view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MainActivityTest {
    /**
     * Every activity a test launches, so that the teardown can hold each one's ticker.
     */
    private final List<MainActivity> launched = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The game that the entity and touch helpers act on; it must be reread from MainActivity.game
     * after each Start or Next wave.
     */
    private Game game;

    @Before
    public void newProcess() {
        // These are statics, so launching an activity does not reset them; each test sets them to
        // a fresh start.
        MainActivity.resetScore = true;
        Game.myScore = 0;
        Game.numberLives = 3;
    }

    @After
    public void holdTickers() {
        // Holding the tickers stops them from posting more ticks after the test has ended.
        for (MainActivity a : launched) ticker(a).hold();
    }

    // ---- screens

    @Test
    public void launchShowsMenuWithAnIdleTicker() throws Exception {
        launch();
        for (String b : new String[] {"Start", "High scores", "Alien scores", "Instructions"}) {
            assertTrue(b, shows(b));
        }
        assertTrue(ticker(activity).isAlive());
        // a tick with no game would throw here
        Thread.sleep(200);
        // Running the messages the idle ticker posted in the 200 ms shows that a tick with no game
        // in play is harmless.
        idle();
    }

    @Test
    public void ratePromptAfterFiveLaunchesOpensTheStorePage() {
        // Launches one to four stay below the prompt count, so no dialog exists yet.
        for (int i = 0; i < 4; i++) launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data string ends in the package name, which the prompt builds into its store link.
        assertTrue(store.getDataString().endsWith("com.cynero.aiadmsoftware"));
        launch();
        // The latest dialog is still the old one, so the positive button stopped all later
        // prompts.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == dialog);
    }

    @Test
    public void rateLaterAsksNextRoundAndNoThanksNever() {
        for (int i = 0; i < 5; i++) launch();
        // Later resets the launch count, so the next four launches show nothing new.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        for (int i = 0; i < 4; i++) launch();
        AlertDialog later = ShadowAlertDialog.getLatestAlertDialog();
        launch();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The fifth launch after later opens a new dialog.
        assertTrue(again != later);
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        for (int i = 0; i < 6; i++) launch();
        // Six more launches after no thanks open no dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == again);
    }

    @Test
    public void highScoresShowTheSavedRows() {
        // Two saved rows, each with level 2 and the name P plus its score.
        saveRows(700, 300);
        launch();
        click("High scores");
        // Scores are shown with five digits, for example 700 as 00700, and unused rows are blank.
        assertRow(1, "1.", "00700", "P700", "2");
        assertRow(2, "2.", "00300", "P300", "2");
        assertRow(3, "", "", "", "");
    }

    @Test
    public void alienScoresAndInstructionsScreens() {
        launch();
        click("Alien scores");
        for (String points : new String[] {"= 50 points", "= 40 points", "= 30 points", "= 20 points", "= 10 points", "mystery"}) {
            assertTrue(points, shows(points));
        }
        click("Main menu");
        click("Instructions");
        assertTrue(shows("FIRE box"));
    }

    @Test
    public void backFromAGameReturnsToTheMenuAndStopsItsTicksFromTheMenuLeaves() throws Exception {
        launch();
        click("Start");
        game = MainActivity.game;
        draw();
        pressBack();
        // Back during a game shows the menu again.
        assertTrue(shows("Alien scores"));
        List<Integer> xs = alienXs();
        Thread.sleep(400);
        idle();
        // With the ticker running in real time, the aliens stay put for 400 ms after leaving the
        // game, so its ticks no longer move it.
        assertEquals(xs, alienXs());
        assertFalse(activity.isFinishing());
        pressBack();
        // A second back press, from the menu, finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultScreensGoBackToTheMenu() {
        launch();
        click("High scores");
        click("Main menu");   // showAd: no ad is ever loaded
        assertTrue(shows("Instructions"));
        startGame();
        loseWith(0);
        click("Main menu");   // showMainMenu
        assertTrue(shows("Instructions"));
    }

    @Test
    public void pauseIgnoresTicksAndALockedScreenKeepsItPaused() {
        launch();
        startGame();
        tick();
        controller.pause();
        // Once paused, a tick must leave every alien where it was.
        List<Integer> xs = alienXs();
        tick();
        assertEquals(xs, alienXs());
        KeyguardManager lock = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(lock).setinRestrictedInputMode(true);
        controller.resume();
        tick();
        // While the keyguard is in restricted input mode, resuming does not unpause the game.
        assertEquals(xs, alienXs());
        shadowOf(lock).setinRestrictedInputMode(false);
        controller.pause().resume();
        tick();
        // After the screen is unlocked, a new pause and resume lets ticks move the aliens again.
        assertFalse(xs.equals(alienXs()));
    }

    // ---- play

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startBuildsTheFieldAndTheTickerAdvancesIt() throws Exception {
        launch();
        click("Start");
        game = MainActivity.game;
        Bitmap screen = draw();
        assertEquals(1, all(ShipEntity.class).size());
        // Three buildings of 34 tiles each, with one ship and 40 aliens.
        assertEquals(3 * 34, all(BuildingEntity.class).size());
        List<Entity> aliens = all(AlienEntity.class);
        assertEquals(40, aliens.size());
        // Aliens come in rows of eight with scores falling by ten per row: for i = 17, i / 8 = 2
        // and the score is 50 - 20 = 30.
        for (int i = 0; i < 40; i++) assertEquals(50 - 10 * (i / 8), aliens.get(i).getScore());
        // both fire boxes, the first life and the score
        assertEquals(0xFFB00000, screen.getPixel(2, 242));
        assertEquals(0xFFB00000, screen.getPixel(797, 242));
        assertEquals(0xFF20E020, screen.getPixel(game.livesPositionX + 1, game.livesPositionY + 1));
        assertTrue(hasColour(screen, 0xFFFFFF00, game.gamePosX + game.gameWidth, 0, 800, 24));

        // Here the ticker is not held, so 400 ms of its own ticks must move the aliens.
        List<Integer> xs = alienXs();
        Thread.sleep(400);
        idle();
        assertFalse(xs.equals(alienXs()));
    }

    @Test
    public void touchesMoveTheShipInsideTheGameArea() {
        launch();
        startGame();
        tick();
        Entity ship = all(ShipEntity.class).get(0);
        int x = ship.getX();
        // A touch held left of the middle moves the ship 6 pixels per tick: five ticks give x -
        // 30.
        touch(MotionEvent.ACTION_DOWN, 300, 100);
        ticks(5);
        assertEquals(x - 30, ship.getX());
        ticks(60);
        // Sixty more ticks pin the ship at the left edge of the game area.
        assertEquals(game.gamePosX, ship.getX());
        touch(MotionEvent.ACTION_UP, 300, 100);
        touch(MotionEvent.ACTION_DOWN, 500, 100);
        ticks(100);
        assertTrue(ship.getX() + game.shipWidth <= game.gamePosX + game.gameWidth);
        // Held right, it stops inside the right edge and within 9 pixels of it.
        assertTrue(ship.getX() > game.gamePosX + game.gameWidth - game.shipWidth - 9);
        touch(MotionEvent.ACTION_UP, 500, 100);
        x = ship.getX();
        touch(MotionEvent.ACTION_DOWN, 300, 100);
        touch(MotionEvent.ACTION_UP, 300, 100);
        ticks(3);
        // A touch released before any tick does not move the ship, so it moves only on ticks while
        // the touch is held.
        assertEquals(x, ship.getX());
    }

    @Test
    public void fireShootsOneShotThatTakesATileThenScoresAnAlien() throws Exception {
        launch();
        startGame();
        tick();
        game.soundList.clear();
        fire();
        tick();
        assertEquals(1, all(ShotEntity.class).size());
        // Firing queues sound 2.
        assertTrue(game.soundList.contains(2));
        fire();
        tick();
        // A second fire while the first shot is still in flight adds no shot.
        assertEquals(1, all(ShotEntity.class).size());
        // the ship starts under the middle building
        while (!all(ShotEntity.class).isEmpty()) realTick();
        // The first shot takes one tile of the building above the ship.
        assertEquals(3 * 34 - 1, all(BuildingEntity.class).size());

        // shots from the same place take the tiles above, then an alien of the bottom row
        for (int t = 0; t < 200 && Game.myScore == 0; t++) {
            List<Entity> before = all(AlienEntity.class);
            double speed = before.get(0).getHorizontalMovement();
            if (all(ShotEntity.class).isEmpty()) fire();
            realTick();
            if (Game.myScore > 0) {
                before.removeAll(all(AlienEntity.class));
                assertEquals(1, before.size());
                assertEquals(10, Game.myScore);
                assertEquals(10, before.get(0).getScore());
                assertFalse(all(ExplosionEntity.class).isEmpty());
                // After a hit, the aliens' horizontal speed is multiplied by 1.02: a speed of 1000
                // would become 1020.
                assertEquals(speed * 1.02, all(AlienEntity.class).get(0).getHorizontalMovement(), 1e-9);
            }
        }
        assertEquals(10, Game.myScore);
    }

    @Test
    public void aliensMarchOneATimeThenTurnAndStepDownAtTheEdge() {
        launch();
        startGame();
        tick();
        List<Integer> xs = alienXs();
        tick();
        List<Integer> moved = alienXs();
        int changed = 0;
        for (int i = 0; i < 40; i++) if (!xs.get(i).equals(moved.get(i))) changed++;
        // One tick moves exactly one of the 40 aliens.
        assertEquals(1, changed);

        List<Entity> aliens = all(AlienEntity.class);
        int y = aliens.get(0).getY();
        double dx = aliens.get(0).getHorizontalMovement();
        game.soundList.clear();
        int t = 0;
        while (aliens.get(0).getHorizontalMovement() == dx && t++ < 1000) tick();
        for (Entity alien : aliens) {
            assertEquals(-dx, alien.getHorizontalMovement(), 0);
        }
        assertEquals(y + game.alienHeight / 2, aliens.get(0).getY());
        // The turn came from the left-most alien passing the left edge or alien 7, the last of its
        // row of eight, passing the right edge.
        assertTrue(aliens.get(0).getX() < game.gamePosX || aliens.get(7).getX() > game.gamePosX + game.gameWidth - game.alienWidth);
        // the march sounds alternate
        List<Integer> march = new ArrayList<>(game.soundList);
        // Only march sounds 5 and 6 are kept; each must differ from the one before.
        march.removeIf(s -> s != 5 && s != 6);
        assertTrue(march.size() > 10);
        for (int i = 1; i < march.size(); i++) assertFalse(march.get(i).equals(march.get(i - 1)));
    }

    @Test
    public void bombsDropFromAliensHitTheShipOrATileAndLeaveAtTheBottom() {
        launch();
        startGame();
        tick();
        Entity bomb = all(BombEntity.class).get(0);
        boolean underAnAlien = false;
        for (Entity a : all(AlienEntity.class)) {
            // A dropped bomb starts at the middle of an alien's bottom edge.
            underAnAlien |= bomb.getX() == a.getX() + game.alienWidth / 2 && bomb.getY() == a.getY() + game.alienHeight;
        }
        assertTrue(underAnAlien);

        Entity ship = all(ShipEntity.class).get(0);
        dropBomb(ship.getX() + 10, ship.getY() - 5);
        tick();
        assertEquals(2, Game.numberLives);
        // A hit on the ship costs a life and sets eight paused ticks.
        assertEquals(8, MainActivity.pauseCounter);
        assertFalse(all(ExplosionEntity.class).isEmpty());
        List<Integer> xs = alienXs();
        ticks(8);
        // During those eight ticks no alien moves; the ninth moves them again.
        assertEquals(xs, alienXs());
        tick();
        assertFalse(xs.equals(alienXs()));

        Entity tile = all(BuildingEntity.class).get(0);
        bomb = dropBomb(tile.getX() + 2, tile.getY() - 5);
        tick();
        assertFalse(all(BuildingEntity.class).contains(tile));
        // A bomb that hits a tile removes both.
        assertFalse(all(BombEntity.class).contains(bomb));

        // A bomb below the screen's height is removed on its next move.
        bomb = dropBomb(300, game.cHeight + 1);
        tick();
        assertFalse(all(BombEntity.class).contains(bomb));
    }

    @Test
    public void saucerFliesInEveryTenSecondsBombsAndScoresWhenShot() {
        launch();
        startGame();
        tick();
        // Setting the saucer timer ten seconds back makes the next tick launch a saucer.
        ReflectionHelpers.setField(game, "lastSaucer", System.currentTimeMillis() - 10000);
        game.soundList.clear();
        tick();
        Entity saucer = all(SaucerEntity.class).get(0);
        // The saucer enters 40 pixels inside the right edge of the game area, with sound 7 and a
        // score from 0 to 999.
        assertEquals(game.gamePosX + game.gameWidth - 40, saucer.getX());
        assertTrue(game.soundList.contains(7));
        assertTrue(saucer.getScore() >= 0 && saucer.getScore() < 1000);

        // Clearing the bomb timer lets the saucer drop a bomb 20 pixels right of its x; being the
        // newest, it is last in the list.
        ReflectionHelpers.setField(game, "lastBomb", 0L);
        int bombs = all(BombEntity.class).size();
        tick();
        List<Entity> all = all(BombEntity.class);
        assertEquals(bombs + 1, all.size());
        assertEquals(saucer.getX() + 20, all.get(bombs).getX());

        Bitmap missile = ReflectionHelpers.getField(game, "missile");
        // A shot placed on the saucer removes it and adds its score.
        entities().add(new ShotEntity(game, missile, saucer.getX() + 10, saucer.getY() + 5));
        int score = Game.myScore;
        tick();
        assertTrue(all(SaucerEntity.class).isEmpty());
        assertEquals(score + saucer.getScore(), Game.myScore);

        ReflectionHelpers.setField(game, "lastSaucer", System.currentTimeMillis() - 10000);
        tick();
        saucer = all(SaucerEntity.class).get(0);
        // A saucer moved just past the left edge is removed on the next tick.
        saucer.x = game.gamePosX - 1;
        tick();
        assertTrue(all(SaucerEntity.class).isEmpty());
    }

    @Test
    public void clearingAWaveRaisesTheLevelGivesALifeAndKeepsTheScore() {
        launch();
        startGame();
        tick();
        // Two lives before the clear, so the assertion below sees the life that the clear gives.
        Game.numberLives = 2;
        shootAllAliens();
        assertTrue(shows("Next wave"));
        assertEquals(3, Game.numberLives);
        // Forty aliens in rows worth 50 to 10 points give 8 * (50 + 40 + 30 + 20 + 10) = 1200.
        assertEquals(1200, Game.myScore);
        assertEquals(2, (int) ReflectionHelpers.getField(activity, "level"));
        // a tick the ticker sent before the hold, once the bomb timer has run out
        ReflectionHelpers.setField(game, "lastBomb", 0L);
        tick();

        click("Next wave");
        // Level two ticks every 70 ms, against the 80 ms of a new game.
        assertEquals(70, ticker(activity).getDelay());
        assertTrue(MainActivity.game != game);
        game = MainActivity.game;
        // Next wave restarts the ticker, so it is held again and the new game gets its first draw.
        ticker(activity).hold();
        draw();
        assertEquals(40, all(AlienEntity.class).size());
        tick();
        shootAllAliens();
        // The second clear leaves the lives at 3 and doubles the score to 2400.
        assertEquals(3, Game.numberLives);
        assertEquals(2400, Game.myScore);
        assertEquals(3, (int) ReflectionHelpers.getField(activity, "level"));
    }

    @Test
    public void aLostGameOpensNameEntryOnlyAboveTheSixthRow() {
        // Six saved rows, the sixth at 120.
        saveRows(900, 800, 700, 600, 500, 120);
        launch();
        startGame();
        loseWith(120);
        // A score equal to the sixth row's only shows the lose screen.
        assertEquals("Score : 00120", ((TextView) activity.findViewById(R.id.lose_score)).getText().toString());
        click("Main menu");
        startGame();
        // Start after a loss sets the score and lives back to a new game's values.
        assertEquals(0, Game.myScore);
        assertEquals(3, Game.numberLives);
        loseWith(121);
        // One point more than the sixth row opens name entry.
        assertTrue(activity.findViewById(R.id.score_name_entry) != null);
    }

    @Test
    public void aHighScoreIsCutToTenCharactersAndInsertedInOrder() {
        saveRows(500, 300);
        launch();
        startGame();
        loseWith(400);
        enterName("ABCDEFGHIJKLMNOP");
        assertRow(1, "1.", "00500", "P500", "2");
        // The 16-letter name is cut to its first ten letters and placed between 500 and 300, with
        // level 1.
        assertRow(2, "2.", "00400", "ABCDEFGHIJ", "1");
        assertRow(3, "3.", "00300", "P300", "2");
        assertRow(4, "", "", "", "");
    }

    @Test
    public void scoresAreKeptAfterTheActivityStops() {
        launch();
        startGame();
        loseWith(250);
        enterName("KEEP");
        // The row written by the entry is read back by a new activity after this one stops.
        controller.pause().stop();
        launch();
        click("High scores");
        assertRow(1, "1.", "00250", "KEEP", "1");
    }

    @Test
    public void aNewGameAfterALostOneStartsAfreshEvenAfterAClearedWave() {
        launch();
        startGame();
        tick();
        shootAllAliens();
        click("Next wave");
        game = MainActivity.game;
        ticker(activity).hold();
        draw();
        // Losing at level two with 1200 points stores that level in the table.
        loseWith(Game.myScore);
        enterName("WAVE2");
        assertRow(1, "1.", "01200", "WAVE2", "2");
        click("Main menu");

        startGame();
        assertEquals(0, Game.myScore);
        assertEquals(3, Game.numberLives);
        // A new game after a cleared wave runs at the first level's 80 ms again.
        assertEquals(80, ticker(activity).getDelay());
        loseWith(50);
        enterName("NEW");
        // The new 50-point score goes below 1200, at level 1.
        assertRow(2, "2.", "00050", "NEW", "1");
    }

    // ---- helpers: the host's part

    private void launch() {
        // setup() creates, starts and resumes the activity; idling then runs what it posted,
        // including the rate prompt.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        launched.add(activity);
        idle();
    }

    private static MyThread ticker(MainActivity a) {
        // The activity's private ticker thread.
        return ReflectionHelpers.getField(a, "myThread");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ArrayList<View> find(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private boolean shows(String text) {
        return !find(text).isEmpty();
    }

    private void click(String text) {
        for (View v : find(text)) {
            // Only a Button counts, so labels with the same text are skipped.
            if (v instanceof Button) {
                v.performClick();
                return;
            }
        }
        fail("no button " + text);
    }

    private void pressBack() {
        // Down and up are both sent, as a real key press delivers them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Start, with the ticker held so that the test sends each tick, and the screen's first draw. */
    private void startGame() {
        click("Start");
        ticker(activity).hold();
        game = MainActivity.game;
        draw();
        idle();
    }

    private Bitmap draw() {
        // The landscape size set in the test's configuration.
        Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        game.draw(new Canvas(screen));
        return screen;
    }

    /** One tick as the ticker sends it. */
    private static void tick() {
        // The message a held ticker would have sent; idling runs its handler at once.
        MainActivity.updateHandler.sendEmptyMessage(0);
        idle();
    }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    /** A tick after the ticker's 80 ms, for what moves with the clock. */
    private static void realTick() throws InterruptedException {
        // Sleeping the ticker's 80 ms gives moves that use the clock a real time step.
        Thread.sleep(80);
        tick();
    }

    private void touch(int action, float x, float y) {
        // Down time and event time of 0 and no meta state; only the action and position matter.
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void fire() {
        // Just below the middle of the screen near the left side, inside the left fire box.
        touch(MotionEvent.ACTION_DOWN, 10, game.cHeight / 2 + 10);
        touch(MotionEvent.ACTION_UP, 10, game.cHeight / 2 + 10);
    }

    private List<Entity> entities() {
        return ReflectionHelpers.getField(game, "entities");
    }

    private List<Entity> all(Class<?> kind) {
        List<Entity> found = new ArrayList<>();
        // Keeps the game's own list order, so indexes follow the order of creation.
        for (Entity e : entities()) if (kind.isInstance(e)) found.add(e);
        return found;
    }

    private List<Integer> alienXs() {
        List<Integer> xs = new ArrayList<>();
        for (Entity a : all(AlienEntity.class)) xs.add(a.getX());
        return xs;
    }

    private Entity dropBomb(int x, int y) {
        Bitmap b = ReflectionHelpers.getField(game, "bomb1");
        // Both frames use the same bitmap, so the swap on each move changes nothing.
        Entity bomb = new BombEntity(game, b, b, x, y);
        entities().add(bomb);
        return bomb;
    }

    /** A shot on each alien, on the side it moves to, all hitting in one tick. */
    private void shootAllAliens() {
        Bitmap missile = ReflectionHelpers.getField(game, "missile");
        for (Entity a : all(AlienEntity.class)) {
            // The shot is put at the side the alien is moving towards: 2 pixels in when going
            // left, 5 pixels short of the right side otherwise.
            int side = a.getHorizontalMovement() < 0 ? 2 : game.alienWidth - 5;
            entities().add(new ShotEntity(game, missile, a.getX() + side, a.getY() + 4));
        }
        tick();
    }

    /** The last life lost with this score: a bomb on the ship, then the 8 paused ticks. */
    private void loseWith(int score) {
        // A tick first lets a newly started game get under way before its state is set.
        tick();
        Game.myScore = score;
        Game.numberLives = 1;
        Entity ship = all(ShipEntity.class).get(0);
        dropBomb(ship.getX() + 10, ship.getY() - 5);
        // Ten ticks cover the hit, the eight paused ticks and one more, which ends the game.
        ticks(10);
    }

    private void enterName(String name) {
        ((EditText) activity.findViewById(R.id.score_name_entry)).setText(name);
        // Pressing Enter stores the name and shows the table that assertRow reads.
        click("Enter");
    }

    private void saveRows(int... scores) {
        // where MainActivity.getPreferences keeps them
        SharedPreferences.Editor ed = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < scores.length; i++) {
            // The keys are numbered from 1 in table order; each row gets level 2 and the name P
            // plus its score.
            ed.putInt("hiScore" + (i + 1), scores[i]).putInt("hiScoreLevel" + (i + 1), 2)
                    .putString("hiScorePlayer" + (i + 1), "P" + scores[i]);
        }
        // commit() writes at once, so the rows are there when the activity reads them.
        ed.commit();
    }

    private void assertRow(int row, String no, String score, String name, String level) {
        String[] ids = {"hiscores_no", "hiscores_score", "hiscores_name", "hiscores_level"};
        String[] want = {no, score, name, level};
        for (int i = 0; i < 4; i++) {
            // Row cells are found through resource names such as hiscores_score2.
            int id = activity.getResources().getIdentifier(ids[i] + row, "id", activity.getPackageName());
            assertEquals(ids[i] + row, want[i], ((TextView) activity.findViewById(id)).getText().toString());
        }
    }

    private static boolean hasColour(Bitmap b, int colour, int left, int top, int right, int bottom) {
        // Scans the box from left to right and top to bottom, with right and bottom left out.
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (b.getPixel(x, y) == colour) return true;
            }
        }
        return false;
    }
}
