/*
 * Plays the poker game through the running activity, tapping where it draws buttons and cards and
 * checking the next frame that draws an expected text, along with the saved preferences. Most
 * tests go from the title to coin in, then choose, confirm, fold or go back. The payout tests skip
 * the view: they build a game loop whose random draws are scripted to deal a chosen hand, and read
 * the winnings from the saved coins.
 */
package jp.eldeza.apli.pocketpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HandTest extends GameTestBase {

    /** Title, coin in, and the dealt hand as it is first drawn. */
    private List<String> startHand() throws Exception {
        launch();
        awaitFrame("コインを１枚投入");
        tapMiddleButton();
        return cards(awaitFrame("決　定"));
    }

    @Test
    public void tappedCardsAreChosenForExchangeWhileCoinsCoverThem() throws Exception {
        // Two coins leave one after the entry coin, which is enough to exchange just one card.
        prefs().edit().putInt("coin", 2).commit();
        List<String> dealt = startHand();

        tapCard(0);
        // A chosen card is drawn face down and adds one coin to the exchange cost.
        List<String> frame = awaitFrame("交換に必要なコイン：1");
        assertEquals("u", cards(frame).get(0));

        tapCard(1);
        // With the last coin pledged, a second choice is refused by a toast and the card stays as
        // dealt.
        assertEquals("コインが足りません", ShadowToast.getTextOfLatestToast());
        assertEquals(dealt.get(1), cards(awaitFrame("交換に必要なコイン：1")).get(1));

        // Tapping a chosen card again unchooses it and frees its coin.
        tapCard(0);
        assertEquals(dealt, cards(awaitFrame("交換に必要なコイン：0")));
    }

    @Test
    public void confirmExchangesChosenCardsPaysAndJudges() throws Exception {
        List<String> dealt = startHand();
        tapCard(0);
        tapCard(1);
        awaitFrame("交換に必要なコイン：2");

        tapMiddleButton();
        // From the default 20 coins, the entry coin and two exchange coins leave 17.
        List<String> frame = awaitFrame("コイン：17枚", "戻　る");
        List<String> hand = cards(frame);
        assertFalse(dealt.contains(hand.get(0)));
        assertFalse(dealt.contains(hand.get(1)));
        assertNotEquals(hand.get(0), hand.get(1));
        assertEquals(dealt.subList(2, 5), hand.subList(2, 5));
        assertTrue(frame.stream().anyMatch(text -> text.startsWith("役：")));
        // The saved coins already include the winnings while the result still draws 17.
        assertEquals(17 + drawnNumber(frame, "獲得コイン数："), prefs().getInt("coin", -1));
    }

    @Test
    public void foldLosesEntryCoinAndDealsNewHand() throws Exception {
        List<String> dealt = startHand();
        tap(cx + 150, cy + 90);
        assertEquals("ゲームを降りました", ShadowToast.getTextOfLatestToast());
        // Folding forfeits the entry coin: the title shows 19, and the next coin in draws 18 with
        // a new deal.
        awaitFrame("所持コイン：19枚", "コインを１枚投入");
        assertEquals(19, prefs().getInt("coin", -1));

        tapMiddleButton();
        assertNotEquals(dealt, cards(awaitFrame("コイン：18枚", "決　定")));
    }

    /** Plays a hand without exchange and goes back from its result; returns the winnings. */
    private int playHandAndGoBack() throws Exception {
        startHand();
        tapMiddleButton();
        int won = drawnNumber(awaitFrame("戻　る"), "獲得コイン数：");
        // The first middle tap confirmed without exchange; this one goes back from the result,
        // whose winnings are added to the 19 left.
        tapMiddleButton();
        awaitFrame("所持コイン：" + (19 + won) + "枚");
        return won;
    }

    @Test
    public void backFromResultAddsWinningsAndMarksOnlyNewRecord() throws Exception {
        // A record above any reachable total keeps this hand from setting a new one.
        prefs().edit().putInt("coinMax", 5000).commit();
        playHandAndGoBack();
        assertEquals(5000, prefs().getInt("coinMax", -1));
        // rankflg false marks a record waiting for registration; each check passes the opposite
        // default so that a missing key fails.
        assertTrue(prefs().getBoolean("rankflg", false));
        controller.pause();

        prefs().edit().putInt("coinMax", 0).putInt("coin", 20).putInt("gameCnt", 1).commit();
        int won = playHandAndGoBack();
        // With the record reset to 0, the total after the hand becomes the new maximum.
        assertEquals(19 + won, prefs().getInt("coinMax", -1));
        assertFalse(prefs().getBoolean("rankflg", true));
    }

    @Test
    public void gameOverRetryRestoresCoinsAndGameCountButKeepsRecord() throws Exception {
        // No coins make the title a game-over screen whose middle button retries.
        prefs().edit().putInt("coin", 0).putInt("coinMax", 30).putInt("gameCnt", 7).commit();
        launch();
        awaitFrame("ゲーム　オーバー", "再挑戦する");

        tapMiddleButton();
        awaitFrame("所持コイン：20枚", "コイン最高枚数：30枚", "コインを１枚投入");
        assertEquals(20, prefs().getInt("coin", -1));
        assertEquals(1, prefs().getInt("gameCnt", -1));
        assertEquals(30, prefs().getInt("coinMax", -1));
    }

    @Test
    public void launchResumesSavedProgress() throws Exception {
        prefs().edit().putInt("coin", 33).putInt("coinMax", 50).putInt("gameCnt", 4)
                .putBoolean("rankflg", false).commit();
        launch();
        awaitFrame("所持コイン：33枚", "コイン最高枚数：50枚", "ランキング登録");

        tapMiddleButton();
        assertEquals(32, prefs().getInt("coin", -1));
        assertEquals(5, prefs().getInt("gameCnt", -1));
    }

    @Test
    public void optionsMenuShowsPrivacyPolicyAndHomePage() throws Exception {
        launch();
        shadowOf(activity).clickMenuItem(1);
        WebView page = activity.findViewById(R.id.webview);
        assertEquals("https://apps.example/android_appli/ex/privacy_policy.html", shadowOf(page).getLastLoadedUrl());

        shadowOf(activity).clickMenuItem(2);
        page = activity.findViewById(R.id.webview);
        assertEquals("https://apps.example/home/", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }

    /**
     * Deals the given cards (serial 4 × (rank - 1) + n: n 0 is a spade, 1 a club, 2 a heart of
     * ranks 3 and up), confirms without exchange and returns the coins won.
     */
    private int payout(int... serials) {
        // Cleared preferences give the default 20 coins, so the winnings are the saved total minus
        // the 19 left after the entry coin.
        prefs().edit().clear().commit();
        List<Integer> undealt = new ArrayList<>();
        for (int serial = 0; serial < 52; serial++) {
            undealt.add(serial);
        }
        List<Integer> picks = new ArrayList<>();
        for (int serial : serials) {
            // The overridden rand answers indices into the cards not yet dealt: for s(3), c(3) it
            // answers 8 and then 8 again, since removing serial 8 moves 9 to index 8.
            picks.add(undealt.indexOf(serial));
            // The Integer cast removes by value, not by index.
            undealt.remove((Integer) serial);
        }
        MainThread game = new MainThread(null, activity, new Handler()) {
            @Override
            public int rand(int randMax) {
                return picks.remove(0);
            }
        };
        game.init();
        // The first tap puts the coin in and deals; the second confirms without exchange and pays.
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx, cy + 90, 0));
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx, cy + 90, 0));
        return prefs().getInt("coin", -1) - 19;
    }

    private static int s(int rank) {
        return 4 * (rank - 1);
    }

    private static int c(int rank) {
        return 4 * (rank - 1) + 1;
    }

    @Test
    public void handsPayFromNothingToRoyalStraightFlush() {
        launch();
        assertEquals("no hand", 0, payout(s(2), c(5), s(7), c(9), s(13)));
        assertEquals("one pair", 15, payout(s(3), c(3), s(7), c(9), s(13)));
        assertEquals("a pair rules out a straight", 15, payout(s(3), s(4), c(4), s(5), c(6)));
        assertEquals("two pair", 40, payout(s(3), c(3), s(7), c(7), s(13)));
        assertEquals("three of a kind", 80, payout(s(3), c(3), c(3) + 1, s(7), c(9)));
        assertEquals("straight", 100, payout(s(3), c(4), s(5), c(6), s(7)));
        // Rank 1 is the ace, counted above the king here and below the two in the ace-to-five
        // case.
        assertEquals("ace-high straight", 100, payout(c(10), s(11), c(12), s(13), s(1)));
        assertEquals("flush", 130, payout(s(2), s(5), s(7), s(9), s(13)));
        assertEquals("full house", 200, payout(s(3), c(3), c(3) + 1, s(7), c(7)));
        assertEquals("four of a kind", 300, payout(s(3), c(3), c(3) + 1, c(3) + 2, s(9)));
        assertEquals("straight flush", 500, payout(s(3), s(4), s(5), s(6), s(7)));
        assertEquals("ace-to-five straight flush", 500, payout(s(1), s(2), s(3), s(4), s(5)));
        assertEquals("royal straight flush", 1000, payout(s(10), s(11), s(12), s(13), s(1)));
    }
}
