/*
 * Base for screens switched by the game state manager: each keeps the manager and its own
 * orthographic camera, and subclasses supply per-frame update, drawing and cleanup.
 */
package com.fenrotia.states;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class State {

    public OrthographicCamera cam;
    public GameStateManager gsm;

    State(GameStateManager gsm) {
        this.gsm = gsm;
        cam = new OrthographicCamera();
    }

    // Abstract functions
    public abstract void update(float delta);

    public abstract void render(SpriteBatch sb);

    public abstract void dispose();
}
