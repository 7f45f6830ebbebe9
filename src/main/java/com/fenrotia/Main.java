/*
 * Root libGDX listener. create loads the music, two sounds and the "Game" preferences into static
 * fields, seeds defaults for the high score and music flag, starts looping music when enabled, and
 * pushes the menu onto a GameStateManager. render clears the screen each frame, then updates and
 * draws the state stack with the shared SpriteBatch. Other classes reach audio, preferences and
 * ActionResolver through these statics, so they hold values only after the constructor and create
 * have run.
 */
package com.fenrotia;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fenrotia.states.GameStateManager;
import com.fenrotia.states.MenuState;

public class Main extends ApplicationAdapter {
	/**
	 * Virtual screen size in world units, used by cameras and edge checks.
	 */
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;

	public static Music music;
	public static Sound dropSound;
	public static Sound scoreSound;
	public static Preferences prefs;
	public static ActionResolver actionResolver;
	private SpriteBatch batch;

	private GameStateManager gsm;

	public static int adCount;

	Main(ActionResolver ar) {
		actionResolver = ar;
		adCount = 1;
	}

	@Override
	public void create () {
		music = Gdx.audio.newMusic(Gdx.files.internal("music/music.ogg"));
		dropSound = Gdx.audio.newSound(Gdx.files.internal("sounds/dropSound.ogg"));
		scoreSound = Gdx.audio.newSound(Gdx.files.internal("sounds/scoreSound.ogg"));
		prefs = Gdx.app.getPreferences("Game");

		if(!prefs.contains("highScore")) prefs.putInteger("highScore", 0);

		if(!prefs.contains("music")) prefs.putBoolean("music", true);
		// Flushing stores the defaults before the music flag is read back.
		prefs.flush();

		if(prefs.getBoolean("music")) {
			music.setLooping(true);
			music.play();
		}

		batch = new SpriteBatch();
		gsm = new GameStateManager();

		Gdx.gl.glClearColor(1, 0, 0, 1);

		gsm.push(new MenuState(gsm));
	}

	@Override
	public void render () {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		gsm.update(Gdx.graphics.getDeltaTime());
		gsm.render(batch);
	}
	
	@Override
	public void dispose () {
		super.dispose();
		music.dispose();
		dropSound.dispose();
		scoreSound.dispose();
		batch.dispose();
	}
}
