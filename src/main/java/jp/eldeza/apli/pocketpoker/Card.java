package jp.eldeza.apli.pocketpoker;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * スクリーン上に表示するカード機能を提供するクラス
 *
 */
public class Card {
	/**
	 * OMOTE and URA are the only status values dspImg draws. Any other status leaves the card
	 * invisible.
	 */
	public static final int OMOTE = 0;
	public static final int URA = 1;

	public static final int SPADE = 0;	//カードの種類():スぺード
	public static final int HEART = 1;	//カードの種類():ハート
	public static final int CLUBS = 2;	//カードの種類():クラブ
	public static final int DIA__ = 3;	//カードの種類():ダイヤ
	public static final int JOKER = 4;	//カードの種類():ジョーカ
	private Bitmap img = null;	//表面のイメージ
	private Bitmap uraimg = null;	//裏面のイメージ
	private int suit = 0;		//スーツ
	private int num = 0;		//数字
	private int serialNum = 0;	//シリアル番号
	private int status = 0;		//カードの状態(0:表　1:裏)
    private int[] flgCnt = null;	//ゲーム上の任意保持データ

	/**
	 * １枚のカードデータを作成する
	 * @param img     カードの表イメージ
	 * @param uraimg  カードの裏イメージ
	 * @param suit    カードのスーツ
	 * @param num     カードの数字
	 * @param serialNum  シリアル番号
	 * @param status  カードステータス
	 * @param flgMax  任意保持データの個数（負の場合は保持しない）
	 */
    public Card(Bitmap img, Bitmap uraimg, int suit, int num, int serialNum, int status, int flgMax){

        card(img, uraimg, suit, num, serialNum, status);

        // A negative flgMax leaves no data array. getDat and getDatMax then return 0, but setDat
        // needs an array, so it must not be called on such a card.
        if(flgMax < 0 ){
            flgCnt = null;
        }
        else{
            // flgMax of 0 gives an empty array. getDatMax returns 0, and any index passed to
            // getDat or setDat is out of range.
            flgCnt = new int[flgMax]; //任意保持データ
        }
    }
    public Card(Bitmap img, Bitmap uraimg, int suit, int num, int serialNum, int status){

        card(img, uraimg, suit, num, serialNum, status);

            flgCnt = null; //任意保持データなし
    }
	
//*********************************************************//
//** メソッド
//*********************************************************//
    /**
	 * Cardクラスのイメージをスクリーンに表示する
     * @param canvas 表示先キャンパス
	 * @param posX スクリーンのX軸位置
	 * @param posY スクリーンのY軸位置
	 */
    public void dspImg(Canvas canvas, int posX, int posY){
		// Status values other than OMOTE or URA fall through and draw nothing.
		switch(status){
		case OMOTE:	//表の場合
			canvas.drawBitmap(this.img, posX, posY, null);
			break;
		case URA:	//裏の場合
			canvas.drawBitmap(this.uraimg, posX, posY, null);
			break;
		default:
			break;
		}
	}

	/**
	 * カードのイメージの幅を返す
	 * @return カードイメージの幅（画素）
	 */
	public int getImgW() {
		// Size always comes from the front image, even while the back is shown, so img must be set
		// before this is called.
		return this.img.getWidth();
	}
	
	/**
	 * カードのイメージの高さを返す
	 * @return カードのイメージの高さ（画素）
	 */
	public int getImgH() {
		return this.img.getHeight();
	}
    /**
     * データの取得
     * @param index データの位置
     * @return データ（保持データがない場合は0）
     */
    public int getDat(int index){
        if(flgCnt==null){
            return 0;
        }
        else {
            // index must lie in 0 to getDatMax()-1.
            return flgCnt[index];
        }
    }
    /**
     * データの保持
     * @param index データの位置
     * @param value データ
     */
    public void setDat(int index, int value){
        // Works only on a card built with flgMax of 0 or more, and with index below getDatMax().
        flgCnt[index] = value;
    }
    /**
     * データの個数
     * @return データ個数
     */
    public int getDatMax(){
        if(flgCnt == null){
            return 0;
        }
        else {
            return flgCnt.length;
        }
    }
//*********************************************************//
//** セット＆ゲッター
//*********************************************************//
	/**
	 * データを1セットにまとめて保存する
	 */
    public void card(Bitmap img, Bitmap uraimg, int suit, int num, int serialNum, int status){
        // Overwrites all six fields but leaves flgCnt as it is, so the held data survives a reset.
        this.img = img;
        this.uraimg = uraimg;
        this.suit = suit;
        this.num = num;
        this.serialNum = serialNum;
        this.status = status;
    }
	/**
	 * カードイメージを返す
	 * @return カードの表イメージ
	 */
	public Bitmap getImg() {
		return img;
	}

	/**
	 * カードの数字を返す
	 * @return カードのナンバー
	 */
	public int getNum() {
		return num;
	}

	/**
	 * カードのシリアル番号を返す
	 * @return カードのシリアル番号
	 */
	public int getSerialNum() {
		return serialNum;
	}

	/**
	 * カードのステータスを返す
	 * @return カードのステータス（表・裏の見え方）
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * カードのスーツを返す
	 * @return カードのスーツ
	 */
	public int getSuit() {
		return suit;
	}

	/**
	 * カードの裏イメージを返す
	 * @return カードの裏イメージ
	 */
	public Bitmap getUraImg() {
		return uraimg;
	}

	/**
	 * 表情のイメージを設定する
	 * @param img カードの表情のイメージ
	 */
	public void setImg(Bitmap img) {
		this.img = img;
	}

	/**
	 * カードの数字を設定する
	 * @param num カードの数字
	 */
	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * カードのシリアル番号を設定する
	 * @param serialNum カードのシリアル番号
	 */
	public void setSerialNum(int serialNum) {
		this.serialNum = serialNum;
	}

	/**
	 * カードのステータスを設定する
	 * @param status カードのステータス
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * カードのスーツを設定する
	 * @param suit カードのスーツ
	 */
	public void setSuit(int suit) {
		this.suit = suit;
	}

	/**
	 * カードの裏のイメージを設定する
	 * @param uraimg カードの裏のイメージ
	 */
	public void setUraImg(Bitmap uraimg) {
		this.uraimg = uraimg;
	}
}
