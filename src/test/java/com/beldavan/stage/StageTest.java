/*
 * Tests the stage in two ways: full plays started from the title, and frames run by hand on a
 * stage whose surface is never created, so no loop thread competes with the test. newStage builds
 * a StageActivity and keeps its view, play runs update, draw and scene until the activity
 * finishes, and screen reads pixels from the bitmap the shadow holder draws into. Cases cover
 * landing, jumping, block collisions, coins, levels, the block scroll and the saved score records.
 */
package com.beldavan.stage;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldavan.result.ResultActivity;
import com.beldavan.title.TitleActivity;

import cross.field.ultraninja.Device;
import cross.field.ultraninja.R;
import jp.Adlantis.Android.AdlantisView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageTest {
	/**
	 * Whole days since the epoch, the unit the tests store under daily.time.
	 */
	private static final long TODAY = System.currentTimeMillis() / 86400000;
	private final Device device = new Device();
	/**
	 * Both set by newStage and used by play and screen.
	 */
	private StageActivity stage;
	private StageView view;

	@After
	public void close() {
		device.close();
	}

	/** A stage whose surface the test does not create: the test runs its frames itself. */
	private StageView newStage() {
		// Only create() runs, so the view is never attached to a window and the shadow never
		// reports the surface created.
		stage = Robolectric.buildActivity(StageActivity.class).create().get();
		return view = stage.getLayout().getView();
	}

	/** Runs the loop's frames until the stage finishes; returns how many ran. */
	private int play() {
		int frames = 0;
		while (!stage.isFinishing()) {
			// Each frame runs update, draw, then scene; the loop stops once some frame has made
			// the activity finish.
			view.update();
			view.draw();
			view.scene();
			frames++;
		}
		return frames;
	}

	private Bitmap screen() {
		// The shadow's holder keeps one bitmap that every lockCanvas call draws into, so pixels
		// survive between frames.
		return ((SurfaceShadow.Holder)((android.view.SurfaceView)stage.findViewById(R.id.surfaceView)).getHolder()).getBitmap();
	}

	private StageActivity startFromTheTitle() {
		device.launch();
		((EditText)device.top().findViewById(R.id.editText_edit)).setText("Ken");
		// A name is typed first because start refuses an empty one.
		return (StageActivity)device.click(R.id.button_start).top();
	}

	@Test
	public void aPlayFromTheTitleRunsThroughTheLoopToGameOver() throws Exception {
		stage = startFromTheTitle();
		// The ad band is filled when the stage opens.
		assertTrue(((LinearLayout)stage.findViewById(R.id.linearLayout_Adlantis)).getChildAt(0) instanceof AdlantisView);
		assertTrue(device.awaitFinish().top() instanceof ResultActivity);
		long score = device.pref.getLong("score.current", -1);
		// A play on an empty record: the score becomes score0 alone, a new best and today's record
		// stamped today, and scene 3 is stored as the result screen opens.
		assertTrue(score > 0);
		assertEquals(score, device.pref.getLong("score0", -1));
		assertFalse(device.pref.contains("score1"));
		assertTrue(device.pref.getBoolean("best.flag", false));
		assertTrue(device.pref.getBoolean("daily.flag", false));
		assertEquals(score, device.pref.getInt("daily.record", -1));
		assertEquals(TODAY, device.pref.getLong("daily.time", -1));
		assertEquals(3, device.pref.getInt("scene", -1));
	}

	@Test
	public void backOnTheStageLeadsToTheTitle() {
		startFromTheTitle();
		assertTrue(device.back().top() instanceof TitleActivity);
		assertEquals(1, device.pref.getInt("scene", -1));
	}

	/** The thread that runs the stage's game loop, or null. */
	private static Thread loop() {
		// Finds the loop by a StageView.run frame on some thread's stack, not by thread name.
		for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement frame : thread.getValue())
				if (frame.getClassName().equals(StageView.class.getName()) && frame.getMethodName().equals("run"))
					return thread.getKey();
		return null;
	}

	@Test
	public void theLoopHasEndedWhenTheSurfaceIsDestroyed() throws InterruptedException {
		// Starts the loop by hand with a null holder; the test only checks that the thread appears
		// and ends.
		newStage().surfaceCreated((android.view.SurfaceHolder)null);
		Thread loop = null;
		// Polls up to 200 times at 10 ms, since the thread starts on its own schedule.
		for (int i = 0; i < 200 && loop == null; i++) {
			Thread.sleep(10);
			loop = loop();
		}
		assertNotNull(loop);
		view.surfaceDestroyed((android.view.SurfaceHolder)null);
		// Checked right after the call with no wait, so surfaceDestroyed must itself wait for the
		// thread to end.
		assertFalse(loop.isAlive());
	}

	@Test
	public void squaresAreFilledOrOutlinedAsEachCallAsks() {
		// A Graphics reached through the player, drawing to the shadow bitmap between lock and
		// unlock.
		Graphics g = newStage().player.getPlayer().getG();
		g.lock();
		g.drawSquare(0, 0, 100, 100, Color.RED, false);
		g.drawSquare(200, 0, 100, 100, Color.GREEN, true);
		g.drawSquare(0, 200, 100, 100, Color.RED, false);
		g.drawRoundedSquare(200, 200, 100, 100, 10, Color.BLUE, true);
		g.drawRoundedSquare(0, 400, 100, 100, 10, Color.RED, false);
		g.unlock();
		// Filled squares are checked at their centres.
		assertEquals(Color.GREEN, screen().getPixel(250, 50));
		assertEquals(Color.BLUE, screen().getPixel(250, 250));
		for (int y : new int[] {50, 250, 450}) {
			// The outline, half covered by the antialiased hairline.
			assertEquals(Color.RED, screen().getPixel(0, y) | 0xFF000000);
			// The centre of an outlined square is left unpainted.
			assertNotEquals(Color.RED, screen().getPixel(50, y));
		}
	}

	@Test
	@Config(qualifiers = "w720dp-h1280dp")
	public void thePlayerLandsAndTheScoreRisesFiveAFrameAndIsDrawn() {
		newStage();
		Player player = view.player.getPlayer();
		BaseObject opening = view.block.getBlock().get(0);
		// Twelve updates are expected to bring the player from its start down onto the opening
		// block.
		for (int i = 0; i < 12; i++)
			view.update();
		assertEquals(PlayerManager.RUN, player.getMode());
		// Landed means the player's bottom rests on the block's top.
		assertEquals(opening.getY() - player.getH(), player.getY(), 0.01);

		// Example: 102 frames give 100 frames of play and a stored score of 100 * 5 / 10 = 50.
		int frames = play();
		// Every frame but the last two (record, then finish) is a frame of play.
		assertEquals((frames - 2) * 5 / 10, device.pref.getLong("score.current", -1));
		// The score's digits (white) stand at Point's place, scaled once: 440 x 1.5, 33 x 1.5.
		assertEquals(0xFFFFFFFF, screen().getPixel(663, 71));
	}

	@Test
	public void aTouchOnTheButtonBandJumpsAndOneElsewhereDoesNot() {
		newStage();
		Player player = view.player.getPlayer();
		// y 100 lies above the button band: no speed, and the mode stays INIT.
		stage.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 100, 0));
		assertEquals(0, player.getYSpeed(), 0);
		assertEquals(PlayerManager.INIT, player.getMode());
		// y 725 lies in the band and starts a jump at JUMP_SPEED.
		stage.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 725, 0));
		assertEquals(PlayerManager.JUMP_SPEED, player.getYSpeed(), 0);
		assertEquals(PlayerManager.JUMP, player.getMode());
	}

	private void coinOnThePlayer() {
		// One update first, so the coin is placed against the player's current box and the next
		// update collects it.
		view.update();
		Player player = view.player.getPlayer();
		view.block.getCoin().getCoin().add(new BaseObject(player.getG(), ImageRegister.COIN,
				player.getX() + player.getW() * 0.75f, player.getY() + player.getH() * 0.65f, 10, 10));
		view.update();
	}

	@Test
	public void coinsRaiseTheLevelAndItCarriesToTheNextPlay() {
		// exp 5 in the default range 0 to 10 gives a half-full meter.
		device.pref.edit().putInt("exp", 5).commit();
		newStage();
		view.draw();
		// Half of the first level's 10: the meter (green) covers the left half of its background.
		assertEquals(0xFF3CC83C, screen().getPixel(390, 20));
		// Just right of the meter's end the dark background shows.
		assertEquals(0xFF404040, screen().getPixel(400, 20));

		device.pref.edit().putInt("exp", 9).commit();
		newStage();
		// 9 plus one coin reaches 10: level 2, and the range becomes 10 to 30 as addExp's loop
		// computes.
		coinOnThePlayer();
		assertEquals(2, device.pref.getInt("level", -1));
		assertEquals(10, device.pref.getInt("exp", -1));
		assertEquals(10, device.pref.getInt("exp.min", -1));
		assertEquals(30, device.pref.getInt("exp.max", -1));
		view.draw();
		// The level-up banner's orange shows while its countdown runs.
		assertEquals(0xFFFFB000, screen().getPixel(322, 318));
		// LEVELUP_TIME updates bring the countdown to zero, so the banner is no longer drawn.
		for (int i = 0; i < LevelManager.LEVELUP_TIME; i++)
			view.update();
		view.draw();
		assertNotEquals(0xFFFFB000, screen().getPixel(322, 318));

		// A new stage loads level 2 and exp 10 from the file, so one more coin gives 11 and no new
		// level.
		newStage();
		coinOnThePlayer();
		assertEquals(2, device.pref.getInt("level", -1));
		assertEquals(11, device.pref.getInt("exp", -1));
		assertEquals(30, device.pref.getInt("exp.max", -1));
	}

	@Test
	public void theOpeningBlockLeavesThenBlocksSpawnAndAreRemovedOffScreen() {
		BlockManager blocks = newStage().block;
		int frames = 0;
		// Runs at most 100 actions while the opening block is still in INIT; once it has left, the
		// block list is empty.
		while (blocks.getMode() == BlockManager.INIT && frames++ < 100)
			blocks.action();
		assertTrue(blocks.getBlock().isEmpty());
		int spawned = 0;
		for (int i = 0; i < 200; i++) {
			int before = blocks.getBlock().size();
			blocks.action();
			spawned += Math.max(0, blocks.getBlock().size() - before);
			for (BaseObject b : blocks.getBlock())
				assertTrue(b.getX() + b.getW() >= 2 * blocks.getScrollSpeed());
		}
		assertTrue(spawned > 5);
		// Fewer live blocks than spawned ones shows that some were removed.
		assertTrue(blocks.getBlock().size() < spawned);
	}

	@Test
	public void aBlockIsLandedOnHitFromBelowOrPushesThePlayerBack() {
		PlayerManager manager = newStage().player;
		Player player = manager.getPlayer();
		ArrayList<BaseObject> block = new ArrayList<BaseObject>();

		// Falling at speed 10 onto a block whose top is 175: the player lands with y 95, which is
		// 175 less the player's height.
		player.setX(80); player.setY(100); player.setYSpeed(10);
		block.add(new BaseObject(player.getG(), ImageRegister.BLOCK, 100, 175, 50, 300));
		manager.hitPB(block);
		assertEquals(PlayerManager.RUN, player.getMode());
		assertEquals(95, player.getY(), 0);
		assertEquals(0, player.getYSpeed(), 0);

		// Rising at -20 into a block whose bottom is 130, hit from below: y moves down to 106 and
		// x is left alone.
		player.setX(80); player.setY(100); player.setYSpeed(-20);
		block.set(0, new BaseObject(player.getG(), ImageRegister.BLOCK, 100, 0, 50, 130));
		manager.hitPB(block);
		assertEquals(106, player.getY(), 0.01);
		assertEquals(80, player.getX(), 0);

		player.setX(80); player.setY(100); player.setYSpeed(0);
		// A tall block ahead at x 130 pushes the player back to x 50, the block's left edge less
		// the player's width.
		block.set(0, new BaseObject(player.getG(), ImageRegister.BLOCK, 130, 0, 50, 600));
		manager.hitPB(block);
		assertEquals(50, player.getX(), 0);
	}

	@Test
	public void coinsAvoidBlocksAndCountOnce() {
		newStage();
		Player player = view.player.getPlayer();
		Graphics g = player.getG();
		CoinManager coins = new CoinManager(g);
		ArrayList<BaseObject> block = new ArrayList<BaseObject>();
		// A block at the right edge covers the top 60 percent of the height; every coin made must
		// lie below it.
		block.add(new BaseObject(g, ImageRegister.BLOCK, g.getGameWidth(), 0, 50, g.getGameHeight() * 0.6f));
		for (int i = 0; i < 30; i++)
			coins.createCoin(block);
		assertFalse(coins.getCoin().isEmpty());
		for (BaseObject c : coins.getCoin())
			assertTrue(c.getY() > g.getGameHeight() * 0.6f);

		ArrayList<BaseObject> coin = new ArrayList<BaseObject>();
		coin.add(new BaseObject(g, ImageRegister.COIN, player.getX() + 60, player.getY() + 40, 10, 10));
		// The first hit counts the coin and the second finds none, so each coin counts only once.
		assertEquals(1, view.player.hitPC(coin));
		assertEquals(0, view.player.hitPC(coin));
	}

	@Test
	public void theRecordKeepsScoresBestFirstAndMarksANewBest() {
		// Earlier scores 10 and 5 and today's record of 10; a higher score is expected to push
		// each of them down one place.
		device.pref.edit().putLong("score0", 10).putLong("score1", 5).putLong("daily.time", TODAY).putInt("daily.record", 10).commit();
		newStage();
		play();
		long score = device.pref.getLong("score.current", -1);
		assertTrue(score > 10);
		assertEquals(score, device.pref.getLong("score0", -1));
		assertEquals(10, device.pref.getLong("score1", -1));
		assertEquals(5, device.pref.getLong("score2", -1));
		assertTrue(device.pref.getBoolean("best.flag", false));
		assertEquals(score, device.pref.getInt("daily.record", -1));
	}

	@Test
	public void theDailyRecordRisesOnTheSameDayOnlyWhenBeatenAndOnANewDayAlways() {
		// Each case stores score0 = 100, above what a play is expected to reach, so best.flag
		// stays false and the play lands at score1.
		long[][] cases = {
			// daily.time, daily.record, then whether the play's score becomes the record
			{TODAY, 5, 1}, {TODAY, 90, 0}, {TODAY - 1, 90, 1},
		};
		for (long[] c : cases) {
			// clear() first, so each case starts with only these keys.
			device.pref.edit().clear().putLong("score0", 100).putLong("daily.time", c[0]).putInt("daily.record", (int)c[1]).commit();
			newStage();
			play();
			long score = device.pref.getLong("score.current", -1);
			assertFalse(device.pref.getBoolean("best.flag", true));
			assertEquals(c[2] == 1, device.pref.getBoolean("daily.flag", false));
			assertEquals(c[2] == 1 ? score : c[1], device.pref.getInt("daily.record", -1));
			assertEquals(TODAY, device.pref.getLong("daily.time", -1));
			assertEquals(score, device.pref.getLong("score1", -1));
		}
	}
}
