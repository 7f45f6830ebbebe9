/*
 * Plays the game end to end through Host, which runs frames and taps in world coordinates. The
 * tests check the textures and labels each screen draws, the sounds played, the stored preferences
 * and the ad requests. One tap point hits a different button on each screen. (90,400) is play,
 * resume or play again, (390,400) is the sound toggle or home, (240,400) is restart and (95,680)
 * is pause. A tap at (240,500) misses every button and drops the fruit.
 */
package com.fenrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.fenrotia.sprites.Basket;
import com.fenrotia.sprites.Fruit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Each screen string lists the texture paths drawn, in order, each followed by a space, then
     * the label texts in quotes. MENU leaves out its last button because each test appends the
     * sound or mute one.
     */
    private static final String MENU = "backgrounds/mainMenuBackground.png buttons/playButton.png ";
    private static final String GAME = "backgrounds/gameBackground.png sprites/basket.png sprites/fruit.png ";
    private static final String NEW_GAME = GAME + "buttons/pauseButton.png panel/helpMessage.png \"0\"";
    /**
     * A paused game draws the home, resume and restart buttons where a new game draws the pause
     * button and help panel.
     */
    private static final String PAUSED = GAME + "buttons/homeButton.png buttons/resumeButton.png buttons/restartButton.png \"0\"";

    private final List<String> sounds = new ArrayList<String>();

    private SharedPreferences stored(Host host) {
        return host.launcher.getSharedPreferences("Game", 0);
    }

    /**
     * The ad stub writes one log line under this tag per request, so the count is the number of
     * ads asked for.
     */
    private int adsAskedFor() {
        return ShadowLog.getLogsForTag("CaramelIntegration").size();
    }

    /** The textures and meshes not yet disposed: a state that is left behind frees all of its own. */
    private static String alive() {
        return Texture.getManagedStatus() + " " + Mesh.getManagedStatus();
    }

    private void listenToSounds() {
        Main.dropSound = sound("drop");
        Main.scoreSound = sound("score");
    }

    private Sound sound(String name) {
        // Play returns a long, so the proxy must answer 0L for it. A proxy that returns null for a
        // primitive return type throws NullPointerException.
        return (Sound) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Sound.class}, (proxy, method, args) -> {
            if (method.getName().equals("play")) sounds.add(name);
            return method.getReturnType() == long.class ? 0L : null;
        });
    }

    /** Puts the fruit at a height above the basket's left edge, then plays a frame. */
    private void fruitAt(Host host, float aboveBasket) throws Exception {
        Rectangle basket = host.basket().getBounds();
        Fruit fruit = host.fruit();
        fruit.getPosition().set(basket.x, basket.y + aboveBasket);
        // The bounds are moved along with the position, so the frame sees the fruit where it was
        // put.
        fruit.getBounds().setPosition(fruit.getPosition());
        host.frame();
    }

    private void loseFruit(Host host) throws Exception {
        // A y below zero puts the fruit under the bottom of the world, and the next frame ends the
        // game.
        host.fruit().getPosition().y = -1;
        host.frame();
    }

    @Test
    public void startShowsTheMenuWithMusicOnAndStoresTheDefaults() throws Exception {
        Host host = new Host();
        assertEquals(MENU + "buttons/soundButton.png", host.screen());
        assertTrue(Main.music.isPlaying());
        // The fallbacks passed here differ from the expected defaults, so a key that was never
        // written fails the test.
        assertTrue(stored(host).getBoolean("music", false));
        assertEquals(0, stored(host).getInt("highScore", -1));
    }

    @Test
    public void soundButtonSwitchesTheMusicAndAStartKeepsTheChoice() throws Exception {
        Host host = new Host();
        host.tap(390, 400);
        assertEquals(MENU + "buttons/muteButton.png", host.screen());
        assertFalse(Main.music.isPlaying());
        assertFalse(stored(host).getBoolean("music", true));

        // A second Host launches a new activity over the same preferences, so the mute choice
        // carries over.
        Host restarted = new Host();
        assertEquals(MENU + "buttons/muteButton.png", restarted.screen());
        assertFalse(Main.music.isPlaying());

        restarted.tap(390, 400);
        assertEquals(MENU + "buttons/soundButton.png", restarted.screen());
        assertTrue(Main.music.isPlaying());
        assertTrue(stored(restarted).getBoolean("music", false));
    }

    @Test
    public void playOpensANewGame() throws Exception {
        Host host = new Host();
        host.tap(90, 400);
        assertEquals(NEW_GAME, host.screen());
    }

    @Test
    public void aTapDropsTheFruitAndACatchScoresAndSpawnsInTheConfiguredRanges() throws Exception {
        Host host = new Host();
        host.tap(90, 400);
        listenToSounds();
        Fruit dropped = host.fruit();
        float start = dropped.getPosition().y;
        host.tap(240, 500);
        assertTrue(dropped.getPosition().y > start);

        fruitAt(host, 10);
        host.frame();
        assertEquals(List.of("drop", "score"), sounds);
        assertTrue(host.screen().endsWith("buttons/pauseButton.png \"1\""));
        Vector2 spawned = host.fruit().getPosition();
        assertNotSame(dropped, host.fruit());
        // The spawn ranges are half-open: [20,410) across and [400,560) up, the same values
        // AndroidLauncherTest reads from the resources.
        assertTrue(spawned.x >= 20 && spawned.x < 410 && spawned.y >= 400 && spawned.y < 560);
    }

    @Test
    public void aFruitCountsOnlyWhenItOverlapsTheBasketAboveItsBottom() throws Exception {
        Host host = new Host();
        host.tap(90, 400);
        // At -10 the fruit's bottom is below the basket's, and at 70 it is lifted clear; the test
        // expects neither to score.
        fruitAt(host, -10);
        fruitAt(host, 70);
        assertEquals(0, (int) Host.get(host.top(), "score"));
    }

    @Test
    public void theBasketBouncesOffBothEdgesAtTheConfiguredSpeed() throws Exception {
        Host host = new Host();
        host.tap(90, 400);
        Basket basket = host.basket();
        basket.getSprite().setX(Main.WIDTH - basket.getSprite().getWidth());
        host.frame();
        // Example: from the right edge at x 360, one frame moves the basket left by 200 px/s times
        // the frame time. From x 0 it moves right by the same amount.
        assertEquals(360 - 200 * Gdx.graphics.getDeltaTime(), basket.getSprite().getX(), 0.001f);
        basket.getSprite().setX(0);
        host.frame();
        assertEquals(200 * Gdx.graphics.getDeltaTime(), basket.getSprite().getX(), 0.001f);
    }

    @Test
    public void aMutedGamePlaysNoSounds() throws Exception {
        Host host = new Host();
        host.tap(390, 400);
        host.tap(90, 400);
        listenToSounds();
        host.tap(240, 500);
        fruitAt(host, 10);
        assertEquals(1, (int) Host.get(host.top(), "score"));
        assertTrue(sounds.isEmpty());
    }

    @Test
    public void aLostFruitEndsTheGameAndOnlyABeatenBestScoreIsStored() throws Exception {
        Host host = new Host();
        String menu = alive();
        host.tap(90, 400);
        fruitAt(host, 10);
        loseFruit(host);
        String over = "backgrounds/gameBackground.png buttons/homeButton.png buttons/playAgain.png ";
        assertEquals(over + "\"Score: 1\" \"Best Score: 1\"", host.screen());
        // The first game beats the stored 0, so 1 is written, and game over asks for one ad.
        assertEquals(1, stored(host).getInt("highScore", -1));
        assertEquals(1, adsAskedFor());

        host.tap(90, 400);
        assertEquals(NEW_GAME, host.screen());
        loseFruit(host);
        assertEquals(over + "\"Score: 0\" \"Best Score: 1\"", host.screen());
        // A score of 0 does not beat 1, so the stored best stays 1.
        assertEquals(1, stored(host).getInt("highScore", -1));

        host.tap(390, 400);
        assertEquals(MENU + "buttons/soundButton.png", host.screen());
        // Equal snapshots mean the game and game-over states freed every texture and mesh they
        // made.
        assertEquals(menu, alive());
    }

    @Test
    public void pauseResumesToTheStateBeforeAndRestartsOrGoesHome() throws Exception {
        Host host = new Host();
        String menu = alive();
        host.tap(90, 400);
        host.tap(95, 680);
        assertEquals(PAUSED, host.screen());
        assertEquals(1, adsAskedFor());
        host.tap(90, 400);
        assertEquals(NEW_GAME, host.screen());

        // After a drop the help panel is gone, and resume keeps it gone, so resume returns to the
        // same game rather than a fresh one.
        host.tap(240, 500);
        host.tap(95, 680);
        host.tap(90, 400);
        assertEquals(NEW_GAME.replace(" panel/helpMessage.png", ""), host.screen());

        Object game = host.top();
        host.tap(95, 680);
        host.tap(240, 400);
        // Restart builds a new game state, showing the help panel and a score of 0 again.
        assertNotSame(game, host.top());
        assertEquals(NEW_GAME, host.screen());

        host.tap(95, 680);
        host.tap(390, 400);
        assertEquals(MENU + "buttons/soundButton.png", host.screen());
        assertEquals(menu, alive());
    }
}
