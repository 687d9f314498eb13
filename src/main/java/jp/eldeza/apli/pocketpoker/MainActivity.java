/*
 * Hosts the game full screen: onCreate builds a MainView inside a vertical LinearLayout and starts
 * its drawing thread, and the options-menu callbacks are passed on to that thread. onResume keeps
 * the screen on. onPause clears that flag, joins the thread and finishes the activity, so leaving
 * the foreground ends it and the next launch goes through onCreate again. The window field is set
 * in onResume and read in onPause, which relies on onResume having run first.
 */
package jp.eldeza.apli.pocketpoker;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class MainActivity extends Activity{
    /**
     * FILL_PARENT makes the game view fill the layout in both width and height.
     */
    final static private int       FP  = ViewGroup.LayoutParams.FILL_PARENT;
    private MainView        view  = null; //Viewの処理
    private LinearLayout     layout  = null; //レイアウトの処理
    private Window     window  = null;

    /**
     * 生成時の処理
     * @param savedInstanceState 保持データ
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The force-not-fullscreen flag is cleared first so that only the fullscreen flag stays
        // set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//フルスクリーン

        this.setTheme(android.R.style.Theme_Holo);

        dspMainLayout(); //画面表示
    }//onCreate

    /**
     * ユーザとやりとりするとき
     * （フォアグランドになる場合は、必ずこのメソッドがコールされる
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 再生成時にデータを復元
     * @param savedInstanceState 保持データ
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * ユーザとやりとりするとき（スリープ解除時にもコール）
     * （フォアグランドになる場合は、必ずこのメソッドがコールされる）
     */
    @Override
    protected void onResume() {
        super.onResume();

        window = getWindow();
        // Keep-screen-on is held only while the activity is in the foreground; onPause clears it
        // again.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//オート消灯禁止
    }

    /**
     * 終了時にデータを保持
     * @param savedInstanceState 保持データ
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * ユーザとやりとりしていないとき
     * ・別アプリが圧倒的に優先される場合（ユーザが別アプリが使用）
     * ・スリープ移行の場合
     * （必ずこのメソッドをコールされる）
     */
    @Override
    protected void onPause() {
        super.onPause();

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Blocks until the game thread leaves its loop, so nothing is drawn after the activity
        // finishes.
        this.view.stopThread();//スレッドを安全に停止

        finish();
    }

    /**
     * ユーザに見えなくなった場合
     * ・何か別の画面が表示された場合
     * ・破棄される前にこのメソッドをコールされる。
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * アプリ終了時（システムがメモリ不足と感知して）
     * （終了直前の必ずこのメソッドをコールされる）
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 一時停止されていたアプリケーションが、操作が再開される場合
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Optionメニューの作成
     * @param menu  options menu to fill.
     * @return result of MainThread.onCreateOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The game thread builds the menu, so this needs dspMainLayout to have run first and the
        // thread to exist.
        return this.view.getThread().onCreateOptionsMenu(menu);
    }

    /**
     * メニュー表示前に再構築（メニュー表示ボタンおされたとき）
     */
    @Override
     public boolean onPrepareOptionsMenu(Menu menu) {
        return this.view.getThread().onPrepareOptionsMenu(menu);
    }

    /**
     * Optionメニューの処理
     * @param item selected menu item.
     * @return result of MainThread.onOptionsItemSelected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        return this.view.getThread().onOptionsItemSelected(item);
    }

    /**
     * MainViewの表示作成と表示処理
     */
    public void dspMainLayout(){
        view    = new MainView(this); //ゲーム画面
        view.setLayoutParams(new ViewGroup.LayoutParams(FP, FP));

        layout  = new LinearLayout(this); //レイアウト
        layout.setOrientation( LinearLayout.VERTICAL );
        layout.addView(view);
        setContentView( layout ); //レイアウト表示

        // Starts the thread only after setContentView, passing this activity to it; startThread
        // makes a new thread only if none exists or the old one has terminated.
        view.startThread(this);
    }
}
