/*
 * Pairs a texture with a bottom-left position and hit-tests touch points against a rectangle sized
 * from that texture.
 */
package com.fenrotia.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

public class Button {

    private Vector2 position;
    private Texture texture;
    private int width;
    private int height;


    public Button(int x, int y, Texture texture) {
        position = new Vector2(x, y);
        this.texture = texture;
        width = this.texture.getWidth();
        height = this.texture.getHeight();
        this.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    /**
     * Edges are excluded: at x 30 with width 120, touches at 30 or 150 miss.
     */
    public boolean isClicked(int x, int y) {
        return x > position.x && x < position.x + width && y > position.y && y < position.y + height;
    }

    public Texture getTexture() {
        return texture;
    }

    public Vector2 getPosition() {
        return position;
    }

    /**
     * Width and height keep the first texture's size, so the hit area does not change.
     */
    public void setTexture(Texture texture) {
        this.texture = texture;
        this.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    public void dispose() {
        texture.dispose();
    }
}
