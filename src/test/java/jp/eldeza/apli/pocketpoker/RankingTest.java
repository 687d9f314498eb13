/*
 * Drives ranking registration and the ranking list against the stub server started by the base
 * class, or against a port nothing listens on. Registration goes from the title button through the
 * initials wheels to the rank screen; the list replaces the game view and stops its loop, and its
 * first row returns to a new game.
 */
package jp.eldeza.apli.pocketpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RankingTest extends GameTestBase {

    /** A record not yet registered, and the initials of the last registration. */
    private void launchWithPendingRecord() throws Exception {
        // rankflg false marks a record waiting for registration, and num1 1 starts the first wheel
        // at B.
        prefs().edit().putInt("coin", 40).putInt("coinMax", 40).putInt("gameCnt", 6)
                .putBoolean("rankflg", false).putInt("num1", 1).commit();
        launch();
        awaitFrame("ランキング登録");
        tap(cx, cy + 190);
    }

    /** The ▲ (up) or ▼ button of the initials wheel 0, 1 or 2. */
    private void tapWheel(int wheel, boolean up) {
        // The wheels sit 324 px apart: wheel 0 at cx − 324, wheel 1 at cx, wheel 2 at cx + 324.
        tap(cx + (wheel - 1) * 2 * 162, up ? cy - 130 : cy + 10);
    }

    @Test
    public void recordIsRegisteredWithChosenInitialsAndRankShown() throws Exception {
        startRankingServer();
        RankingAccess.sendGameData("pocketpoker", "Z.Z.9", 100, 3, "1.0");
        launchWithPendingRecord();
        awaitFrame("【イニシャル入力】", " B.", " A.", "  ");

        tapWheel(1, true);
        tapWheel(1, true);
        // Down from the third wheel's blank start wraps to 23, drawn as @ and saved as num3.
        tapWheel(2, false);
        awaitFrame(" B.", " C.", " @");
        tap(cx + 240, cy + 120);

        // The earlier 100-coin entry outscores this 40-coin record, so the server answers 2位.
        awaitFrame("あなたの現時点での順位は", "2位");
        assertEquals(Arrays.asList("\n\n　戻　る　\n\n", "1位　Z.Z.9　100枚　3ゲームプレイ", "2位　B.C.@　40枚　6ゲームプレイ"),
                RankingAccess.getRanking("pocketpoker"));
        assertTrue(prefs().getBoolean("rankflg", false));
        assertEquals(Arrays.asList(1, 2, 23), Arrays.asList(
                prefs().getInt("num1", -1), prefs().getInt("num2", -1), prefs().getInt("num3", -1)));
    }

    @Test
    public void registrationWithoutServerShowsFailureAndReturnsToTitle() throws Exception {
        // Closing the socket at the end of the block leaves a port nothing listens on, so the
        // connection fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("ranking.url", "http://127.0.0.1:" + closed.getLocalPort() + "/ranking");
        }
        launchWithPendingRecord();
        awaitFrame("【イニシャル入力】");
        tap(cx + 240, cy + 120);

        assertEquals("ネットワーク接続に失敗しました", ShadowToast.getTextOfLatestToast());
        awaitFrame("孤独のポーカー", "コインを１枚投入");
    }

    @Test
    public void rankingListOpensFromTitleAndGoesBackToNewGame() throws Exception {
        startRankingServer();
        launch();
        awaitFrame("ランキング");
        MainView game = gameView();
        tap(cx, cy + 290);
        // With no entries the server answers an empty body, which the app reports with the same
        // toast while the game view stays.
        assertEquals("ネットワーク接続に失敗しました", ShadowToast.getTextOfLatestToast());
        assertSame(game, gameView());

        RankingAccess.sendGameData("pocketpoker", "A.B.1", 30, 4, "1.0");
        RankingAccess.sendGameData("pocketpoker", "C.D.2", 50, 2, "1.0");
        tap(cx, cy + 290);
        ListView list = (ListView) contentView();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("\n\n　戻　る　\n\n", list.getAdapter().getItem(0));
        assertEquals("1位　C.D.2　50枚　2ゲームプレイ", list.getAdapter().getItem(1));
        assertEquals("2位　A.B.1　30枚　4ゲームプレイ", list.getAdapter().getItem(2));
        // Showing the list ends the game loop; join waits up to 5 s for it.
        game.getThread().join(5000);
        assertFalse(game.getThread().isAlive());

        shadowOf(list).performItemClick(0);
        awaitFrame("所持コイン：20枚", "コインを１枚投入");
        tapMiddleButton();
        assertEquals(19, prefs().getInt("coin", -1));
    }
}
