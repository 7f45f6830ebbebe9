// Stand-in for the Android device's host side, which Robolectric does not run: the GL thread (the
// renderer callbacks of libGDX's view, a frame at a time), the touch screen (taps given in the game's
// 480x800 world) and a GL ES 2.0 renderer that draws nothing. Each frame it notes what the screen
// shows: the textures drawn through the game's batch and the labels of the stages drawn.
// Its test `start` is the README's start: it plays a round and prints each screen. Tests and the start only.
package com.fenrotia;

import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.fenrotia.sprites.Basket;
import com.fenrotia.sprites.Fruit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class Host {
    public final AndroidLauncher launcher;
    private final AndroidGraphics graphics;
    private final GL10 gl;
    private final List<String> drawn = new ArrayList<String>();
    private int ids;

    public Host() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        gl = (GL10) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {GL10.class, GL20.class},
                (proxy, method, args) -> answer(method, args));
        graphics.setGL20((GL20) gl);
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, Main.WIDTH, Main.HEIGHT);
        set(launcher.getApplicationListener(), "batch", new SpriteBatch() {
            @Override
            public void draw(Texture texture, float x, float y) {
                note(texture);
                super.draw(texture, x, y);
            }

            @Override
            public void draw(Texture texture, float[] vertices, int offset, int count) {
                note(texture);
                super.draw(texture, vertices, offset, count);
            }
        });
        frame();
    }

    private void note(Texture texture) {
        drawn.add(((FileTextureData) texture.getTextureData()).getFileHandle().path());
    }

    /** The renderer: shaders compile and link, objects get fresh ids, every other query answers 0. */
    private Object answer(Method method, Object[] args) {
        String name = method.getName();
        // Compile and link status read 1 whatever the source, and other shader or program queries
        // 0; a real driver reports the actual result.
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            int query = (Integer) args[1];
            ((IntBuffer) args[2]).put(0, query == GL20.GL_COMPILE_STATUS || query == GL20.GL_LINK_STATUS ? 1 : 0);
        }
        // glGetString gives "OpenGL ES 2.0" for every name, where a real driver answers vendor,
        // renderer, version and extensions each apart.
        if (method.getReturnType() == String.class) return name.equals("glGetString") ? "OpenGL ES 2.0" : "";
        if (method.getReturnType() == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? ++ids : 0;
        if (method.getReturnType() == boolean.class) return false;
        return null;
    }

    public void frame() throws Exception {
        drawn.clear();
        for (Stage stage : stages()) ((SpriteBatch) stage.getBatch()).totalRenderCalls = 0;
        graphics.onDrawFrame(gl);
    }

    /** A tap at a point of the game's world, whose y axis points up. */
    public void tap(float x, float y) throws Exception {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    private void touch(int action, float x, float y) {
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, Main.HEIGHT - y, 0));
    }

    /** What the last frame showed: the textures drawn, then the texts of the labels drawn. */
    public String screen() throws Exception {
        StringBuilder shown = new StringBuilder(String.join(" ", drawn));
        for (Stage stage : stages()) {
            if (((SpriteBatch) stage.getBatch()).totalRenderCalls > 0) labels(stage.getRoot(), shown);
        }
        return shown.toString();
    }

    private static void labels(Actor actor, StringBuilder shown) {
        if (actor instanceof Label) shown.append(" \"").append(((Label) actor).getText()).append('"');
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) labels(child, shown);
    }

    private List<Stage> stages() throws Exception {
        List<Stage> stages = new ArrayList<Stage>();
        Object top = top();
        for (Field field : top.getClass().getDeclaredFields()) {
            if (field.getType() == Stage.class) stages.add(get(top, field.getName()));
        }
        return stages;
    }

    /** The state on top of the game's state stack. */
    public Object top() throws Exception {
        Stack<?> states = get(get(launcher.getApplicationListener(), "gsm"), "states");
        return states.peek();
    }

    public Basket basket() throws Exception {
        return get(top(), "basket");
    }

    public Fruit fruit() throws Exception {
        Array<Fruit> fruit = get(top(), "fruit");
        return fruit.first();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    public static void set(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    private void show(String step) throws Exception {
        System.out.println(step + ": " + screen() + (Main.music.isPlaying() ? " | music playing" : " | music off"));
    }

    /** Waits, a frame at a time, until the basket is right under the fruit (or far from it), drops it and
     * plays until it is caught or lost. */
    private void dropWhen(boolean under) throws Exception {
        float distance;
        do {
            Thread.sleep(5);
            frame();
            // 35 centres the 50 px fruit over the 120 px basket
            distance = Math.abs(basket().getBounds().x + 35 - fruit().getPosition().x);
        } while (under ? distance > 30 : distance < 150);
        tap(240, 500);
        int score = get(top(), "score");
        while (get(top(), "score").equals(score) && !get(top(), "state").toString().equals("GameOver")) frame();
        frame();
    }

    @Test
    public void start() throws Exception {
        show("Start");
        tap(90, 400);
        show("Play");
        tap(95, 680);
        show("Pause");
        tap(90, 400);
        show("Resume");
        dropWhen(true);
        show("Catch");
        dropWhen(false);
        show("Game over, best score stored " + launcher.getSharedPreferences("Game", 0).getInt("highScore", -1));
    }
}
