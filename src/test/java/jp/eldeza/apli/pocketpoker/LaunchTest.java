/*
 * Starts the app from its launcher intent and follows one coin in. On fresh preferences the title
 * shows 20 coins; the coin in leaves 19, counts game 2 and deals five cards, and pausing finishes
 * the activity with its loop thread already stopped when pause returns.
 */
package jp.eldeza.apli.pocketpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends GameTestBase {
    @Test
    public void launcherStartsGameAndCoinStartsHandAndPauseEndsLoop() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("jp.eldeza.apli.pocketpoker");
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        started();
        awaitFrame("孤独のポーカー", "所持コイン：20枚", "コインを１枚投入");

        tapMiddleButton();
        assertEquals(19, prefs().getInt("coin", -1));
        // A fresh game count is 1, so the first coin in saves 2.
        assertEquals(2, prefs().getInt("gameCnt", -1));
        assertEquals(5, cards(awaitFrame("コイン：19枚", "決　定", "降りる")).size());

        MainThread loop = gameView().getThread();
        controller.pause();
        assertTrue(activity.isFinishing());
        assertFalse(loop.isAlive());
    }
}
