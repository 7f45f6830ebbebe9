/*
 * Holds the game's states on a stack and forwards each frame's update and render to the top state
 * only, so states below it wait untouched until they are on top again.
 */
package com.fenrotia.states;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

public class GameStateManager {

    private Stack<State> states = new Stack<State>();

    public void push(State state) {
        states.push(state);
    }

    /**
     * Replaces the top state, disposing the one it replaces.
     */
    public void set(State state) {
        // Throws EmptyStackException if nothing was pushed before.
        states.pop().dispose();
        states.push(state);
    }

    public void update(float dt) {
        states.peek().update(dt);
    }

    public void render(SpriteBatch sb) {
        states.peek().render(sb);
    }
}
