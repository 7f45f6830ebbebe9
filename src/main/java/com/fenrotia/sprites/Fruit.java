/*
 * A fruit that waits idle until drop() is called, then rises and falls under a fixed pull, with
 * bounds that follow its position. Motion is applied per update call rather than per second, so
 * its speed depends on how often update runs. The drop sound plays only when the music preference
 * is on.
 */
package com.fenrotia.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.fenrotia.Main;

public class Fruit {
    private Vector2 position;
    private Vector2 velocity;
    private Vector2 acceleration;
    private Texture texture;
    private FruitState state;
    private Rectangle bounds;

    public Fruit(int x, int y) {
        position = new Vector2(x, y);
        velocity = new Vector2(0, 0);
        acceleration = new Vector2(0, 0);
        texture = new Texture("sprites/fruit.png");
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        state = FruitState.Idle;
        bounds = new Rectangle();
        bounds.setPosition(getPosition().x, getPosition().y);
        bounds.setSize(getTexture().getWidth(), getTexture().getHeight());
    }

    public void update() {
        if (state == FruitState.Jump) {
            // Position moves before velocity changes, so from 5 the fruit climbs 5, 4.02 and 3.04
            // units on successive updates before starting to fall.
            position.add(velocity);
            acceleration.y = -0.98f;
            velocity.add(acceleration.x, acceleration.y);
            // Only the position is refreshed; the bounds keep the texture size set in the
            // constructor.
            bounds.setPosition(getPosition().x, getPosition().y);
        }
    }

    public void drop() {
        // Only an idle fruit can drop, so repeated calls neither restart the jump nor replay the
        // sound.
        if (state == FruitState.Idle) {
            velocity.y = 5;
            if (Main.prefs.getBoolean("music")) Main.dropSound.play();
            state = FruitState.Jump;
        }
    }

    public Texture getTexture() {
        return texture;
    }

    public Vector2 getPosition() {
        return position;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void dispose() {
        texture.dispose();
    }

    private enum FruitState {
        Idle, Jump
    }
}
