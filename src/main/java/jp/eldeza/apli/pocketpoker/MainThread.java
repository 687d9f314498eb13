/*
 * Runs the whole single-player five-card draw poker game on its own thread. A loop locks the
 * SurfaceHolder's canvas on each pass that gets one and redraws the current screen, while the
 * activity forwards touches and option-menu picks into the same object. The int field scrn chooses
 * which scrnGameNNN method handles both drawing (canvas given) and input (event given), so each
 * screen's button rectangles are computed in one place for both. A round goes like this: stake one
 * coin on screen 001, mark cards to swap at one coin each, draw replacements from the rest of the
 * deck, score the hand with chkYaku, then collect the winnings. Coins, best total, game count, the
 * ranking flag and the initials persist in SharedPreferences, and ranking lists and rank
 * submissions go through RankingAccess.
 */
package jp.eldeza.apli.pocketpoker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

/**
 * run() owns the drawing loop, while touch handling writes the same fields from whichever thread
 * calls onTouchEvent; only Places and loopFlg are marked volatile.
 */
public class MainThread extends Thread{

	// ボタン類
	private static final int BTN_X = 0;
	/**
	 * BTN_X above and these next two are the indexes into every four-int button array: left, top,
	 * width and height in pixels.
	 */
	private static final int BTN_Y = 1;
	private static final int BTN_W = 2;
	private static final int BTN_H = 3;
	/**
	 * Extra pixels added to the width of the six initial-selector buttons on screen 004, on top of
	 * four text-size widths.
	 */
	private static final int BTN_W_HOSEI = 2;
	// 起動時のコイン枚数
	private static final int COIN_MAX = 20;

	// 画面ステータス定数
	private static final int SCRN_GAME_001 = 1;
	/**
	 * Screen codes held in scrn; mainProc and onTouchEvent dispatch on them.
	 */
	private static final int SCRN_GAME_002 = 2;
	private static final int SCRN_GAME_003 = 3;
	private static final int SCRN_GAME_004 = 4;
	private static final int SCRN_GAME_005 = 5;
	/**
	 * No case in mainProc or onTouchEvent handles this value, so while it is set each frame only
	 * clears to black and touches are ignored; dspRanking replaces the view at the same moment.
	 */
	private static final int SCRN_GAME_RANKING = 6;

	// イニシャル入力用記号
	private static final String[][] KIGOU = { 
		{"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"},
		{" ","1","2","3","4","5","6","7","8","9","0","+","-","*","/","=","_","!","?","#","%","$","&","@"}
	};

	/**
	 * Display size is read once in the constructor, and every button and card position is derived
	 * from these and the centre values.
	 */
	private int SCREEN_WIDTH  = 0;
	private int SCREEN_HEIGHT = 0;
	private int CENTER_X      = 0;
	private int CENTER_Y      = 0;
	private SurfaceHolder holder;
	private MainActivity context;
	private Handler handler;
	/**
	 * Checked at the top of each loop pass; volatile so a write from another thread is seen by
	 * run().
	 */
	private volatile boolean loopFlg = true;
	/**
	 * Holds the text for the next posted toast: showToastMessage writes it and the posted Runnable
	 * reads it later on the handler's thread.
	 */
	private String tstMsg = null;
	/**
	 * Stores coin, coinMax, gameCnt, rankflg and num1 to num3; one editor is kept for the object's
	 * life and each change is written with commit().
	 */
	private SharedPreferences preferences = null;
	private SharedPreferences.Editor editor = null;

	//メイン画面描画モード
	private int scrn = SCRN_GAME_001;

	// ================== ゲーム用変数 ====================
	private ArrayList<Card> Cards = null;
	/**
	 * Cards not in the current hand: readyCard refills it with all 52 and removes the five dealt,
	 * and changeCard removes each replacement, so a swapped-out card is never drawn again within
	 * the round.
	 */
	private ArrayList<Card> rndCards = null;
	private Bitmap card_s1 = null;
	private Bitmap card_s2 = null;
	private Bitmap card_s3 = null;
	private Bitmap card_s4 = null;
	private Bitmap card_s5 = null;
	private Bitmap card_s6 = null;
	private Bitmap card_s7 = null;
	private Bitmap card_s8 = null;
	private Bitmap card_s9 = null;
	private Bitmap card_s10 = null;
	private Bitmap card_s11 = null;
	private Bitmap card_s12 = null;
	private Bitmap card_s13 = null;
	private Bitmap card_c1 = null;
	private Bitmap card_c2 = null;
	private Bitmap card_c3 = null;
	private Bitmap card_c4 = null;
	private Bitmap card_c5 = null;
	private Bitmap card_c6 = null;
	private Bitmap card_c7 = null;
	private Bitmap card_c8 = null;
	private Bitmap card_c9 = null;
	private Bitmap card_c10 = null;
	private Bitmap card_c11 = null;
	private Bitmap card_c12 = null;
	private Bitmap card_c13 = null;
	private Bitmap card_h1 = null;
	private Bitmap card_h2 = null;
	private Bitmap card_h3 = null;
	private Bitmap card_h4 = null;
	private Bitmap card_h5 = null;
	private Bitmap card_h6 = null;
	private Bitmap card_h7 = null;
	private Bitmap card_h8 = null;
	private Bitmap card_h9 = null;
	private Bitmap card_h10 = null;
	private Bitmap card_h11 = null;
	private Bitmap card_h12 = null;
	private Bitmap card_h13 = null;
	private Bitmap card_d1 = null;
	private Bitmap card_d2 = null;
	private Bitmap card_d3 = null;
	private Bitmap card_d4 = null;
	private Bitmap card_d5 = null;
	private Bitmap card_d6 = null;
	private Bitmap card_d7 = null;
	private Bitmap card_d8 = null;
	private Bitmap card_d9 = null;
	private Bitmap card_d10 = null;
	private Bitmap card_d11 = null;
	private Bitmap card_d12 = null;
	private Bitmap card_d13 = null;
	/**
	 * Back image shared by every Card.
	 */
	private Bitmap card_u = null;

	/**
	 * The five hand slots in left-to-right order; volatile because readyCard swaps in a whole new
	 * list while the drawing loop may be iterating the old one.
	 */
	private volatile ArrayList<Place> Places = null;
	/**
	 * Maps each dealt card to its slot; rebuilt by readyCard.
	 */
	private Hashtable<Card, Place> PlaceMap = null;
	// 選択表示用イメージ
	private Bitmap card_sel = null;

	// 処理用
	private int proc = 0;
	private int coin = 0; 			// 所持コイン
	private int coinMax = 0;		// 最高コイン枚数
	/**
	 * coinPay equals the number of cards currently marked URA on screen 002, since each mark adds
	 * one and each unmark subtracts one.
	 */
	private int coinPay = 0;		// 支払うことになるコインの数
	private String yaku = null;		// 成立した役
	/**
	 * Set by calcCoin from the payout table; it is shown on screen 003 and added to coin only when
	 * the player leaves that screen.
	 */
	private int coinGet = 0;		// 獲得コインの数
	/**
	 * Counts rounds started since the last restart; it is saved on each start and sent with a rank
	 * submission.
	 */
	private int gameCnt = 1;
	/**
	 * true when no unregistered best score is pending. Screen 003 clears it when coinMax rises,
	 * which shows the register button on screen 001; registering, starting a round or restarting
	 * sets it again.
	 */
	private boolean rankflg = true;
	// ランク入力用文字情報
	private String namae = null;
	/**
	 * Indices of the three initials: num1 and num2 index KIGOU row 0 (26 letters, 0 to 25) and
	 * num3 indexes row 1 (24 symbols, 0 to 23); screen 004 wraps them at both ends.
	 */
	private int num1 = 0;
	private int num2 = 0;
	private int num3 = 0;
	// ランク・順位
	private String kurai = null;

	// スタイル
	private Paint pBLACK  = null;
	private Paint pWHITE  = null;
	private Paint pYELLOW = null;
	private Paint pWHITE2 = null;
	private Paint pWHITE3 = null;
	private Paint pWHITE4 = null;
	private Paint pBLUE   = null;
	private Paint pRED   = null;

	/**
	 * Orders cards by serial number, which the deck setup assigns rank by rank, so sorting also
	 * puts ranks in ascending order.
	 */
	private Comparator<Card> comp = null;

