/*
 * Main menu screen: draws a background, a play button and a sound toggle, and polls touches in
 * update. A touch on play replaces this state with a PlayState through gsm.set. A touch on the
 * toggle pauses or resumes the shared music, swaps the button image and saves the new setting. The
 * toggle starts with the image that matches the stored music flag, and music restarts on entry if
 * the flag is on but nothing is playing.
 */
package com.fenrotia.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fenrotia.Main;
import com.fenrotia.utils.Button;

public class MenuState extends State {

    private Texture background;
    private Button playButton;
    private Button soundButton;
    private Texture noSoundButtonTexture;
    private Texture soundButtonTexture;

    public MenuState(GameStateManager gsm) {
        super(gsm);
        cam.setToOrtho(false, Main.WIDTH, Main.HEIGHT);
        background = new Texture(Gdx.files.internal("backgrounds/mainMenuBackground.png"));
        background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        noSoundButtonTexture = new Texture(Gdx.files.internal("buttons/muteButton.png"));
        soundButtonTexture = new Texture(Gdx.files.internal("buttons/soundButton.png"));
        playButton = new Button(30, Main.HEIGHT / 2 - 50, new Texture(Gdx.files.internal("buttons/playButton.png")));

        if (Main.prefs.getBoolean("music")) {
            // Both buttons sit 50 units below the vertical centre, at y 350 of 800.
            soundButton = new Button(330, Main.HEIGHT / 2 - 50, soundButtonTexture);
            if (!Main.music.isPlaying()) {
                Main.music.play();
            }
        } else {
            soundButton = new Button(330, Main.HEIGHT / 2 - 50, noSoundButtonTexture);
        }
    }

    private void handleInput() {
        if (Gdx.input.justTouched()) {
            // Map the touch from screen pixels to camera coordinates, flipping the y axis
            float scaleX = Gdx.graphics.getWidth() / cam.viewportWidth;
            float scaleY = Gdx.graphics.getHeight() / cam.viewportHeight;
            int x = (int) (Gdx.input.getX() / scaleX);
            int y = (int) (Main.HEIGHT - Gdx.input.getY() / scaleY);
            // Play is tested first, so a point inside both buttons starts the game.
            if (playButton.isClicked(x, y)) {
                gsm.set(new PlayState(gsm));
            } else if (soundButton.isClicked(x, y)) {
                // The stored flag, not whether the music is playing, decides which way the toggle
                // goes.
                if (Main.prefs.getBoolean("music")) {
                    Main.music.pause();
                    soundButton.setTexture(noSoundButtonTexture);
                    Main.prefs.putBoolean("music", false);
                    // Flushing at once keeps the choice if the app is closed.
                    Main.prefs.flush();
                } else {
                    // Looping is set here because create skips it when the flag starts off.
                    Main.music.setLooping(true);
                    Main.music.play();
                    soundButton.setTexture(soundButtonTexture);
                    Main.prefs.putBoolean("music", true);
                    Main.prefs.flush();
                }
            }
        }
    }

    @Override
    public void update(float dt) {
        handleInput();
        cam.update();
    }

    @Override
    public void render(SpriteBatch sb) {
        // The camera matrix lets drawing use 480x800 world coordinates at any screen size.
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        sb.draw(background, 0, 0);
        sb.draw(playButton.getTexture(), playButton.getPosition().x, playButton.getPosition().y);
        sb.draw(soundButton.getTexture(), soundButton.getPosition().x, soundButton.getPosition().y);
        sb.end();
    }

    @Override
    public void dispose() {
        background.dispose();
        playButton.dispose();
        noSoundButtonTexture.dispose();
        soundButtonTexture.dispose();
    }
}
