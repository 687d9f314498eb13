package jp.eldeza.apli.pocketpoker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Runs the app as the manifest starts it, on a 720×1280 screen, and lets the tests tap the game
 * where it draws its buttons and read what its loop draws.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi",
        shadows = {GameTestBase.ShadowFontPaint.class, GameTestBase.ShadowDrawnSurfaceView.class})
public abstract class GameTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected Process server;
    protected int cx;
    protected int cy;

    /** Font metrics in proportion to the text size, as a phone's font engine gives them. */
    @Implements(Paint.class)
    public static class ShadowFontPaint extends ShadowPaint {
        @RealObject Paint paint;

        @Implementation
        protected float getFontMetrics(Paint.FontMetrics metrics) {
            float size = paint.getTextSize();
            if (metrics != null) {
                metrics.top = -1.06f * size;
                metrics.ascent = -0.93f * size;
                metrics.descent = 0.24f * size;
                metrics.bottom = 0.27f * size;
            }
            return 1.17f * size;
        }
    }

    /** Gives each SurfaceView a holder that hands the game loop a canvas. */
    @Implements(SurfaceView.class)
    public static class ShadowDrawnSurfaceView extends ShadowSurfaceView {
        final DrawnHolder holder = new DrawnHolder();

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /** Keeps what the last whole frame drew: its texts, and "@name" for each drawable. */
    public static class DrawnHolder extends ShadowSurfaceView.FakeSurfaceHolder {
        volatile List<String> lastFrame = new ArrayList<>();
        private List<String> drawing;

        @Override
        public Canvas lockCanvas() {
            drawing = new ArrayList<>();
            return new Canvas() {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    drawing.add(text);
                }

                @Override
                public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                    int id = Shadow.<ShadowBitmap>extract(bitmap).getCreatedFromResId();
                    drawing.add("@" + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
                }
            };
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            lastFrame = drawing;
        }
    }

    @After
    public void stopAll() {
        if (activity != null && !activity.isFinishing()) {
            controller.pause();
        }
        if (server != null) {
            server.destroy();
        }
        System.clearProperty("ranking.url");
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pocketconcentration", Context.MODE_PRIVATE);
    }

    protected void launch() {
        controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        started();
    }

    protected void started() {
        activity = controller.get();
        cx = activity.getWindowManager().getDefaultDisplay().getWidth() / 2;
        cy = activity.getWindowManager().getDefaultDisplay().getHeight() / 2;
    }

    /** The view that the activity shows: the game's layout, the ranking list or the web page. */
    protected View contentView() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected MainView gameView() {
        return (MainView) ((ViewGroup) contentView()).getChildAt(0);
    }

    /** Waits for a frame that draws each of the texts, and returns it. */
    protected List<String> awaitFrame(String... texts) throws InterruptedException {
        DrawnHolder holder = (DrawnHolder) gameView().getHolder();
        for (int i = 0; i < 500; i++) {
            List<String> frame = holder.lastFrame;
            if (frame.containsAll(Arrays.asList(texts))) {
                return frame;
            }
            Thread.sleep(20);
        }
        fail("no frame drew " + Arrays.toString(texts) + "; last: " + holder.lastFrame);
        return null;
    }

    /** The number that a drawn text such as "獲得コイン数：15" ends with. */
    protected static int drawnNumber(List<String> frame, String prefix) {
        for (String text : frame) {
            if (text.startsWith(prefix)) {
                return Integer.parseInt(text.substring(prefix.length()).replace("枚", ""));
            }
        }
        throw new AssertionError(prefix + " not drawn in " + frame);
    }

    /** The drawables of the five dealt cards, left to right ("u" is a card face down). */
    protected static List<String> cards(List<String> frame) {
        List<String> cards = new ArrayList<>();
        for (String item : frame) {
            if (item.startsWith("@") && !item.equals("@sel")) {
                cards.add(item.substring(1));
            }
        }
        return cards;
    }

    protected void tap(int x, int y) {
        gameView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The buttons centred below the middle: コインを１枚投入, 再挑戦する, 決　定 and 戻　る. */
    protected void tapMiddleButton() {
        tap(cx, cy + 90);
    }

    /** Cards are 80 px wide, 95 px apart, the five centred on the screen. */
    protected void tapCard(int i) {
        tap((int) (cx - 95 * 2.5) + 95 * i + 40, cy - 40);
    }

    /** Starts the ranking server's stand-in as the README does, on a free port, and points the app at it. */
    protected void startRankingServer() throws Exception {
        server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/RankingServer.java", "0").redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        System.setProperty("ranking.url",
                "http://127.0.0.1:" + line.substring(line.lastIndexOf(' ') + 1) + "/ranking");
    }
}
