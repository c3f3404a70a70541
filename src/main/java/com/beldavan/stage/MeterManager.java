/*
 * Builds and draws a three-layer meter: a gauge frame, the meter background inside it and the
 * meter bar on top. Each layer is a BaseObject whose position and size are the constants scaled by
 * the Graphics width and height ratios. Draw order sets the layering, so each later image covers
 * the earlier ones.
 */
package com.beldavan.stage;

public class MeterManager {
	


	private Graphics g;
	private BaseObject gauge;
	private BaseObject meter;
	private BaseObject meter_back;
	
	public static final float GAUGE_X = 310;
	private float gauge_x = GAUGE_X;
	public static final float GAUGE_Y = 8;
	private float gauge_y = GAUGE_Y;
	public static final float GAUGE_W = 170;
	private float gauge_w = GAUGE_W;
	public static final float GAUGE_H = 25;
	private float gauge_h = GAUGE_H;
	
	public static final float METER_X = 327;
	private float meter_x = METER_X;	
	public static final float METER_Y = 13;
	private float meter_y = METER_Y;
	public static final float METER_W = 136;
	private float meter_w = METER_W;
	public static final float METER_H = 15;
	private float meter_h = METER_H;
	
	
	public MeterManager(Graphics g) {
		this.g = g;
		
		// The private copies start at the unscaled constants and are overwritten here. With a
		// width ratio of 1.5, GAUGE_X 310 becomes 465 and GAUGE_W 170 becomes 255.
		gauge_x = GAUGE_X * g.getRatioWidth();
		gauge_y = GAUGE_Y * g.getRatioHeight();
    	gauge_w = GAUGE_W * g.getRatioWidth();
    	gauge_h = GAUGE_H * g.getRatioHeight();
    	
    	// ゲージ
    	setGauge(new BaseObject(g, ImageRegister.GAUGE, gauge_x, gauge_y, gauge_w, gauge_h));

    	
    	// The background and the bar share this x, y and height. The bar is created with width 0,
    	// so it draws nothing until its width is changed.
    	meter_x = METER_X * g.getRatioWidth();
    	meter_y = METER_Y * g.getRatioHeight();
    	meter_w = METER_W * g.getRatioWidth();
    	meter_h = METER_H * g.getRatioHeight();
    	
    	// メーター背景
    	setMeterBack(new BaseObject(g, ImageRegister.METER_BACK, meter_x, meter_y, meter_w, meter_h));
    	
    	// メーター
    	setMeter(new BaseObject(g, ImageRegister.METER, meter_x, meter_y, 0, meter_h));
	}
	
	public void action() {
	}
	
	public void draw() {
    	// ゲージ
    	getGauge().draw();
    	
    	// メーター背景
    	getMeterBack().draw();
    	
    	// メーター
    	getMeter().draw();
	}
	
	public void setGauge(BaseObject gauge) {
		this.gauge = gauge;
	}
	public BaseObject getGauge() {
		return gauge;
	}

	public void setMeter(BaseObject meter) {
		this.meter = meter;
	}
	public BaseObject getMeter() {
		return meter;
	}

	public void setMeterBack(BaseObject meter_back) {
		this.meter_back = meter_back;
	}
	public BaseObject getMeterBack() {
		return meter_back;
	}
}
