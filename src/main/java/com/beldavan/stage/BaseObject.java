/*
 * Holds one on-screen rectangle: image id, position, size, draw offset, speed, hit values, a mode,
 * a fill colour and a delete flag, plus the Graphics it draws through. The managers keep lists of
 * these objects, move them with setX, drive each one's state through setMode, and call draw every
 * frame, which relies on the canvas that Graphics.lock supplies.
 */
package com.beldavan.stage;

public class BaseObject {
	public static final int NORMAL = 0;
	public static final int BLOCK = 1;
	public static final int PLAYER = 2;

	//idは画像ID
	private int id = 0;
	
	//modeはタスク ID
	private int mode = 0;
	/**
	 * Opaque black as an Android ARGB colour int; only the BLOCK case of draw(int) uses it.
	 */
	private int color = 0xFF000000;
	private float x = 0, y = 0, w = 0, h = 0;
	private float xspeed = 0,yspeed = 0;
	/**
	 * Added to x and y only when an image is drawn, not in the BLOCK fill.
	 */
	private float xoff = 0, yoff = 0;
	private float xhit = 0, yhit = 0;
	private boolean delete_flag = false;
	private Graphics g;

	public BaseObject(Graphics g, int id, float x, float y, float w, float h){
		setG(g);
		setX(x);
		setY(y);
		setW(w);
		setH(h);
		setId(id);
	}
	
	public BaseObject(Graphics g, int id, float x, float y, float w, float h, float xoff, float yoff){
		setG(g);
		setX(x);
		setY(y);
		setW(w);
		setH(h);
		setId(id);
		setXOff(xoff);
		setYOff(yoff);
	}
	
	public BaseObject(Graphics g, int id, float x, float y, float w, float h, float xoff, float yoff, float xhit, float yhit){
		setG(g);
		setX(x);
		setY(y);
		setW(w);
		setH(h);
		setId(id);
		setXOff(xoff);
		setYOff(yoff);
		setXHit(xhit);
		setYHit(yhit);
	}
	
	/**
	 * Unlike the constructors, reuse through init leaves offsets, speeds, hit values, mode, colour
	 * and the delete flag as they were.
	 */
	public void init(Graphics g, int id, float x, float y, float w, float h){
		setG(g);
		setId(id);
		setX(x);
		setY(y);
		setW(w);
		setH(h);
	}
	public void action(){
	}
	public void draw(){
		// Coordinates are truncated toward zero, so an object at x = -0.5 draws at 0.
		g.drawImage(id, (int)(x + xoff), (int)(y + yoff), (int)w, (int)h);
	}
	
	public void draw(int mode){
		// The parameter shadows the mode field; PLAYER or any other value draws nothing.
		switch(mode){
		case NORMAL:
			g.drawImage(id, (int)(x + xoff), (int)(y + yoff), (int)w, (int)h);
			break;
		case BLOCK:
			g.drawSquare((int)getX(), (int)getY(), (int)getW(), (int)getH(), getColor(), true);
			break;
		}
	}
	
	public void setG(Graphics g){
		this.g = g;
	}
	public Graphics getG(){
		return g;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setX(float x) {
		this.x = x;
	}
	public float getX() {
		return x;
	}
	public void setY(float y) {
		this.y = y;
	}
	public float getY() {
		return y;
	}
	public void setW(float w) {
		this.w = w;
	}
	public float getW() {
		return w;
	}
	public void setH(float h) {
		this.h = h;
	}
	public float getH() {
		return h;
	}
	public void setXSpeed(float xspeed) {
		this.xspeed = xspeed;
	}
	public float getXSpeed() {
		return xspeed;
	}
	public void setYSpeed(float yspeed) {
		this.yspeed = yspeed;
	}
	public float getYSpeed() {
		return yspeed;
	}
	public void setXOff(float xoff){
		this.xoff = xoff;
	}	
	public float getXOff() {
		return xoff;
	}
	public void setYOff(float yoff){
		this.yoff = yoff;
	}
	public float getYOff() {
		return yoff;
	}
	public void setXHit(float xhit) {
		this.xhit = xhit;
	}
	public float getXHit() {
		return xhit;
	}
	public void setYHit(float yhit) {
		this.yhit = yhit;
	}
	public float getYHit() {
		return yhit;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public int getMode() {
		return mode;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public int getColor() {
		return color;
	}
	public void setDeleteFlag(boolean delete_flag) {
		this.delete_flag = delete_flag;
	}
	public boolean isDeleteFlag() {
		return delete_flag;
	}
}
