package jp.eldeza.apli.pocketpoker;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MainView extends SurfaceView implements SurfaceHolder.Callback {
    private MainThread thread;
    /**
     * The holder is taken at field initialisation, before the constructor body registers this view
     * as its callback.
     */
    private SurfaceHolder holder = getHolder();

    /**
     * コンストラクタ
     * @param context　コンテキスト
     */
    public MainView (Context context){
        super(context);

        holder.addCallback(this);
    }

    /**
     * SurfaceViewに変更を加えるときに呼ばれる
     * @param holder　　サーフェスホルダ
     * @param format    サーフェスフォーマット
     * @param width     サーフェス幅
     * @param height    サーフェス高さ
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * SurfaceView初めて表示される時に呼ばれる
     * @param holder　　サーフェスホルダ
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    /**
     * SurfaceViewデストロイされる時に呼ばれる
     * @param holder　　サーフェスホルダ
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * タッチイベント
     * @param event イベント
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // thread is null until startThread runs, so touches are only handled after that call.
        return thread.onTouchEvent(event);
    }

    /**
     * ウィンドウフォーカス変化（何もしない）
     * @param hasFocus ウィンドウフォーカスの有無
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
    }

    /**
     * スレッドを作成する
     * @param activity 呼び出し元アクティビティ
     */
    public void startThread(MainActivity activity){
        // Only a missing or finished thread is replaced, so repeated calls never start a second
        // loop.
        if(thread==null || thread.getState() == Thread.State.TERMINATED) { //スレッドの生成
            // new Handler() binds to the calling thread's Looper, so startThread must run on the
            // UI thread.
            thread = new MainThread(holder, activity, new Handler());
            thread.start();
        }
    }

    /**
     * スレッドを停止する
     */
    public void stopThread(){
        try{
            if(thread==null) return; //スレッドが生成されていない？

            thread.setThreadLoop(false); //ループフラグをOFFにする
            // join blocks until the loop sees the flag and exits. If interrupted, the stack trace
            // is printed and the method returns without waiting.
            thread.join(); //スレッド同期
        }
        catch(InterruptedException e){
            e.printStackTrace();
        }
    }

    /**
     * スレッドを返す
     * （オプションメニューの制御がある都合で必要）
     * @return MainThread
     */
    public MainThread getThread(){
        return this.thread;
    }
}
