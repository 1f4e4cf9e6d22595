/*
 * Shared layout and tuning constants: a grid of ROW by COL cells with padding and spacing, the
 * total board size derived from them, a table of twenty RGB colours filled once in the static
 * block, and a few drag and animation values. The fields tint, LDB_HOST, DRAG_OUT_THRESHOLD and
 * SMOOTH_DEGREE are not final, so any code can reassign them at runtime.
 */
package com.calrevex;

public class Const {

	public static final int ROW = 7;
	public static final int COL = 5;
	public static final float PAD_LEFT = 10;
	/**
	 * Bottom padding is tied to PAD_LEFT, so changing PAD_LEFT also moves the bottom margin and
	 * the derived H.
	 */
	public static final float PAD_BOTTOM = PAD_LEFT;

	public static final float COL_W = 97;
	public static final float ROW_H = 109;
	public static final float ROW_SPACE = 10;
	/**
	 * Column spacing is tied to ROW_SPACE, so both gaps change together.
	 */
	public static final float COL_SPACE = ROW_SPACE;

	/**
	 * Two side paddings, five columns and the four gaps between them: 20 + 485 + 40 = 545.
	 */
	public static final float W = PAD_LEFT*2 + COL*COL_W + (COL_SPACE * (COL - 1));
	/**
	 * Two paddings, seven rows and six gaps: 20 + 763 + 60 = 843.
	 */
	public static final float H = PAD_BOTTOM*2 + ROW*ROW_H + (ROW_SPACE * (ROW - 1));

	public static final float DRAG_SCALE = 1.05f;
	/**
	 * Twenty RGB triples with components in 0..1, indexed 0 to 19. The array and its rows are
	 * mutable.
	 */
	public static float[][] tint = new float[20][3];

	public static final float SLICE_SPEED = 0.25f;
	public static String LDB_HOST = "http://ldb.example/mnb-ldb/";


	static {
		// Entries 4 and 11 hold identical values.
		tint[0] = new float[]{0.35294117647059f, 0.81176470588235f, 0.89803921568627f};
		tint[1] = new float[]{1f, 0.9176470588235f, 0.28627450980392f};
		tint[2] = new float[]{0.53725490196078f, 0.98823529411765f, 0.47843137254902f};
		tint[3] = new float[]{0.98039215686275f, 0.32549019607843f, 0.59607843137255f};
		tint[4] = new float[]{1f, 0.58823529411765f, 0.54509803921569f};
		tint[5] = new float[]{0.8f, 0.42352941176471f, 0.99215686274510f};
		tint[6] = new float[]{1f, 0.49803921568627f, 0.01568627450980f};

		tint[7] = new float[]{0.85490196078431f, 0.85490196078431f, 0.84705882352941f};
		tint[8] = new float[]{0.97647058823529f, 0.31764705882353f, 0.36078431372549f};
		tint[9] = new float[]{0.80392156862745f, 0.57647058823529f, 1f};
		tint[10] = new float[]{0.62745098039216f, 0.73725490196078f, 1f};
		tint[11] = new float[]{1f, 0.58823529411765f, 0.54509803921569f};
		tint[12] = new float[]{0.35294117647059f, 0.58823529411765f, 0.81960784313725f};
		tint[13] = new float[]{1f, 0.90588235294118f, 0.17647058823529f};
		tint[14] = new float[]{0.19607843137255f, 0.70588235294118f, 0.25490196078431f};
		tint[15] = new float[]{0.4f, 0.34509803921569f, 1f};
		tint[16] = new float[]{0.94117647058824f, 0.61568627450980f, 0.34509803921569f};
		tint[17] = new float[]{0.32156862745098f, 0.91764705882353f, 0.62352941176471f};
		tint[18] = new float[]{0.85098039215686f, 0.70588235294118f, 0.51764705882353f};
		tint[19] = new float[]{0.66274509803922f, 0.13725490196078f, 1f};
	}

	public static float DRAG_OUT_THRESHOLD = 40;
	public static float SMOOTH_DEGREE = 30;
}
