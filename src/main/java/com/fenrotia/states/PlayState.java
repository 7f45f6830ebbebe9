/*
 * Runs one round of a catch-the-fruit game. One fruit exists at a time, and a touch drops it;
 * catching it in the basket adds a point and spawns another, while letting it fall below the
 * screen ends the round, saves a new high score to preferences and shows a final score panel. Each
 * update reads input first, then, only in Begin or Run, checks for game over, collision and
 * respawn before moving basket and fruit. Render picks what to draw from the same state, and Pause
 * keeps the interrupted state so resume returns to it.
 */
package com.fenrotia.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.fenrotia.Main;
import com.fenrotia.sprites.Basket;
import com.fenrotia.sprites.Fruit;
import com.fenrotia.utils.Button;

import java.util.Random;

class PlayState extends State {

    private Texture backgroundTexture;
    private Texture helpTexture;
    private Stage stage;
    private Stage finalStage;
    private ShapeRenderer shadeScreen;
    private Basket basket;
    private int score;
    private BitmapFont font;
    private Label scoreLabel;
    private Button pauseButton;
    private Button resumeButton;
    private Button restartButton;
    private Button playAgainButton;
    private Button mainMenuButton;
    private Array<Fruit> fruit;
    private GameState state;
    /**
     * State in force when pause was pressed, so resuming goes back to Begin, keeping the help
     * message up, instead of always Run.
     */
    private GameState previousState;

    PlayState(GameStateManager manager) {
        super(manager);

        cam.setToOrtho(false, Main.WIDTH, Main.HEIGHT);

        backgroundTexture = new Texture("backgrounds/gameBackground.png");
        helpTexture = new Texture("panel/helpMessage.png");
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        helpTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        stage = new Stage();
        finalStage = new Stage();

        shadeScreen = new ShapeRenderer();

        basket = new Basket(96, 100);

        score = 0;

        Table parentTable = new Table();
        parentTable.top();
        parentTable.setFillParent(true);

        FileHandle fontHandle = Gdx.files.internal("font/font.ttf");
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontHandle);
        FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Size scales with screen density, e.g. density 1.5 gives 75.
        params.size = (int) (50f * Gdx.graphics.getDensity());
        font = generator.generateFont(params);
        generator.dispose();

        scoreLabel = new Label(score + "", new Label.LabelStyle(font, Color.WHITE));
        parentTable.add(scoreLabel).expandX().padTop(Main.actionResolver.getScoreTextSize() * Gdx.graphics.getDensity());
        stage.addActor(parentTable);

        pauseButton = new Button(35, 630, new Texture("buttons/pauseButton.png"));
        resumeButton = new Button(30, 350, new Texture("buttons/resumeButton.png"));
        restartButton = new Button(180, 350, new Texture("buttons/restartButton.png"));
        playAgainButton = new Button(30, 350, new Texture("buttons/playAgain.png"));
        mainMenuButton = new Button(330, 350, new Texture("buttons/homeButton.png"));

        fruit = new Array<Fruit>();
        // First fruit: x is 110 plus a random value below Main.WIDTH minus 190, and y is 500 to
        // 539; with a width of 480, x runs from 110 to 399.
        fruit.add(new Fruit(new Random().nextInt(Main.WIDTH - 2 * 95) + 2 * 55, new Random().nextInt(50 - 10) + 500));