	//==== 役判定用 ====
	private Hashtable<Integer, Integer> hash = null;
	// ストレート判定用
	private boolean sflg  = true;
	/**
	 * Scratch state for chkYaku lives in fields and is reset at the start of each call, so chkYaku
	 * must not run on two threads at once.
	 */
	private boolean sflg1 = false;
	private boolean sflg2 = false;
	private boolean sflg3 = false;
	/**
	 * Holds a rank during the straight check, then a suit during the flush check, then a rank
	 * again during counting.
	 */
	private int ynum = 0;
	// フラッシュ判定用
	private boolean fflg = true;
	// 同じ数字が(4・3・2)枚あるか？
	private Enumeration<Integer> keys = null;
	// フォー・カード用
	private boolean fourflg = false;
	// スリー・カード用
	private boolean threeflg = false;
	/**
	 * Number of ranks that appear exactly twice in the hand.
	 */
	private int peacnt = 0;
	private Integer key = null;
	// ワーク
	private int num4 = 0;
	/**
	 * Shared loop index for all of chkYaku's loops.
	 */
	private int ii = 0;

	/**
	 * Reads the display size, loads every card face and the back image, builds the 52-card deck
	 * and deals a first hand. card_sel must be decoded before readyCard runs, because readyCard
	 * spaces the slots by its width. The handler is used only to post toasts to its thread.
	 */
	public MainThread(
			SurfaceHolder holder,
			MainActivity context,
			Handler handler) {
		// 引数をインスタンス変数に保持する
		this.holder  = holder;
		this.context = context;
		this.handler = handler;
		// ------ 画面解像度などを取得する
		// 端末の画面情報を得る
		WindowManager m = (WindowManager)context.getSystemService(context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay();
		// 画面の横幅・縦幅
		this.SCREEN_WIDTH  = d.getWidth();
		this.SCREEN_HEIGHT = d.getHeight();
		// 画面の中央座標
		this.CENTER_X      = this.SCREEN_WIDTH/2;
		this.CENTER_Y      = this.SCREEN_HEIGHT/2;
		// 設定情報オブジェクトを取得
		this.preferences = context.getSharedPreferences("pocketconcentration", Context.MODE_PRIVATE);
		// 設定情報編集オブジェクトを取得
		this.editor = preferences.edit();
		// 並べ替えの際、カード番号で比較
		comp = new Comparator<Card>() {
			// The subtraction cannot overflow because serials run only from 0 to 51.
			@Override
			public int compare(Card object1, Card object2) {
				return object1.getSerialNum() - object2.getSerialNum();
			}
		};

		// ハッシュ生成
		hash = new Hashtable<Integer, Integer>();

		//　カードの画像リソースを読み込む
		Resources res = context.getResources();
		// Each of the 52 faces is decoded once here and kept for the life of the thread.
		card_s1 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.s1);
		card_s2 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.s2);
		card_s3  = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.s3);
		card_s4  = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.s4);
		card_s5  = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.s5);
		card_s6  = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.s6);
		card_s7  = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.s7);
		card_s8  = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.s8);
		card_s9  = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.s9);
		card_s10 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.s10);
		card_s11 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.s11);
		card_s12 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.s12);
		card_s13 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.s13);
		card_h1 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.h1);
		card_h2 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.h2);
		card_h3 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.h3);
		card_h4 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.h4);
		card_h5 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.h5);
		card_h6 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.h6);
		card_h7 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.h7);
		card_h8 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.h8);
		card_h9 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.h9);
		card_h10 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.h10);
		card_h11 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.h11);
		card_h12 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.h12);
		card_h13 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.h13);
		card_c1 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.c1);
		card_c2 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.c2);
		card_c3 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.c3);
		card_c4 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.c4);
		card_c5 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.c5);
		card_c6 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.c6);
		card_c7 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.c7);
		card_c8 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.c8);
		card_c9 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.c9);
		card_c10 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.c10);
		card_c11 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.c11);
		card_c12 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.c12);
		card_c13 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.c13);
		card_d1 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.d1);
		card_d2 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.d2);
		card_d3 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.d3);
		card_d4 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.d4);
		card_d5 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.d5);
		card_d6 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.d6);
		card_d7 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.d7);
		card_d8 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.d8);
		card_d9 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.d9);
		card_d10 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.d10);
		card_d11 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.d11);
		card_d12 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.d12);
		card_d13 = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.d13);
		card_u = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.u);

		// List初期化
		Cards = new ArrayList<Card>();
		// = = = = = = = = = = = = = = = = = = = = = = = =
		// カード情報の登録
		//   参考　public Card(Bitmap表画像,Bitmap裏画像,int記号区分,int数字,int通し番号,int状態)
		// = = = = = = = = = = = = = = = = = = = = = = = =
		Cards.add(new Card(card_s1,card_u,Card.SPADE,1,0,Card.URA));Cards.add(new Card(card_c1,card_u,Card.CLUBS,1,1,Card.URA));Cards.add(new Card(card_h1,card_u,Card.HEART,1,2,Card.URA));Cards.add(new Card(card_d1,card_u,Card.DIA__,1,3,Card.URA));
		// Serials follow 4 * (rank - 1) + k with k from 0 to 3, so rank 2 gets 4 to 7 and rank 13
		// gets 48 to 51. Suit order within a rank does not affect chkYaku, and every card starts
		// as URA until readyCard resets it.
		Cards.add(new Card(card_s2,card_u,Card.SPADE,2,4,Card.URA));Cards.add(new Card(card_c2,card_u,Card.CLUBS,2,5,Card.URA));Cards.add(new Card(card_d2,card_u,Card.DIA__,2,6,Card.URA));Cards.add(new Card(card_h2,card_u,Card.HEART,2,7,Card.URA));
		Cards.add(new Card(card_s3,card_u,Card.SPADE,3,8,Card.URA));Cards.add(new Card(card_c3,card_u,Card.CLUBS,3,9,Card.URA));Cards.add(new Card(card_h3,card_u,Card.HEART,3,10,Card.URA));Cards.add(new Card(card_d3,card_u,Card.DIA__,3,11,Card.URA));
		Cards.add(new Card(card_s4,card_u,Card.SPADE,4,12,Card.URA));Cards.add(new Card(card_c4,card_u,Card.CLUBS,4,13,Card.URA));Cards.add(new Card(card_h4,card_u,Card.HEART,4,14,Card.URA));Cards.add(new Card(card_d4,card_u,Card.DIA__,4,15,Card.URA));
		Cards.add(new Card(card_s5,card_u,Card.SPADE,5,16,Card.URA));Cards.add(new Card(card_c5,card_u,Card.CLUBS,5,17,Card.URA));Cards.add(new Card(card_h5,card_u,Card.HEART,5,18,Card.URA));Cards.add(new Card(card_d5,card_u,Card.DIA__,5,19,Card.URA));
		Cards.add(new Card(card_s6,card_u,Card.SPADE,6,20,Card.URA));Cards.add(new Card(card_c6,card_u,Card.CLUBS,6,21,Card.URA));Cards.add(new Card(card_h6,card_u,Card.HEART,6,22,Card.URA));Cards.add(new Card(card_d6,card_u,Card.DIA__,6,23,Card.URA));
		Cards.add(new Card(card_s7,card_u,Card.SPADE,7,24,Card.URA));Cards.add(new Card(card_c7,card_u,Card.CLUBS,7,25,Card.URA));Cards.add(new Card(card_h7,card_u,Card.HEART,7,26,Card.URA));Cards.add(new Card(card_d7,card_u,Card.DIA__,7,27,Card.URA));
		Cards.add(new Card(card_s8,card_u,Card.SPADE,8,28,Card.URA));Cards.add(new Card(card_c8,card_u,Card.CLUBS,8,29,Card.URA));Cards.add(new Card(card_h8,card_u,Card.HEART,8,30,Card.URA));Cards.add(new Card(card_d8,card_u,Card.DIA__,8,31,Card.URA));
		Cards.add(new Card(card_s9,card_u,Card.SPADE,9,32,Card.URA));Cards.add(new Card(card_c9,card_u,Card.CLUBS,9,33,Card.URA));Cards.add(new Card(card_h9,card_u,Card.HEART,9,34,Card.URA));Cards.add(new Card(card_d9,card_u,Card.DIA__,9,35,Card.URA));
		Cards.add(new Card(card_s10,card_u,Card.SPADE,10,36,Card.URA));Cards.add(new Card(card_c10,card_u,Card.CLUBS,10,37,Card.URA));Cards.add(new Card(card_h10,card_u,Card.HEART,10,38,Card.URA));Cards.add(new Card(card_d10,card_u,Card.DIA__,10,39,Card.URA));
		Cards.add(new Card(card_s11,card_u,Card.SPADE,11,40,Card.URA));Cards.add(new Card(card_c11,card_u,Card.CLUBS,11,41,Card.URA));Cards.add(new Card(card_h11,card_u,Card.HEART,11,42,Card.URA));Cards.add(new Card(card_d11,card_u,Card.DIA__,11,43,Card.URA));
		Cards.add(new Card(card_s12,card_u,Card.SPADE,12,44,Card.URA));Cards.add(new Card(card_c12,card_u,Card.CLUBS,12,45,Card.URA));Cards.add(new Card(card_h12,card_u,Card.HEART,12,46,Card.URA));Cards.add(new Card(card_d12,card_u,Card.DIA__,12,47,Card.URA));
		Cards.add(new Card(card_s13,card_u,Card.SPADE,13,48,Card.URA));Cards.add(new Card(card_c13,card_u,Card.CLUBS,13,49,Card.URA));Cards.add(new Card(card_h13,card_u,Card.HEART,13,50,Card.URA));Cards.add(new Card(card_d13,card_u,Card.DIA__,13,51,Card.URA));
		// = = = = = = = = = = = = = = = = = = = = = = = =

		// その他画像リソース
		card_sel = BitmapFactory.decodeResource(res,jp.eldeza.apli.pocketpoker.R.drawable.sel);

		// 配列カード初期化
		readyCard();

		// フォント色生成
		pBLACK  = new Paint();
		// Text sizes: pWHITE, pYELLOW and pRED are 40, pWHITE2 is 24, pWHITE3 is 32 and pWHITE4 is
		// 48. pBLACK clears the screen and pBLUE fills the buttons.
		pBLACK.setColor(Color.BLACK);
		pWHITE = new Paint();
		pWHITE.setColor(Color.WHITE);
		pWHITE.setTextSize(40f);
		pWHITE2 = new Paint();
		pWHITE2.setColor(Color.WHITE);
		pWHITE2.setTextSize(24f);
		pWHITE3 = new Paint();
		pWHITE3.setColor(Color.WHITE);
		pWHITE3.setTextSize(32f);
		pWHITE4 = new Paint();
		pWHITE4.setColor(Color.WHITE);
		pWHITE4.setTextSize(48f);
		pYELLOW = new Paint();
		pYELLOW.setColor(Color.YELLOW);
		pYELLOW.setTextSize(40f);
		pBLUE = new Paint();
		pBLUE.setColor(Color.BLUE);
		pRED = new Paint();
		pRED.setColor(Color.RED);
		pRED.setTextSize(40f);
	}

	/**
	 * スレッドのメインループ
	 */
	@Override
	public void run() {
		// ゲーム初期値設定
		init();

		// Declared outside the loop so that finally can post whichever canvas the pass obtained.
		Canvas canvas = null;
		while (this.loopFlg) {
			try {
				// lockCanvas returns null while the surface is unavailable; that pass then draws
				// nothing and the loop tries again at once.
				canvas = this.holder.lockCanvas();

				if (canvas != null){
					// Surfaceへの描画を同期する
					synchronized (this.holder) {
						// Holding the holder's lock lets setThreadLoop wait until a frame in
						// progress ends before the flag changes.
						mainProc(canvas);
					}
				}
			}catch (Exception e) {
				// A failure in one frame is printed and the loop carries on with the next.
				e.printStackTrace();
			}
			finally{
				if(canvas != null){
					// Posting in finally keeps the surface from staying locked when mainProc
					// throws.
					this.holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

	/**
	 * ループを終了するメソッド
	 *
	 * @param loopFlg
	 */
	public void setThreadLoop(boolean loopFlg) {
		// setThreadLoopを別スレッドから呼ぶケースがあるため、
		// Surfaceの変更時に発生するrun関数のロックを使用する
		synchronized (this.holder) {
			// The loop reads the flag only between frames, so stopping takes effect after the
			// frame that holds the lock.
			this.loopFlg = loopFlg;
		}
	}
	
	/**
	 * Activityからのディスパッチを処理するメソッド。
	 */
	public boolean onTouchEvent(MotionEvent event) {

		// Calls the current screen's method with a null canvas so only its input branch runs.
		switch(scrn){
		// ゲーム画面001
		case SCRN_GAME_001:
			scrnGame001(null,event);
			break;
		// ゲーム画面002
		case SCRN_GAME_002:
			scrnGame002(null,event);
			break;
		case SCRN_GAME_003:
			scrnGame003(null,event);
			break;
		// 名前入力画面
		case SCRN_GAME_004:
			scrnGame004(null,event);
			break;
		// 進捗画面表示
		case SCRN_GAME_005:
			scrnGame005(null,event);
			break;
		default:
			break;
		}
		// Always reports the event as consumed.
		return true;

	}

	/**
	 * Clears to black, then calls the screen method twice: first with both arguments null, then
	 * with the canvas.
	 */
	private void mainProc(Canvas canvas){

		// 画面初期化
		canvas.drawRect(0, 0, this.SCREEN_WIDTH, this.SCREEN_HEIGHT, this.pBLACK);

		switch(scrn){
		// ゲーム画面001
		case SCRN_GAME_001:
			// With canvas and event both null, the screen method only computes its button
			// rectangles and returns; the second call draws.
			scrnGame001(null,null);
			scrnGame001(canvas,null);
			break;
		// ゲーム画面002
		case SCRN_GAME_002:
			scrnGame002(null,null);
			scrnGame002(canvas,null);
			break;
		case SCRN_GAME_003:
			scrnGame003(null,null);
			scrnGame003(canvas,null);
			break;
		// 名前入力画面
		case SCRN_GAME_004:
			scrnGame004(null,null);
			scrnGame004(canvas,null);
			break;
		// 進捗画面表示
		case SCRN_GAME_005:
			scrnGame005(null,null);
			scrnGame005(canvas,null);
			break;
		default:
			break;
		}
	}

	/** 保存済みのゲーム情報を読み込む */
	public void init(){
		// 実行時のコイン枚数
		this.coin = this.preferences.getInt("coin", COIN_MAX);
		// 最高獲得コイン枚数
		this.coinMax = this.preferences.getInt("coinMax", 0);
		// init runs at the start of run() rather than in the constructor. Defaults are 20 coins,
		// best 0, game count 1, no pending record, and the first entry of each KIGOU row for the
		// initials.
		this.gameCnt = this.preferences.getInt("gameCnt", 1);
		this.rankflg = this.preferences.getBoolean("rankflg", true);
		// 前回登録したイニシャル
		this.num1 = this.preferences.getInt("num1", 0);
		this.num2 = this.preferences.getInt("num2", 0);
		this.num3 = this.preferences.getInt("num3", 0);

	}
	
	//ゲーム画面001
	private void scrnGame001(Canvas canvas,MotionEvent event){
		// 再挑戦ボタン領域座標・サイズ
		// 0:X座標（左上） 1:Y座標（左上） 2:W 3:H
		int[] rect  = new int[4];
		// Buttons are sized from the 40-pixel text: width is the text size times the label length,
		// and top is the baseline plus the font's negative top metric. For example, with CENTER_X
		// 360, rect is 200 wide at x 260 and rect02 is 320 wide at x 200.
		rect[BTN_X] = this.CENTER_X - (int)(this.pWHITE.getTextSize()*5)/2;
		rect[BTN_Y] = (int)(this.CENTER_Y + 100 + this.pWHITE.getFontMetrics().top);
		rect[BTN_W] = (int)(this.pWHITE.getTextSize()*5);
		rect[BTN_H] = (int)(this.pWHITE.getFontMetrics().bottom - this.pWHITE.getFontMetrics().top);
		// 開始ボタン領域座標・サイズ（再挑戦時の入力判定にも使用）
		// 0:X座標（左上） 1:Y座標（左上） 2:W 3:H
		int[] rect02  = new int[4];
		rect02[BTN_X] = this.CENTER_X - (int)(this.pWHITE.getTextSize()*8)/2;
		rect02[BTN_Y] = (int)(this.CENTER_Y + 100 + this.pWHITE.getFontMetrics().top);
		rect02[BTN_W] = (int)(this.pWHITE.getTextSize()*8);
		rect02[BTN_H] = (int)(this.pWHITE.getFontMetrics().bottom - this.pWHITE.getFontMetrics().top);
		// ランキング登録ボタン領域座標・サイズ（未登録の記録がある時のみ）
		int[] rect03  = new int[4];
		rect03[BTN_X] = this.CENTER_X - (int)(this.pWHITE.getTextSize()*7)/2;
		rect03[BTN_Y] = (int)(this.CENTER_Y + 200 + this.pWHITE.getFontMetrics().top);
		rect03[BTN_W] = (int)(this.pWHITE.getTextSize()*7);
		rect03[BTN_H] = (int)(this.pWHITE.getFontMetrics().bottom - this.pWHITE.getFontMetrics().top);
		// ランキングボタン領域座標・サイズ
		int[] rect04  = new int[4];
		rect04[BTN_X] = this.CENTER_X - (int)(this.pWHITE.getTextSize()*5)/2;
		rect04[BTN_Y] = (int)(this.CENTER_Y + 300 + this.pWHITE.getFontMetrics().top);
		rect04[BTN_W] = (int)(this.pWHITE.getTextSize()*5);
		rect04[BTN_H] = (int)(this.pWHITE.getFontMetrics().bottom - this.pWHITE.getFontMetrics().top);
		// Drawing branch: the layout depends on whether any coins remain.
		if (canvas != null){
			// 描画処理
			if (this.coin <= 0){
				// Out of coins: only restart and ranking are offered.
				String str = "所持コイン：" + this.coin + "枚";
				if (this.coinMax != 0){
					str = str + "  コイン最高枚数：" + this.coinMax + "枚";
				}
				// Centring assumes each character is about one text size wide: 32 times the
				// length, halved, is subtracted from CENTER_X.
				canvas.drawText(str, this.CENTER_X-(this.pWHITE3.getTextSize() * str.length())/2, 50, this.pWHITE3);
				// ゲームオーバー
				canvas.drawText("ゲーム　オーバー", this.CENTER_X-(this.pWHITE.getTextSize() * 8)/2, this.CENTER_Y - 50, this.pRED);
				// 再挑戦ボタン描画
				drawBtnRect(canvas,rect,this.pBLUE);
				// The restart box is drawn from rect, but its taps are tested against rect02,
				// which has the same top and height and is centred at the same x, so it covers the
				// drawn box.
				canvas.drawText("再挑戦する", rect[BTN_X], this.CENTER_Y + 100, this.pWHITE);
			}else{
				String str = "所持コイン：" + this.coin + "枚";
				canvas.drawText(str, this.CENTER_X-(this.pWHITE3.getTextSize() * str.length())/2, 50, this.pWHITE3);
				if (this.coinMax != 0){
					str = "コイン最高枚数：" + this.coinMax + "枚";
					canvas.drawText(str, this.CENTER_X-(this.pWHITE3.getTextSize() * str.length())/2, 80, this.pWHITE3);
				}
				// 孤独のポーカー
				canvas.drawText("孤独のポーカー", this.CENTER_X-(this.pWHITE.getTextSize() * 7)/2, this.CENTER_Y - 150, this.pWHITE);
				// 開始ボタン描画
				drawBtnRect(canvas,rect02,this.pBLUE);
				canvas.drawText("コインを１枚投入", rect02[BTN_X], this.CENTER_Y + 100, this.pWHITE);
				// ランキング登録ボタン描画
				if (!this.rankflg){
					// Shown only while a best score is waiting to be registered.
					drawBtnRect(canvas,rect03,this.pBLUE);
					canvas.drawText("ランキング登録", rect03[BTN_X], this.CENTER_Y + 200, this.pWHITE);
				}
			}
			// ランキングボタン描画
			drawBtnRect(canvas,rect04,this.pBLUE);
			canvas.drawText("ランキング", rect04[BTN_X], this.CENTER_Y + 300, this.pWHITE);
		}else{
			// Input branch: only an ACTION_DOWN inside a rectangle counts.
			if (event != null){
				// 入力に応じた処理
				if (this.coin <= 0){
					// Restart puts the coins back to 20 and the game count to 1, saves them, and
					// stays on this screen so the start button appears on the next frame.
					if (touchBtnRect(event, rect02, MotionEvent.ACTION_DOWN)){
						// コインを20枚に戻して
						this.coin = COIN_MAX;
						this.editor.putInt("coin", this.coin);
						// ゲーム回数を1に戻して
						this.gameCnt = 1;
						this.editor.putInt("gameCnt", this.gameCnt);
						// ランク入力モードにして
						this.rankflg = true;
						this.editor.putBoolean("rankflg", this.rankflg);
						this.editor.commit();
						this.proc = 0;
					}
				}else{
					// スタートボタンが押されていたら
					if (touchBtnRect(event, rect02, MotionEvent.ACTION_DOWN)){
						// ゲーム開始
						// 画面遷移
						this.scrn = SCRN_GAME_002;
						// コインを1枚引き
						this.editor.putInt("coin", --this.coin);
						// ゲーム回数を1プラス
						this.editor.putInt("gameCnt", ++this.gameCnt);
						// ランク入力モードにして
						this.rankflg = true;
						// By this point the entry coin is taken and the game count raised, in
						// memory and in the editor. The hand was already dealt by readyCard, so
						// screen 002 shows it with each card in OMOTE state.
						this.editor.putBoolean("rankflg", this.rankflg);
						this.editor.commit();
						this.proc = 0;
					}else if (!this.rankflg && touchBtnRect(event, rect03, MotionEvent.ACTION_DOWN)){
						// イニシャル入力画面に遷移
						this.scrn = SCRN_GAME_004;
					}
				}
				// ランキングボタンが押されていたら、順位データを取得して一覧表示
				if (touchBtnRect(event, rect04, MotionEvent.ACTION_DOWN)){
					// The ranking fetch runs on the calling thread; any exception leaves the list
					// null and only a toast is shown.
					ArrayList<String> rankingList = null;
					try {
						rankingList = RankingAccess.getRanking("pocketpoker");
					} catch (Exception e) {
						// 取得失敗時はnullのまま
					}
					// On success the view is replaced by the list and the drawing loop stops.
					if (rankingList != null){
						this.scrn = SCRN_GAME_RANKING;
						dspRanking(rankingList);
					}else{
						showToastMessage("ネットワーク接続に失敗しました");
					}
				}
			}
		}
	}

	//ゲーム画面002
	private void scrnGame002(Canvas canvas,MotionEvent event){
		// 決定ボタン領域座標・サイズ
		// 0:X座標（左上） 1:Y座標（左上） 2:W 3:H
		int[] rect02  = new int[4];
		// Decide and fold are both 120 wide on the same row: decide is centred, and fold starts 30
		// pixels past decide's right edge. With CENTER_X 360, decide spans 300 to 420 and fold
		// spans 450 to 570.
		rect02[BTN_X] = this.CENTER_X - (int)(this.pWHITE.getTextSize()*3)/2 ;
		rect02[BTN_Y] = (int)(this.CENTER_Y + 100 + this.pWHITE.getFontMetrics().top);
		rect02[BTN_W] = (int)((this.pWHITE.getTextSize() * 3));
		rect02[BTN_H] = (int)(this.pWHITE.getFontMetrics().bottom - this.pWHITE.getFontMetrics().top);
		// 降りるボタン領域座標・サイズ
		// 0:X座標（左上） 1:Y座標（左上） 2:W 3:H
		int[] rect03  = new int[4];
		rect03[BTN_X] = this.CENTER_X + (int)(this.pWHITE.getTextSize()*3)/2 + 30 ;
		rect03[BTN_Y] = (int)(this.CENTER_Y + 100 + this.pWHITE.getFontMetrics().top);
		rect03[BTN_W] = (int)((this.pWHITE.getTextSize() * 3));
		rect03[BTN_H] = (int)(this.pWHITE.getFontMetrics().bottom - this.pWHITE.getFontMetrics().top);
		if (canvas != null){
			String str = "コイン：" + this.coin + "枚";
			canvas.drawText(str, this.CENTER_X-(this.pWHITE3.getTextSize() * str.length())/2, 50, this.pWHITE3);
			if (this.coinMax != 0){
				str = "コイン最高枚数：" + this.coinMax + "枚";
				canvas.drawText(str, this.CENTER_X-(this.pWHITE3.getTextSize() * str.length())/2, 80, this.pWHITE3);
			}
			// Coins the current marks will cost when decide is pressed.
			str = "交換に必要なコイン：" + this.coinPay;
			canvas.drawText(str, this.CENTER_X-(this.pWHITE3.getTextSize() * str.length())/2, 200, this.pWHITE3);
			// カード
			for (Place p : Places){
				p.dspImg(canvas);
			}
			// 決定ボタン描画
			drawBtnRect(canvas,rect02,this.pBLUE);
			canvas.drawText("決　定", rect02[BTN_X], this.CENTER_Y + 100, this.pWHITE);
			// 降りるボタン描画
			drawBtnRect(canvas,rect03,this.pBLUE);
			canvas.drawText("降りる", rect03[BTN_X], this.CENTER_Y + 100, this.pWHITE);
		}else{
			if (event != null){
				// Card taps are handled only on ACTION_DOWN; the same event is then also tested
				// against both buttons below.
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					for (Place p : Places){
						// Edges are inclusive here, unlike in touchBtnRect. A tap selects the slot
						// it hits and deselects all the others.
						if ((p.getPosX() <= event.getX()) 
								&& (p.getPosX() + p.getImgW() >= event.getX())
								&& (p.getPosY() <= event.getY())
								&& (p.getPosY() + p.getImgH() >= event.getY())){
							// カードが押されたか
							if (this.proc == 0){
								// カードが空ではないか
								if (p.getCard() != null){
									// ボタン状況反映
									p.setStatus(Place.SELECT);
									// カードのステータスを変更
									if (p.getCard().getStatus() == Card.OMOTE){
										// コイン足りるかチェック
										if (this.coin < (this.coinPay + 1)){
											// Marking one more card needs coin >= coinPay + 1, so
											// the number marked never exceeds the coins held,
											// while unmarking is always allowed. For example, with
											// 2 coins and 2 marks a third tap shows the toast.
											showToastMessage("コインが足りません");
										}else{
											// 状況反映
											p.getCard().setStatus(Card.URA);
											// コイン枚数反映
											this.coinPay++;
										}
									}else{
										// 状況反映
										p.getCard().setStatus(Card.OMOTE);
										// コイン枚数反映
										this.coinPay--;
									}
								}
							}
						}else{
							// ボタン状況反映
							p.setStatus(Place.NOSEL);
						}
					}
				}
				// Order matters on decide: changeCard must run before calcCoin so the replacements
				// are scored, and coinPay is subtracted before saving.
				if (touchBtnRect(event, rect02, MotionEvent.ACTION_DOWN)){
					// コインを支払うことになるカードの選択があった場合
					if (this.coinPay > 0){
						// 画面遷移
						this.scrn = SCRN_GAME_003;
						// カードの交換
						changeCard();
						// コイン払い
						this.coin = this.coin - this.coinPay;
						// 当りの計算
						calcCoin();
						// コイン枚数保持
						this.editor.putInt("coin", this.coin + coinGet);
						// The saved total already includes the winnings, while in-memory coin does
						// not until screen 003's back button adds coinGet. Example: 19 coins, two
						// swaps and one pair give coin 17 and a saved 32.
						this.editor.commit();
						// 受け渡し用の蓄えを0枚にして
						this.coinPay = 0;
						// 処理用フラグを0にして
						this.proc = 0;
					}else{
						// 画面遷移
						this.scrn = SCRN_GAME_003;
						// 当りの計算
						calcCoin();
						// コイン枚数保持
						this.editor.putInt("coin", this.coin + coinGet);
						// With nothing marked, no cards are drawn and the hand is scored as dealt.
						this.editor.commit();
						// 受け渡し用の蓄えを0枚にして
						this.coinPay = 0;
						// 処理用フラグを0にして
						this.proc = 0;
					}
				}
				// Folding keeps the entry coin already taken, charges nothing for marks, and deals
				// a new hand.
				if (touchBtnRect(event, rect03, MotionEvent.ACTION_DOWN)){
					// 画面遷移
					this.scrn = SCRN_GAME_001;
					showToastMessage("ゲームを降りました");
					// コイン枚数保持
					this.editor.putInt("coin", this.coin);
					// coin is not changed on this path, so this saves the value after the entry
					// coin.
					this.editor.commit();
					// 受け渡し用の蓄えを0枚にして
					this.coinPay = 0;
					// 処理用フラグを0にして
					this.proc = 0;
					// 配列カード初期化
					readyCard();
				}
			}
		}
	}

	//ゲーム画面003
	private void scrnGame003(Canvas canvas,MotionEvent event){
		// ====================== ボタン類 ==============================
		// 戻るボタン
		// 0:X座標（左上） 1:Y座標（左上） 2:W 3:H
		int[] rect003  = new int[4];
		// The back button geometry matches screen 002's decide button.
		rect003[BTN_X] = this.CENTER_X - (int)(this.pWHITE.getTextSize()*3)/2 ;
		rect003[BTN_Y] = (int)(this.CENTER_Y + 100 + this.pWHITE.getFontMetrics().top);
		rect003[BTN_W] = (int)((this.pWHITE.getTextSize() * 3));
		rect003[BTN_H] = (int)(this.pWHITE.getFontMetrics().bottom - this.pWHITE.getFontMetrics().top);
		if (canvas != null){
			// 描画処理
			String str = "コイン：" + this.coin + "枚";
			canvas.drawText(str, this.CENTER_X-(this.pWHITE3.getTextSize() * str.length())/2, 50, this.pWHITE3);
			if (this.coinMax != 0){
				str = "コイン最高枚数：" + this.coinMax + "枚";
				canvas.drawText(str, this.CENTER_X-(this.pWHITE3.getTextSize() * str.length())/2, 80, this.pWHITE3);
			}
			str = "役：" + this.yaku;
			canvas.drawText(str, this.CENTER_X-(this.pWHITE3.getTextSize() * str.length())/2, 180, this.pWHITE3);
			str = "獲得コイン数：" + this.coinGet;
			canvas.drawText(str, this.CENTER_X-(this.pWHITE3.getTextSize() * str.length())/2, 250, this.pWHITE3);
			// カード
			for (Place p : Places){
				p.dspImg(canvas);
			}
			// 戻るボタン描画
			drawBtnRect(canvas,rect003,this.pBLUE);
			canvas.drawText("戻　る", rect003[BTN_X], this.CENTER_Y + 100, this.pWHITE);
		}else{
			// 入力に応じた処理
			if (event != null){
				// Leaving adds the winnings to coin; a new best updates coinMax and marks a record
				// as unregistered.
				if (touchBtnRect(event, rect003, MotionEvent.ACTION_DOWN)){
					this.scrn = SCRN_GAME_001;
					// 持っているコイン枚数に獲得コイン数を追加
					this.coin = this.coin + this.coinGet;
					// Strictly greater, so only exceeding the old best reopens registration. The
					// coin total itself was already saved on screen 002, so nothing else is
					// committed here.
					if (this.coin > this.coinMax){
						this.coinMax = this.coin;
						this.editor.putInt("coinMax", this.coin);
						this.rankflg = false;
						this.editor.putBoolean("rankflg", this.rankflg);
						this.editor.commit();
					}
					// A fresh hand is dealt now so screen 002 is ready on the next start.
					this.proc = 0;
					// 配列カード初期化
					readyCard();
				}
			}
		}
	}

	//ゲーム画面004
	private void scrnGame004(Canvas canvas,MotionEvent event){
		// ボタン領域座標・サイズ
		// 0:X座標（左上） 1:Y座標（左上） 2:W 3:H
		int[] rect004  = new int[4];
		// Six selector buttons sit in three columns, each 162 wide (4 times 40 plus 2), centred at
		// CENTER_X minus 324, CENTER_X and CENTER_X plus 324, with each up button 140 pixels above
		// its down button. With CENTER_X 540 the left edges are 135, 459 and 783.
		rect004[BTN_X] = this.CENTER_X - ((int)(this.pWHITE.getTextSize() * 4) + BTN_W_HOSEI) / 2 - ((int)(this.pWHITE.getTextSize() * 4) + BTN_W_HOSEI) * 2 ;
		rect004[BTN_Y] = (int)(this.CENTER_Y - 120 + this.pWHITE.getFontMetrics().top);
		rect004[BTN_W] = (int)((this.pWHITE.getTextSize() * 4) + BTN_W_HOSEI);
		rect004[BTN_H] = (int)(this.pWHITE.getFontMetrics().bottom - this.pWHITE.getFontMetrics().top);
		// ボタン領域座標・サイズ
		int[] rect005  = new int[4];
		rect005[BTN_X] = this.CENTER_X - ((int)(this.pWHITE.getTextSize() * 4) + BTN_W_HOSEI) / 2 - ((int)(this.pWHITE.getTextSize() * 4) + BTN_W_HOSEI) * 2 ;
		rect005[BTN_Y] = (int)(this.CENTER_Y + 20 + this.pWHITE.getFontMetrics().top);
		rect005[BTN_W] = (int)((this.pWHITE.getTextSize() * 4) + BTN_W_HOSEI);
		rect005[BTN_H] = (int)(this.pWHITE.getFontMetrics().bottom - this.pWHITE.getFontMetrics().top);
		// ボタン領域座標・サイズ
		int[] rect006  = new int[4];
		rect006[BTN_X] = this.CENTER_X - ((int)(this.pWHITE.getTextSize() * 4) + BTN_W_HOSEI) / 2 ;
		rect006[BTN_Y] = (int)(this.CENTER_Y - 120 + this.pWHITE.getFontMetrics().top);
		rect006[BTN_W] = (int)((this.pWHITE.getTextSize() * 4) + BTN_W_HOSEI);
		rect006[BTN_H] = (int)(this.pWHITE.getFontMetrics().bottom - this.pWHITE.getFontMetrics().top);
		// ボタン領域座標・サイズ
		int[] rect007  = new int[4];
		rect007[BTN_X] = this.CENTER_X - ((int)(this.pWHITE.getTextSize() * 4) + BTN_W_HOSEI) / 2 ;
		rect007[BTN_Y] = (int)(this.CENTER_Y + 20 + this.pWHITE.getFontMetrics().top);
		rect007[BTN_W] = (int)((this.pWHITE.getTextSize() * 4) + BTN_W_HOSEI);
		rect007[BTN_H] = (int)(this.pWHITE.getFontMetrics().bottom - this.pWHITE.getFontMetrics().top);
		// ボタン領域座標・サイズ
		int[] rect008  = new int[4];
		rect008[BTN_X] = this.CENTER_X - ((int)(this.pWHITE.getTextSize() * 4) + BTN_W_HOSEI) / 2  + ((int)(this.pWHITE.getTextSize() * 4) + BTN_W_HOSEI) * 2 ;
		rect008[BTN_Y] = (int)(this.CENTER_Y - 120 + this.pWHITE.getFontMetrics().top);
		rect008[BTN_W] = (int)((this.pWHITE.getTextSize() * 4) + BTN_W_HOSEI);
		rect008[BTN_H] = (int)(this.pWHITE.getFontMetrics().bottom - this.pWHITE.getFontMetrics().top);
		// ボタン領域座標・サイズ
		int[] rect009  = new int[4];
		rect009[BTN_X] = this.CENTER_X - ((int)(this.pWHITE.getTextSize() * 4) + BTN_W_HOSEI) / 2  + ((int)(this.pWHITE.getTextSize() * 4) + BTN_W_HOSEI) * 2 ;
		rect009[BTN_Y] = (int)(this.CENTER_Y + 20 + this.pWHITE.getFontMetrics().top);
		rect009[BTN_W] = (int)((this.pWHITE.getTextSize() * 4) + BTN_W_HOSEI);
		rect009[BTN_H] = (int)(this.pWHITE.getFontMetrics().bottom - this.pWHITE.getFontMetrics().top);
		// ボタン領域座標・サイズ
		// 0:X座標（左上） 1:Y座標（左上） 2:W 3:H
		int[] rect010  = new int[4];
		// Register button: 120 wide, with its left edge at CENTER_X + 180, on a row below the
		// selectors.
		rect010[BTN_X] = this.CENTER_X - (int)(this.pWHITE.getTextSize()*3) / 2 + (int)(this.pWHITE.getTextSize()*3) * 2;
		rect010[BTN_Y] = (int)(this.CENTER_Y + 130 + this.pWHITE.getFontMetrics().top);
		rect010[BTN_W] = (int)((this.pWHITE.getTextSize() * 3));
		rect010[BTN_H] = (int)(this.pWHITE.getFontMetrics().bottom - this.pWHITE.getFontMetrics().top);
		if (canvas != null){
			String str = "【イニシャル入力】";
			canvas.drawText(str, this.CENTER_X-(this.pWHITE3.getTextSize() * str.length())/2, 50, this.pWHITE3);
			// 文字テキスト（上下ボタンの中間に表示）
			String str1 = " " + KIGOU[0][this.num1] + ".";
			// Each character is drawn halfway between the up and down baselines, at CENTER_Y - 50,
			// a quarter of the button width in from the column's left edge.
			canvas.drawText(str1, rect004[BTN_X] + ((rect004[BTN_W]) / 4), (this.CENTER_Y - 120) + ((this.CENTER_Y + 20) - (this.CENTER_Y - 120)) / 2 , this.pWHITE3);
			String str2 = " " + KIGOU[0][this.num2] + ".";
			canvas.drawText(str2, rect006[BTN_X] + ((rect006[BTN_W]) / 4), (this.CENTER_Y - 120) + ((this.CENTER_Y + 20) - (this.CENTER_Y - 120)) / 2 , this.pWHITE3);
			String str3 = " " + KIGOU[1][this.num3];
			canvas.drawText(str3, rect008[BTN_X] + ((rect008[BTN_W]) / 4), (this.CENTER_Y - 120) + ((this.CENTER_Y + 20) - (this.CENTER_Y - 120)) / 2 , this.pWHITE3);
			// ボタン描画
			drawBtnRect(canvas,rect004,this.pBLUE);
			canvas.drawText("  ▲  " , rect004[BTN_X] + ((rect004[BTN_W]) / 4), this.CENTER_Y - 120, this.pWHITE);
			drawBtnRect(canvas,rect005,this.pBLUE);
			canvas.drawText("  ▼  " , rect005[BTN_X] + ((rect005[BTN_W]) / 4), this.CENTER_Y + 20, this.pWHITE);
			drawBtnRect(canvas,rect006,this.pBLUE);
			canvas.drawText("  ▲  " , rect006[BTN_X] + ((rect006[BTN_W]) / 4), this.CENTER_Y - 120, this.pWHITE);
			drawBtnRect(canvas,rect007,this.pBLUE);
			canvas.drawText("  ▼  " , rect007[BTN_X] + ((rect007[BTN_W]) / 4), this.CENTER_Y + 20, this.pWHITE);
			drawBtnRect(canvas,rect008,this.pBLUE);
			canvas.drawText("  ▲  " , rect008[BTN_X] + ((rect008[BTN_W]) / 4), this.CENTER_Y - 120, this.pWHITE);
			drawBtnRect(canvas,rect009,this.pBLUE);
			canvas.drawText("  ▼  " , rect009[BTN_X] + ((rect009[BTN_W]) / 4), this.CENTER_Y + 20, this.pWHITE);
			// 登録ボタン描画
			drawBtnRect(canvas,rect010,this.pBLUE);
			canvas.drawText("登　録", rect010[BTN_X], this.CENTER_Y + 130, this.pWHITE);
		}else{
			// 入力に応じた処理
			if (event != null){
				// 上指定処理
				if (touchBtnRect(event, rect004, MotionEvent.ACTION_DOWN)){
					// Up wraps from the last letter (25) to 0, and the down branch below wraps
					// from 0 to 25. The else-if chain lets only one button act per tap.
					if (KIGOU[0].length-1 > this.num1){
						this.num1++;
					}else{
						this.num1 = 0;
					}
				}else
					// 下指定処理
					if (touchBtnRect(event, rect005, MotionEvent.ACTION_DOWN)){
						if (this.num1 > 0){
							this.num1--;
						}else{
							this.num1 = KIGOU[0].length-1;
						}
					}else
						// 上指定処理
						if (touchBtnRect(event, rect006, MotionEvent.ACTION_DOWN)){
							if (KIGOU[0].length-1 > this.num2){
								this.num2++;
							}else{
								this.num2 = 0;
							}
						}else
							// 下指定処理
							if (touchBtnRect(event, rect007, MotionEvent.ACTION_DOWN)){
								if (this.num2 > 0){
									this.num2--;
								}else{
									this.num2 = KIGOU[0].length-1;
								}
							}else
							// 上指定処理
								if (touchBtnRect(event, rect008, MotionEvent.ACTION_DOWN)){
									// The third column uses KIGOU row 1, so it wraps at 23 instead
									// of 25.
									if (KIGOU[1].length-1 > this.num3){
										this.num3++;
									}else{
										this.num3 = 0;
									}
								}else
								// 下指定処理
									if (touchBtnRect(event, rect009, MotionEvent.ACTION_DOWN)){
										if (this.num3 > 0){
											this.num3--;
										}else{
											this.num3 = KIGOU[1].length-1;
										}
									}else
									// 登録処理
										if (touchBtnRect(event, rect010, MotionEvent.ACTION_DOWN)){
											// ランク入力済フラグをonにする
											this.rankflg = true;
											// The initials and rankflg are saved before sending,
											// so registration closes and the button disappears
											// even if the send fails.
											this.editor.putInt("num1", this.num1);
											this.editor.putInt("num2", this.num2);
											this.editor.putInt("num3", this.num3);
											this.editor.putBoolean("rankflg", this.rankflg);
											this.editor.commit();
											// 文字列結合
											this.namae = KIGOU[0][this.num1] + "." + KIGOU[0][this.num2] + "." + KIGOU[1][this.num3];
											// バージョン名を取得し、ゲームデータ送信、順位取得
											this.kurai = null;
											// The package versionName is sent with the name, best
											// coins and game count. Any exception leaves kurai
											// null; a null result without an exception returns to
											// screen 001 with no toast.
											try {
												PackageManager pkm = context.getPackageManager();
												PackageInfo inf = pkm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
												String versionName = inf.versionName;
												this.kurai = RankingAccess.sendGameData("pocketpoker", this.namae, this.coinMax, this.gameCnt, versionName);
											} catch (Exception e) {
												showToastMessage("ネットワーク接続に失敗しました");
											}

											// 順位が取得できたら順位表示画面に遷移、できなければメイン画面に遷移
											if (this.kurai != null){
												// Screen 005 is entered only with a non-null kurai,
												// which its drawing relies on.
												this.scrn = SCRN_GAME_005;
											}else{
												this.scrn = SCRN_GAME_001;
											}
										}
			}
		}
	}

	//ゲーム画面005
	private void scrnGame005(Canvas canvas,MotionEvent event){
		// 戻るボタン領域座標・サイズ
		// 0:X座標（左上） 1:Y座標（左上） 2:W 3:H
		int[] rect005  = new int[4];
		rect005[BTN_X] = this.CENTER_X - (int)(this.pWHITE.getTextSize()*3)/2;
		rect005[BTN_Y] = (int)(this.CENTER_Y + 100 + this.pWHITE.getFontMetrics().top);
		rect005[BTN_W] = (int)(this.pWHITE.getTextSize()*3);
		rect005[BTN_H] = (int)(this.pWHITE.getFontMetrics().bottom - this.pWHITE.getFontMetrics().top);
		if (canvas != null){
			String str = "あなたの現時点での順位は";
			canvas.drawText(str, this.CENTER_X - (this.pWHITE3.getTextSize() * str.length())/2, 80, this.pWHITE3);
			str = this.kurai;
			// The rank text is drawn with the 48-pixel paint but centred using the 32-pixel size.
			canvas.drawText(str, this.CENTER_X - (this.pWHITE3.getTextSize() * str.length())/2, 120, this.pWHITE4);
			str = "です。";
			canvas.drawText(str, this.CENTER_X - (this.pWHITE3.getTextSize() * str.length())/2, 160, this.pWHITE3);
			str = "※なお、ランク外以外の枚数データは最大1年間";
			canvas.drawText(str, this.CENTER_X - (this.pWHITE3.getTextSize() * str.length())/2, 240, this.pWHITE3);
			str = "保持されますが、順位は登録状況により変動し、";
			canvas.drawText(str, this.CENTER_X - (this.pWHITE3.getTextSize() * str.length())/2, 260, this.pWHITE3);
			str = "ランク外になった時にも削除されます。　　　";
			canvas.drawText(str, this.CENTER_X - (this.pWHITE3.getTextSize() * str.length())/2, 280, this.pWHITE3);
			// 戻るボタン描画
			drawBtnRect(canvas,rect005,this.pBLUE);
			canvas.drawText("戻　る", rect005[BTN_X], this.CENTER_Y + 100, this.pWHITE);
		}else{
			// 入力に応じた処理
			if (event != null){
				if (touchBtnRect(event, rect005, MotionEvent.ACTION_DOWN)){
					// メイン画面に遷移
					this.scrn = SCRN_GAME_001;
					// Returning deals a new hand so the next start begins fresh.
					this.proc = 0;
					// 配列カード初期化
					readyCard();
					return;
				}
			}
		}
	}

	/**
	 * ランキング表示画面を表示・操作する。
	 * @param rankingList	ランキング格納リスト
	 */
	private void dspRanking(final List<String> rankingList){
		// ランキングを表示
		ArrayAdapter<String> _rankingAdapter = new ArrayAdapter<String>(context,R.layout.listview,rankingList);
		// Replaces the activity's whole content view with the list and ends this loop. Row 0
		// returns to the main layout with a new loop, so rankingList must hold the back entry at
		// index 0.
		ListView listView = new ListView(context);
		listView.setAdapter(_rankingAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id){
				//pos の値	0:戻る
				switch(pos)
				{
				case 0:
					context.dspMainLayout();
					break;
				default:
					break;
				}
				return;
			}
		});
		// setThreadLoop takes the holder lock, so it waits for any frame being drawn before the
		// view is swapped.
		setThreadLoop(false);
		context.setContentView(listView);
	}

	/**
	 * 乱数生成
	 *
	 * @param randMax	乱数の上限（この値は含まない）
	 * @return	0以上randMax未満の乱数
	 */
	public int rand(int randMax){
		// A new Random is made per call, and nextInt throws for a randMax of 0 or less. The deck
		// sizes here stay above that: 47 cards remain after a deal and at most 5 are drawn.
		Random r = new Random();
		return r.nextInt(randMax);
	}

	/**
	 * ボタンの描画
	 * @param canvas	Canvasオブジェクト
	 * @param rect	ボタン座標・サイズ情報
	 * @param color	ボタン背景色
	 */
	public void drawBtnRect(Canvas canvas, int[] rect, Paint color){
		// ボタンの四角形
		canvas.drawRect(rect[BTN_X],
				rect[BTN_Y],
				rect[BTN_X] + rect[BTN_W],
				rect[BTN_Y] + rect[BTN_H],
				color);
	}

	/**
	 * ボタンのタッチ動作を判定
	 * @param event	タッチ情報
	 * @param rect	ボタン座標・サイズ情報
	 * @param act	動作
	 * @return	対象範囲内でact上であればtrueを返す
	 */
	public boolean touchBtnRect(MotionEvent event, int[] rect, int act){

		// Edges are exclusive, and the action must equal act exactly.
		if (
				(event.getAction() == act)
				&& (event.getX() > rect[BTN_X])
				&& (event.getX() < rect[BTN_X] + rect[BTN_W])
				&& (event.getY() > rect[BTN_Y])
				&& (event.getY() < rect[BTN_Y] + rect[BTN_H])
		){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * カードの初期化
	 *
	 */
	public void readyCard(){
		// All 52 cards are reset to OMOTE, including any marked URA in the last round, and the
		// draw pile starts full before five are removed.
		rndCards = new ArrayList<Card>();
		Card c = null;
		// 全カードのステータスを選択不可に変更
		for(int i=0; i<Cards.size(); i++){
			c = Cards.get(i);
			c.setStatus(Card.OMOTE);
			// ランダム配置用カードリストに格納
			rndCards.add(c);
		}
		
		// The five Places are laid out left to right at a step of card_sel width + 15, the first
		// at CENTER_X - 2.5 steps. For example, width 85 and CENTER_X 360 give x = 110, 210, 310,
		// 410, 510.
		// The new hand is built in a local list and published whole at the end, because the game
		// loop may be drawing Places meanwhile.
		ArrayList<Place> newPlaces = new ArrayList<Place>();
		PlaceMap = new Hashtable<Card, Place>();
		// 配置カードをランダムで生成
		for (int i=0; i<5; i++){
			// ランダムカード生成
			int rnd = rand(rndCards.size());
			// ランダムカードを1枚取得、リストからは削除
			c =rndCards.remove(rnd);
			
			// マップに登録
			newPlaces.add(new Place(
					i,													// 通し番号
					(int)(CENTER_X - ((card_sel.getWidth() + 15) * 2.5) + ((card_sel.getWidth() + 15) * i)),	// X座標
					CENTER_Y - 100,										// Y座標
					Place.NOSEL,										// ステータス　0:不可 1:可 
					c,													// カード
					card_sel));
			PlaceMap.put(c, newPlaces.get(newPlaces.size()-1));
		}
		Places = newPlaces;
	}

	/**
	 * 交換対象のカードを山札からランダムに引いたカードと入れ替える
	 *
	 */
	public void changeCard(){
		// Walks the five slots in order and replaces each URA card with a random card from
		// rndCards. Each new card is set to OMOTE, so the hand shows no marks afterwards.
		int rnd = 0;
		Card c = null;
		
		for (Place pTmp : Places){
			// カードのステータスが交換対象ならば
			if (pTmp.getCard().getStatus() == Card.URA){
				rnd = rand(rndCards.size());
	
				c = rndCards.remove(rnd);
				c.setStatus(Card.OMOTE);
				pTmp.setCard(c);
			}	
		}
	}

	private void showToastMessage(String msg){
		// The Runnable reads tstMsg when it runs, so two calls made close together may both show
		// the later text.
		this.tstMsg = msg;
		this.handler.post(
			new Runnable(){
				public void run(){
					Toast.makeText(context, tstMsg, Toast.LENGTH_SHORT).show();
				}
			}
		);
	}

	//	使用するメニューを生成するメソッド
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 and 2 select the cases in onOptionsItemSelected.
		menu.add(Menu.NONE,1,Menu.NONE,"プライバシーポリシー");
		menu.add(Menu.NONE,2,Menu.NONE,"Example Home Page");

		return true;
	}

	//	メニューが表示される直前に呼ばれるメソッド
	public boolean onPrepareOptionsMenu(Menu menu){
		// Leaves the menu unchanged.
		return true;
	}

	//	メニューが選択されたときに呼ばれるメソッド
	public boolean onOptionsItemSelected(MenuItem item){
		//	MenuItem から、機能を識別するためのIDを取得
		int id = item.getItemId();

		// Both items replace the content view with R.layout.main and load a page into its webview,
		// and unknown ids do nothing. Only item 2 enables JavaScript.
		switch(id){
			case 1:
				this.context.setContentView(R.layout.main);
				WebView wv = (WebView) this.context.findViewById(R.id.webview);
				wv.loadUrl("https://apps.example/android_appli/ex/privacy_policy.html");
				break;
			case 2:
				this.context.setContentView(R.layout.main);
				wv = (WebView) this.context.findViewById(R.id.webview);
				wv.getSettings().setJavaScriptEnabled(true);
				wv.loadUrl("https://apps.example/home/");
				break;
		}

		return true;
	}

	private void calcCoin(){
		// Copies the hand into a new list because chkYaku sorts its argument; Places keeps its
		// left-to-right order.
		ArrayList<Card> cardTmp = new ArrayList<Card>();
		
		// 役判定
		showToastMessage("役が確定しました");

		for (Place pTmp : this.Places){
			cardTmp.add(pTmp.getCard());
		}
		
		// Payouts by hand code 0 to 9 are 0, 15, 40, 80, 100, 130, 200, 300, 500 and 1000 coins.
		switch(chkYaku(cardTmp)){
		case 0:
			// 役なし
			yaku = "役なし";
			coinGet = 0;
			break;
		case 1:
			// ワン・ペア
			yaku = "ワン・ペア";
			coinGet = 15;
			break;
		case 2:
			// ツー・ペア
			yaku = "ツー・ペア";
			coinGet = 40;
			break;
		case 3:
			// スリー・カード
			yaku = "スリーカード";
			coinGet = 80;
			break;
		case 4:
			// ストレート
			yaku = "ストレート";
			coinGet = 100;
			break;
		case 5:
			// フラッシュ
			yaku = "フラッシュ";
			coinGet = 130;
			break;
		case 6:
			// フルハウス
			yaku = "フルハウス";
			coinGet = 200;
			break;
		case 7:
			// フォー・カード
			yaku = "フォー・カード";
			coinGet = 300;
			break;
		case 8:
			// ストレートフラッシュ
			yaku = "ストレートフラッシュ";
			coinGet = 500;
			break;
		case 9:
			// ロイヤルストレートフラッシュ
			yaku = "ロイヤルストレートフラッシュ";
			coinGet = 1000;
			break;
		}		
	}
	
	/**
	 * ポーカー　役判定
	 * @param pokTmp	ゲーム中の5枚の手持ちカード
	 * @return	役番号（0:役なし ～ 9:ロイヤルストレートフラッシュ）
	 */
	public int chkYaku(ArrayList<Card> pokTmp){
		// 引数を通し番号で並び替え
		Collections.sort(pokTmp,comp);

		// ストレート判定用
		sflg  = true;
		sflg1 = false;
		sflg2 = false;
		sflg3 = false;

		// Straight check: after sorting, each rank must be exactly one above the previous. For 3,
		// 4, 5, 6, 7 every step is 1; for 3, 4, 4, 5, 6 the step from 4 to 4 ends it.
		ynum = pokTmp.get(0).getNum();
		// 順番を確認
		for (ii=1; ii<pokTmp.size(); ii++){
			if (pokTmp.get(ii).getNum() - ynum == 1){
				ynum = pokTmp.get(ii).getNum();
			}else{
				sflg = false;
				break;
			}
		}
		if (sflg){
		}else{
			// 「1 10 11 12 13」パターンの確認
			if (
					(pokTmp.get(0).getNum() == 1)
					&& (pokTmp.get(1).getNum() == 10)
					&& (pokTmp.get(2).getNum() == 11)
					&& (pokTmp.get(3).getNum() == 12)
					&& (pokTmp.get(4).getNum() == 13)){
				// Ace with 10 to king also counts; after the sort the ace comes first.
				sflg = true;
			// 「10 11 12 13 1」パターンの確認
			}else if ((pokTmp.get(4).getNum() == 1)
					&& (pokTmp.get(0).getNum() == 10)
					&& (pokTmp.get(1).getNum() == 11)
					&& (pokTmp.get(2).getNum() == 12)
					&& (pokTmp.get(3).getNum() == 13)){
				sflg = true;
			}
		}
		// An accepted straight is rejected if it contains an ace, a king and a two together. sflg1
		// and sflg2 also feed the royal check below.
		if (sflg){
			// A・K・2 の有無を確認
			for (ii=0; ii<pokTmp.size(); ii++){
				if (pokTmp.get(ii).getNum() == 1){
					sflg1 = true;
				}else if (pokTmp.get(ii).getNum() == 13){
					sflg2 = true;
				}else if (pokTmp.get(ii).getNum() == 2){
					sflg3 = true;
				}
			}
			// A・K・2 をすべて含む場合
			if ((sflg1) && (sflg2) && (sflg3)){
				// ストレート判定を元に戻す
				sflg = false;
			}
		}

		// フラッシュ判定用
		fflg = true;
		// Flush check: all five suits must equal the first card's.
		ynum = pokTmp.get(0).getSuit();
		for (ii=1; ii<pokTmp.size(); ii++){
			if (pokTmp.get(ii).getSuit() == ynum){
			}else{
				fflg = false;
				break;
			}
		}

		// 主要フラグクリア
		fourflg = false;
		threeflg = false;
		// Cleared on every call, since the counting below may be skipped.
		peacnt = 0;

		//フラッシュ、ストレートでなければ続行
		if ((fflg) || (sflg)){
		}else{
			// 同じ数字が(4・3・2)枚あるか？
			hash.clear();
			// Counting is skipped for a flush or straight: with one deck such a hand has five
			// distinct ranks, so there are no pairs to count. Example: 5, 5, 5, 9, 9 gives counts
			// {5: 3, 9: 2}.
			for (ii=0; ii<pokTmp.size(); ii++){
				ynum = pokTmp.get(ii).getNum();
				if (hash.get(ynum) == null){
					hash.put(ynum,1);
				}else{
					num4 = hash.get(ynum) + 1;
					hash.put(ynum,num4);
				}
			}

			// どれが(4・3・2)枚か、枚数を算出
			keys = hash.keys();
			// A rank counted twice adds to peacnt, and three or four set the flags. For the
			// example above threeflg is set and peacnt is 1.
			while (keys.hasMoreElements()) {
				key = keys.nextElement();
				switch (hash.get(key)){
				case 4:
					fourflg = true;
					break;
				case 3:
					threeflg = true;
					break;
				case 2:
					peacnt++;
					break;
				}
			}
		}

		// Checked from best to worst, so the first match wins: a full house returns 6 before the
		// three-of-a-kind test. Royal needs a straight flush holding both an ace and a king, which
		// only 10 to ace gives.
		if ((sflg) && (sflg1) && (sflg2) && (fflg)){
			// ロイヤル・ストレート・フラッシュ
			return 9;
		}else if ((sflg) && (fflg)){
			// ストレート・フラッシュ
			return 8;
		}else if (fourflg){
			// フォー・カード
			return 7;
		}else if ((threeflg) && (peacnt == 1)){
			// フル・ハウス
			return 6;
		}else if (fflg){
			// フラッシュ
			return 5;
		}else if (sflg){
			// ストレート
			return 4;
		}else if (threeflg){
			// スリー・カード
			return 3;
		}else if (peacnt == 2){
			// ツー・ペア
			return 2;
		}else if (peacnt == 1){
			// ワン・ペア
			return 1;
		}else{
			// 役なし
			return 0;
		}
	}
}
