/*
 * A basket sprite that slides horizontally at a speed taken from ActionResolver and reverses when
 * it reaches either screen edge, with a Rectangle kept in step for collision tests. update must be
 * called each frame with the frame time; dispose releases the texture loaded in the constructor.
 */
package com.fenrotia.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.fenrotia.Main;

public class Basket {
    private Sprite sprite;
    private Rectangle bounds;
    private int speed;
    private int direction;
    private Vector2 velocity;

    public Basket(int centerX, int offsetY) {
        Texture texture = new Texture("sprites/basket.png");
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        sprite = new Sprite(texture);
        // Centred horizontally on centerX and placed 70 units above offsetY.
        sprite.setPosition(centerX - sprite.getWidth() / 2, offsetY + 70);
        speed = Main.actionResolver.getBasketSpeed();
        direction = 1;
        velocity = new Vector2(0, 0);
        bounds = new Rectangle();
        bounds.setPosition(sprite.getX(), sprite.getY());
        bounds.setSize(sprite.getWidth(), sprite.getHeight());
    }

    public void update(float dt) {
        velocity.scl(dt);
        // Bounce off the left and right screen edges
        if (sprite.getX() >= Main.WIDTH - sprite.getWidth()) {
            // Checking the direction stops a basket that has overshot the edge from flipping every
            // frame; with width 60 it turns left once x reaches 420.
            if (direction > 0) direction *= -1;
        } else if (sprite.getX() <= 0) {
            if (direction < 0) direction *= -1;
        }

        // Speed is in units per second: at speed 200 and dt 0.016 the basket moves 3.2 units.
        sprite.setPosition(sprite.getX() + direction * speed * dt, sprite.getY());

        bounds.setPosition(sprite.getX(), sprite.getY());
        bounds.setSize(sprite.getWidth(), sprite.getHeight());
    }

    public Sprite getSprite() {
        return sprite;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void dispose() {
        sprite.getTexture().dispose();
    }
}