        previousState = state = GameState.Begin;
    }

    @Override
    public void update(float dt) {
        // Input runs before movement so a pause, restart or menu tap takes effect this frame; in
        // Pause and GameOver nothing below advances.
        handleInput();
        if (state == GameState.Begin || state == GameState.Run) {
            scoreLabel.setText(score + "");

            if (fruit.first().getPosition().y < 0) {
                // A missing key reads as 0, so any nonzero score is stored after the first round.
                if (score > Main.prefs.getInteger("highScore")) {
                    Main.prefs.putInteger("highScore", score);
                    Main.prefs.flush();
                }

                Table parentTable = new Table();
                parentTable.center();
                parentTable.top();
                parentTable.setFillParent(true);

                FileHandle fontHandle = Gdx.files.internal("font/font.ttf");
                FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontHandle);
                FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
                params.size = (int) (Main.actionResolver.getGameOverTextSize() * Gdx.graphics.getDensity());
                // The old font can be freed because the main stage that still uses it is not drawn
                // once state is GameOver.
                font.dispose();
                font = generator.generateFont(params);
                generator.dispose();

                scoreLabel = new Label("Score: " + score, new Label.LabelStyle(font, Color.WHITE));
                Label bestScoreLabel = new Label("Best Score: " + Main.prefs.getInteger("highScore"), new Label.LabelStyle(font, Color.WHITE));

                parentTable.padTop(120 * Gdx.graphics.getDensity());
                parentTable.add(scoreLabel);
                parentTable.row();
                parentTable.add(bestScoreLabel);

                finalStage.addActor(parentTable);

                // The rest of this update still runs, so collision, spawn and movement happen once
                // more for this frame.
                state = GameState.GameOver;

                Main.actionResolver.showAds(false);
            }

            if (fruit.size != 0) {
                checkCollision(basket.getBounds(), fruit.first().getBounds());
            }

            // Runs after the collision check so a fruit removed there is replaced before
            // fruit.first() below.
            spawn();

            basket.update(dt);
            fruit.first().update();
        }

        cam.update();
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        sb.draw(backgroundTexture, 0, 0);

        if (state != GameState.GameOver) {
            basket.getSprite().draw(sb);
            sb.draw(fruit.first().getTexture(), fruit.first().getPosition().x, fruit.first().getPosition().y);

            if (state != GameState.Pause){
                sb.draw(pauseButton.getTexture(), pauseButton.getPosition().x, pauseButton.getPosition().y);
            }
        }

        if (state == GameState.Begin) {
            // (240, 400) is the centre of the 480x800 view; subtracting half the image size
            // centres the help image there.
            sb.draw(helpTexture, 240 - helpTexture.getWidth() / 2, 400 - helpTexture.getHeight() / 2);
        }

        sb.end();


        // Pause and GameOver dim everything drawn so far with half-transparent black; the batch is
        // ended first, and a second batch pass follows so the menu buttons sit above the shade.
        if (state != GameState.Run && state != GameState.Begin){
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shadeScreen.setProjectionMatrix(cam.combined);
            shadeScreen.begin(ShapeRenderer.ShapeType.Filled);
            shadeScreen.setColor(new Color(0,0,0, 0.5f));
            // Covers the whole 480x800 view, whatever the screen size.
            shadeScreen.rect(0, 0, cam.viewportWidth, cam.viewportHeight);
            shadeScreen.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }

        sb.setProjectionMatrix(cam.combined);
        sb.begin();

        if (state == GameState.Pause) {
            sb.draw(mainMenuButton.getTexture(), mainMenuButton.getPosition().x, mainMenuButton.getPosition().y);
            sb.draw(resumeButton.getTexture(), resumeButton.getPosition().x, resumeButton.getPosition().y);
            sb.draw(restartButton.getTexture(), restartButton.getPosition().x, restartButton.getPosition().y);
        } else if (state == GameState.GameOver) {
            sb.draw(mainMenuButton.getTexture(), mainMenuButton.getPosition().x, mainMenuButton.getPosition().y);
            sb.draw(playAgainButton.getTexture(), playAgainButton.getPosition().x, playAgainButton.getPosition().y);
        }

        sb.end();

        // The main stage's score shows during play and pause, the final score panel only after the
        // round ends.
        if (state != GameState.GameOver) {
            stage.draw();
        } else {
            finalStage.draw();
        }


    }

    @Override
    public void dispose() {
        backgroundTexture.dispose();
        helpTexture.dispose();
        pauseButton.dispose();
        basket.dispose();
        // Only the current fruit remains; caught ones are disposed as they are removed.
        fruit.first().dispose();
        stage.dispose();
        mainMenuButton.dispose();
        resumeButton.dispose();
        restartButton.dispose();
        playAgainButton.dispose();
        shadeScreen.dispose();
        finalStage.dispose();
        font.dispose();
    }

    /**
     * Handles at most one tap per frame, read by state: pause or drop during play, resume, restart
     * or menu while paused, play again or menu after the round.
     */
    private void handleInput() {
        if (Gdx.input.justTouched()) {
            // Convert the touch from screen pixels to camera coordinates, with y pointing up
            int xTouch = (int) (Gdx.input.getX() / (Gdx.graphics.getWidth() / cam.viewportWidth));
            // E.g. on a 960x1600 screen with a 480x800 view, a tap at (500, 100) becomes (250,
            // 750).
            int yTouch = (int) (cam.viewportHeight - Gdx.input.getY() / (Gdx.graphics.getHeight() / cam.viewportHeight));

            if (state == GameState.Begin || state == GameState.Run) {
                if (pauseButton.isClicked(xTouch, yTouch)) {
                    previousState = state;
                    state = GameState.Pause;
                    Main.actionResolver.showAds(false);
                } else {
                    // Any tap off the pause button drops the fruit; the first such tap also leaves
                    // Begin.
                    if (state == GameState.Begin) state = GameState.Run;
                    fruit.first().drop();
                }
            } else if (state == GameState.Pause) {
                // Restart and menu build a fresh state and hand it to the manager rather than
                // resetting fields here.
                if (mainMenuButton.isClicked(xTouch, yTouch)) gsm.set(new MenuState(gsm));
                else if (resumeButton.isClicked(xTouch, yTouch))
                    state = previousState == GameState.Begin ? GameState.Begin : GameState.Run;
                else if (restartButton.isClicked(xTouch, yTouch)) gsm.set(new PlayState(gsm));
            } else if (state == GameState.GameOver) {
                if (mainMenuButton.isClicked(xTouch, yTouch)) gsm.set(new MenuState(gsm));
                else if (playAgainButton.isClicked(xTouch, yTouch)) gsm.set(new PlayState(gsm));
            }
        }
    }

    /**
     * The overlap's bottom is the higher of the two bottoms, so result.y > basket.y means the
     * fruit's bottom is above the basket's: with basket y 100, fruit y 130 counts, while fruit y
     * 90 gives 100 and does not. With no overlap, result stays all zeros.
     */
    private void checkCollision(Rectangle basket, Rectangle fruit) {
        Rectangle result = new Rectangle();
        Intersector.intersectRectangles(basket, fruit, result);

        if (result.y > basket.y) {
            // Removes and frees the caught fruit; spawn() adds a replacement later in the same update.
            this.fruit.removeIndex(0).dispose();

            // Plays only when the "music" preference is true; a missing key reads false.
            if (Main.prefs.getBoolean("music")) {
                Main.scoreSound.play();
            }

            score++;
        }
    }

    /**
     * Refills only an empty array, with x and y each in [min, max) from the resolver's bounds,
     * e.g. min 100 and max 300 give 100 to 299; nextInt throws if a max is not above its min.
     */
    private void spawn() {
        if (fruit.size == 0) {
            fruit.add(new Fruit(Main.actionResolver.getMinHorizontalSpawn() + new Random().nextInt(Main.actionResolver.getMaxHorizontalSpawn() - Main.actionResolver.getMinHorizontalSpawn()),
                    Main.actionResolver.getMinVerticalSpawn() + new Random().nextInt(Main.actionResolver.getMaxVerticalSpawn() - Main.actionResolver.getMinVerticalSpawn())));
        }
    }

    private void handleInterAd() {
        int count = Main.adCount;
    }

    /**
     * Begin shows the help image and waits for the first tap; Run plays; Pause and GameOver freeze
     * play and show menus.
     */
    private enum GameState {
        Begin, Run, Pause, GameOver
    }
}
