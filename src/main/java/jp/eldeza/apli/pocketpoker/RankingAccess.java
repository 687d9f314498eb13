package jp.eldeza.apli.pocketpoker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * ランキングデータの保管・取得に対応
 *
 */
public class RankingAccess {
	
    /**
     * ランキングへデータを送信する
     * @param apliKey 登録したアプリキー
     * @param name 名前
     * @param judgeRate 勝率
     * @param gameCount 参加回数
     * @param vername 実行バージョン
     * @return サーバーからの応答
     * @throws exception
     */
    public static String sendGameData(String apliKey, String name, int judgeRate, int gameCount, String vername) throws Exception {
		// Only name is URL-encoded, so apliKey and vername must not contain & or =.
		return send(
			 "apliKey=" + apliKey +
			 "&doing=SET" +
			 "&name=" + URLEncoder.encode(String.valueOf(name), "UTF-8") +
			 "&score=" + judgeRate +
			 "&count=" + gameCount +
			 "&vername="+ vername
			 );
	}

	/**
	 * ランキングデータを取得する
	 * @param apliKey 登録したアプリキー
	 * @return ArrayList<String> ArrayList形式の順位データ 規定データ取得失敗時null
	 * @throws exception
	 */
	public static ArrayList<String> getRanking(String apliKey) throws Exception {
		ArrayList<String> rankingData = new ArrayList<String>();
		// The back label always comes first, so ranking rows start at index 1; rank numbers still
		// count from 1.
		rankingData.add("\n\n　戻　る　\n\n");
		String sortedData = send("apliKey=" + apliKey + "&doing=GET");
		// An empty reply returns null, not a list holding only the back label.
		if ("".equals(sortedData)) {
			return null;
		}
		
		String[] rankOfDatas = sortedData.split(";");

		String[] data;
		String myRank;
		for(int i= 0; i < rankOfDatas.length; i++){
			data = rankOfDatas[i].split(":");
			myRank = (i+1) + "位　" + data[0] + "　" + data[1] + "枚　" + data[2] + "ゲームプレイ";
			rankingData.add(myRank);
		}
		return rankingData;
	}

	/**
	 * 送信する
	 * @param sendData
	 * @return
	 * @throws exception
	 */
	private static String send(String sendData) throws Exception {
		
		// The system property ranking.url points the app at another server, such as the stand-in.
		String urlText = System.getProperty("ranking.url", "http://ranking.example/ranking");
		// 送信時
		String returnData = new String();

		HttpURLConnection con = null;
		try{
			URL url = new URL(urlText);
			con = (HttpURLConnection)url.openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setConnectTimeout(3000);
			con.setReadTimeout(60000);
			con.setRequestProperty("User-Agent", "Sample Appli");
			
			con.connect();

			PrintWriter pw = new PrintWriter(con.getOutputStream());
			pw.print(sendData);
			pw.close();
		
			BufferedReader br = new BufferedReader(
							new InputStreamReader(con.getInputStream(),"UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				// Lines are joined without separators, so records are split only on semicolons.
				returnData += line;
			}
			br.close();
			con.disconnect();
		} catch(Exception e) {
			if(con != null){
				try{
					con.disconnect();
				}catch(Exception ignore){
					/* 握りつぶす */
				}
			}
			// Every failure surfaces as a bare Exception without message or cause.
			throw new Exception();
		}
		return returnData;
	}
}
