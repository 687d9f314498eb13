package jp.eldeza.apli.pocketpoker;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * スクリーン上のカードの配置場所を表すクラス
 *
 */
public class Place {
	/**
	 * NOSEL and SELECT are the status values. Only SELECT draws the selImg overlay.
	 */
	public static final int NOSEL = 0;
	public static final int SELECT = 1;
	private int serialNum = 0;	//シリアル番号
	private int posX = 0;		//X軸位置
	private int posY = 0;		//Y軸位置
	private Card card = null;	//出力先のカード
	private int status = 0;		//ステータス(0:未選択　1:選択)
	private Bitmap selImg = null;	//選択時のイメージ

	/**
	 * 出力先データを作成する
	 * @param serialNum シリアル番号
	 * @param posX X軸位置
	 * @param posY Y軸位置
	 * @param status ステータス(0:未選択　1:選択)
	 * @param card 出力先のカード
	 * @param selImg 選択時のイメージ
	 */
	public Place(int serialNum, int posX, int posY, int status, Card card, Bitmap selImg){
		this.serialNum = serialNum;
		this.posX = posX;
		this.posY = posY;
		this.card = card;
		this.status = status;
		this.selImg = selImg;
	}

	/**
	 * Cardクラスのイメージをスクリーンに表示する
	 * @param canvas 表示先キャンパス
	 */
	public void dspImg(Canvas canvas){
		// A place with no card draws nothing, not even the selection overlay.
		if(card != null){
			card.dspImg(canvas, posX, posY);	//カード表示
			// The overlay is drawn after the card so it sits on top. selImg must be non-null
			// whenever status is SELECT.
			if(status == SELECT){	//選択されているか？
				//選択イメージを表示
				canvas.drawBitmap(selImg, posX, posY, null);
			}
		}
	}

	/**
	 * エリアのイメージの幅を返す
	 * @return エリアイメージの幅（画素）
	 */
	public int getImgW() {
		// Size comes from selImg, not from the card, so selImg must be set even on an empty place.
		return this.selImg.getWidth();
	}

	/**
	 * エリアのイメージの高さを返す
	 * @return エリアのイメージの高さ（画素）
	 */
	public int getImgH() {
		return this.selImg.getHeight();
	}

	/**
	 * カードを返す
	 * @return セットされているカード
	 */
	public Card getCard() {
		return card;
	}

	/**
	 * 選択時のイメージを返す
	 * @return 選択時のイメージ
	 */
	public Bitmap getImg() {
		return selImg;
	}

	/**
	 * エリアのX軸位置を返す
	 * @return X軸位置
	 */
	public int getPosX() {
		return posX;
	}

	/**
	 * エリアのY軸位置を返す
	 * @return Y軸位置
	 */
	public int getPosY() {
		return posY;
	}

	/**
	 * エリアのシリアル番号を返す
	 * @return シリアル番号
	 */
	public int getSerialNum() {
		return serialNum;
	}

	/**
	 * ステータスを返す
	 * @return ステータス(0:未選択　1:選択)
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * カードを設定する
	 * @param card 保管するカード
	 */
	public void setCard(Card card) {
		// Passing null empties the place, and the selection status stays unchanged.
		this.card = card;
	}

	/**
	 * 選択時のイメージを設定する
	 * @param img 選択時のイメージ
	 */
	public void setImg(Bitmap img) {
		this.selImg = img;
	}

	/**
	 * 出力先のX軸位置を設定する
	 * @param posX 出力先のリアルなX軸位置
	 */
	public void setPosX(int posX) {
		this.posX = posX;
	}

	/**
	 * 出力先のY軸位置を設定する
	 * @param posY 出力先のリアルなY軸位置
	 */
	public void setPosY(int posY) {
		this.posY = posY;
	}

	/**
	 * シリアル番号を設定する
	 * @param serialNum カードのシリアル番号
	 */
	public void setSerialNum(int serialNum) {
		this.serialNum = serialNum;
	}

	/**
	 * ステータスを設定する
	 * @param status ステータス
	 */
	public void setStatus(int status) {
		this.status = status;
	}

}
