/*
 * Wraps a SurfaceView's holder with the drawing helpers the game objects use, and measures the
 * screen once in the constructor. The game area is the full display width and 80% of its height,
 * and the ratios scale the game's reference sizes, given for a 480 by 854 screen, to this display.
 * Drawing calls belong between lock, which obtains the canvas, and unlock, which posts it. The
 * paint's colour, style and text size carry over from one call to the next.
 */
package com.beldavan.stage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

public class Graphics extends SurfaceView implements SurfaceHolder.Callback, Runnable{
	
	public static final float XPERIA_WIDTH = 480;
	public static final float XPERIA_HEIGHT = 854;
	
	public static final float GAME_RATIO_WIDTH = 1;
	public static final float GAME_RATIO_HEIGHT = 0.8f;
	
	private SurfaceHolder holder;
	private Canvas canvas;
	private Paint paint;
	private Drawable image[];
	private Context context;
	private float disp_width, disp_height, ratio_width, ratio_height, game_width, game_height;
	
	
	//コンストラクタ
	@SuppressWarnings("deprecation")
	public Graphics(SurfaceHolder holder, Context context){
		super(context);
		this.context = context;
		this.holder = holder;
		paint = new Paint();
		paint.setAntiAlias(true);
		// Every draw method indexes this array by image id, so ids must be valid indices into what
		// ImageRegister returns.
		image = new ImageRegister(context).getImage();
		getDisplaySize();
		// getGameSize reads the display size, so getDisplaySize must run first; for a 720 by 1280
		// display the game area is 720 by 1024 and the ratios are 1.5 and about 1.499.
		getGameSize();
		getDisplayRatio();
	}
	
	public void getDisplaySize(){
		@SuppressWarnings("deprecation")
		Display disp = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		setDispWidth(disp.getWidth());
		setDispHeight(disp.getHeight());
	}
	
	public void getGameSize(){
		setGameWidth(getDispWidth() * GAME_RATIO_WIDTH);
		setGameHeight(getDispHeight() * GAME_RATIO_HEIGHT);
	}
	
	public void getDisplayRatio(){
		getDisplaySize();
		setRatioWidth(getDispWidth() / XPERIA_WIDTH);
		setRatioHeight(getDispHeight() / XPERIA_HEIGHT);
	}
	
	//画像の転送
	public void drawImage(int id, int x, int y, int w, int h){
		image[id].setBounds(x, y, x + w, y + h);
		image[id].draw(canvas);
	}
	
	
	//画像の透過変換
	public void drawAlpha(int id, int x, int y, int w, int h, int alpha){
		image[id].setBounds(x, y, x + w, y + h);	
		// The alpha stays set on the drawable, so a later drawImage of the same id draws with it
		// until it is set again.
		image[id].setAlpha(alpha);
		image[id].draw(canvas);
	}
	//全画像の透過度を一括で設定する
	public void fade(int alpha){

		for(int i = 0;i < image.length;i++){
			// Later drawAlpha calls override this value per image.
			image[i].setAlpha(alpha);
		}

	}
	
	//文字を出力する
	public void drawString(String string, int x, int y, int font, int color){
		// Text size and colour remain set on the shared paint, which also changes what stringwidth
		// measures.
		paint.setTextSize(font);
		paint.setColor(color);
		canvas.drawText(string, x, y, paint);
	}
	
	//四角を出力する
	public void drawSquare(int x, int y, int w, int h, int color, boolean fill){
		paint.setColor(color);
		// The style stays on the shared paint for later shape calls as well.
		if(fill == true)
			paint.setStyle(Paint.Style.FILL);
		else
			paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(new RectF(x, y, x + w, y + h), paint);
	}
	
	//角丸四角を出力する
	public void drawRoundedSquare(int x, int y, int w, int h, float round, int color, boolean fill){
		paint.setColor(color);
		if(fill == true)
			paint.setStyle(Paint.Style.FILL);
		else
			paint.setStyle(Paint.Style.STROKE);
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), round, round, paint);
	}
	
	//キャンバスの取得
	public void lock(){
		canvas = holder.lockCanvas();
	}
	
	//キャンバスの解放
	public void unlock(){
		// Posts everything drawn since lock to the screen.
		holder.unlockCanvasAndPost(canvas);
	}
	
	//色の設定
	public void setcolor(int color) {
		paint.setColor(color);
	}
	
	//フォントサイズの設定
	public void setfontsize(int fontsize) {
		paint.setTextSize(fontsize);
	}
	
	//文字列のピクセルの取得
	public int stringwidth(String string) {
		return (int)paint.measureText(string);
	}
	
	//ディスプレイの変更が行われた場合
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
			int arg3) {
		
	}

	//ディスプレイが作成された場合
	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		
	}

	//ディスプレイが解放された場合
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		
	}
	
	//別スレッドが開始した場合
	@Override
	public void run() {
		
	}
	
	public void setDispWidth(float disp_width) {
		this.disp_width = disp_width;
	}

	public float getDispWidth() {
		return this.disp_width;
	}

	public void setDispHeight(float disp_height) {
		this.disp_height = disp_height;
	}

	public float getDispHeight() {
		return this.disp_height;
	}
	public void setRatioWidth(float ratio_width) {
		this.ratio_width = ratio_width;
	}

	public float getRatioWidth() {
		return this.ratio_width;
	}

	public void setRatioHeight(float ratio_height) {
		this.ratio_height = ratio_height;
	}

	public float getRatioHeight() {
		return this.ratio_height;
	}
	public void setGameWidth(float game_width) {
		this.game_width = game_width;
	}

	public float getGameWidth() {
		return this.game_width;
	}

	public void setGameHeight(float game_height) {
		this.game_height = game_height;
	}

	public float getGameHeight() {
		return this.game_height;
	}

}
