/*
 * Draws a pie chart centred in the view, with a leader line and a text label for each slice.
 * initAttributes derives the radii and lengths from the screen size and optional attributes, never
 * going below the minimums. It sets a default size and loads a fixed list of ten sample slices.
 * onMeasure stores the size in fields that onDraw uses to find the centre. Slices go clockwise
 * from 0 degrees, each sweeping 360 times its fraction.
 */
package com.elvonia.yuetan.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends View {

	/**
	 * Set only in onMeasure; onDraw halves them to get the centre.
	 */
	private int measuredWidth;
	private int measuredHeight;
	private int defaultHeight;
	private int defaultWidth;

	//饼的半径
	private float pieRadius;
	/**
	 * Floors that the attribute values are raised to, all derived from the screen size except the
	 * fixed label margin.
	 */
	private float minPieRadius;
	//标签的半径
	private float labelRadius;
	private float minLabelRadius;
	//标签起始的长度
	private float labelLineLength;
	private float minLabelLength;
	//标签间隔的长度
	private float labelMargin;
	private float minLabelMargin;
	
	
	private List<PieSlice> entityList = new ArrayList<PieSlice>();

	public ChartView(Context context) {
		super(context);
		initAttributes(null);
	}
	
	public ChartView(Context context, AttributeSet atts){
		super(context, atts);
		initAttributes(atts);
	}
	
	private void initAttributes(AttributeSet atts){
		int[] screen = DeviceUtil.getScreenSize(getContext());
		// Integer division happens before the float conversion. For example, 1080 gives 180, then
		// a label radius of 207 and a line length of 36.
		minPieRadius = screen[0] / 6;
		minLabelRadius = minPieRadius*1.15f;
		minLabelLength = minPieRadius * 0.2f;
		minLabelMargin = 40f;
		
		if (atts != null) {
			TypedArray array = getResources().obtainAttributes(atts, R.styleable.ChartView);
			//饼的半径
			pieRadius = array.getDimension(0, minPieRadius);
			pieRadius = Math.max(pieRadius, minPieRadius);
			//标签的半径
			labelRadius = array.getDimension(1, minLabelRadius);
			labelRadius = Math.max(labelRadius, minLabelRadius);
			// Keeps label points at least 1.15 times the pie radius, so leader lines end outside a
			// pie made larger by its attribute.
			labelRadius = Math.max(labelRadius, pieRadius * 1.15f);
			//标签起始的长度
			labelLineLength = array.getDimension(2, minLabelLength);
			labelLineLength = Math.max(labelLineLength, minLabelLength);
			labelLineLength = Math.max(labelLineLength, pieRadius * 0.2f);
			//标签间隔的长度
			labelMargin = array.getDimension(3, minLabelMargin);
			labelMargin = Math.max(labelMargin, minLabelMargin);
			
			array.recycle();
		} else {
			pieRadius = minPieRadius;
			labelRadius = minLabelRadius;
			labelLineLength = minLabelLength;
			labelMargin = minLabelMargin;
		}
		
		// Without attributes every value takes its minimum, so the default height is not 0.
		defaultWidth = screen[1];
		// With a radius of 180 and a margin of 40, this gives 180*2.3 + 80 = 494.
		defaultHeight = (int) (pieRadius*2.3f + labelMargin*2);
		
		// The sample fractions add up to 1.0 (0.02+0.08+0.08+0.05+0.15+0.02+0.15+0.25+0.05+0.15),
		// so the slices fill the circle.
		List<PieSlice> list = new ArrayList<PieSlice>();
		PieSlice item1 = new PieSlice();
		item1.setColor(Color.DKGRAY);
		item1.setText(" 10% 慢性病82人 ");
		// A fraction of 0.25 becomes 90 degrees below.
		item1.setFraction(0.02f);
		list.add(item1);

		PieSlice item2 = new PieSlice();
		item2.setColor(Color.LTGRAY);
		item2.setText( " 10% 慢性病82人 ");
		item2.setFraction(0.08f);
		list.add(item2);

		PieSlice item3 = new PieSlice();
		item3.setColor(Color.GREEN);
		item3.setText(" 8% 高危24人 ");
		item3.setFraction(0.08f);
		list.add(item3);

		PieSlice item4 = new PieSlice();
		item4.setColor(Color.CYAN);
		item4.setText(" 22% 健康44人 ");
		item4.setFraction(0.05f);
		list.add(item4);
		
		PieSlice item5 = new PieSlice();
		item5.setColor(Color.GRAY);
		item5.setText(" 22% 健康44人 ");
		item5.setFraction(0.15f);
		list.add(item5);
		
		PieSlice item6 = new PieSlice();
		item6.setColor(Color.LTGRAY);
		item6.setText(" 22% 健康44人 ");
		item6.setFraction(0.02f);
		list.add(item6);
		
		PieSlice item7 = new PieSlice();
		item7.setColor(Color.MAGENTA);
		item7.setText(" 15% 老年81人 ");
		item7.setFraction(0.15f);
		list.add(item7);
		
		PieSlice item8 = new PieSlice();
		item8.setColor(Color.RED);
		item8.setText(" 25% 童年8人 ");
		item8.setFraction(0.25f);
		list.add(item8);
		
		PieSlice item9 = new PieSlice();
		item9.setColor(Color.GRAY);
		item9.setText(" 5% 血脂异常61人 ");
		item9.setFraction(0.05f);
		list.add(item9);
		
		PieSlice item10 = new PieSlice();
		item10.setColor(Color.BLUE);
		item10.setText(" 15% 脑梗塞7人 ");
		item10.setFraction(0.15f);
		list.add(item10);

		setEntityList(list);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);
		paint.setStrokeWidth(2.5f);
		paint.setTextSize(40);

		// A square around the centre; with a 1080x494 size and a radius of 180, it spans x 360–720
		// and y 67–427.
		RectF r = new RectF(measuredWidth / 2 - pieRadius, measuredHeight / 2
				- pieRadius, measuredWidth / 2 + pieRadius, measuredHeight / 2
				+ pieRadius);
		float startAngle = 0;
		Rect bounds = new Rect();
		for (int j = 0; j < entityList.size(); j++) {
			PieSlice v = entityList.get(j);
			paint.setColor(v.getColor());
			float sweepAngle = 360 * v.getFraction();
			canvas.drawArc(r, startAngle, sweepAngle, true, paint);
			startAngle += sweepAngle;
			// Middle of the current slice, taken after startAngle has moved past it; the first
			// slice sweeps 7.2 and gives 3.6.
			float measureAngle = startAngle - sweepAngle / 2;
			//计算各种参数
			double labelRadius2 = labelRadius;
			double distanceX = Math.abs(labelRadius2
					* Math.cos(Math.toRadians(measureAngle)));
			double distanceY = Math.abs(labelRadius2
					* Math.sin(Math.toRadians(measureAngle)));
			float measureX = 0;
			float measureY = 0;
			// Canvas angles run clockwise with y pointing down, so 0–90 is lower right (+x, +y).
			// The sign is chosen per quadrant because the distances are absolute. An angle above
			// 360 matches no branch and leaves the point at 0,0.
			if (measureAngle >= 0 && measureAngle < 90) {
				measureX = (float) (measuredWidth / 2 + distanceX);
				measureY = (float) (measuredHeight / 2 + distanceY);
			} else if (measureAngle >= 90 && measureAngle < 180) {
				measureX = (float) (measuredWidth / 2 - distanceX);
				measureY = (float) (measuredHeight / 2 + distanceY);
			} else if (measureAngle >= 180 && measureAngle < 270) {
				measureX = (float) (measuredWidth / 2 - distanceX);
				measureY = (float) (measuredHeight / 2 - distanceY);
			} else if (measureAngle >= 270 && measureAngle <= 360) {
				measureX = (float) (measuredWidth / 2 + distanceX);
				measureY = (float) (measuredHeight / 2 - distanceY);
			}

			canvas.drawLine(measuredWidth / 2, measuredHeight / 2, measureX,
					measureY, paint);
			//文字处理
			paint.getTextBounds(v.getText(), 0, v.getText().length(), bounds);

			Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
			// Centres the text on the line: with a top of -38 and a bottom of 10, the baseline
			// sits 14 below measureY.
			float baselineY = measureY - (fontMetricsInt.bottom + fontMetricsInt.top) / 2;

			// On the left half, the line runs left and the text ends at its tip, measured by
			// measureText; on the right half, the text starts at the tip.
			if (measureAngle >= 90 && measureAngle < 270) {
				canvas.drawLine(measureX, measureY, measureX - labelLineLength, measureY, paint);
				canvas.drawText(v.getText(), measureX - labelLineLength
						- paint.measureText(v.getText()), baselineY, paint);
			} else {
				canvas.drawLine(measureX, measureY, measureX + labelLineLength, measureY, paint);
				canvas.drawText(v.getText(), measureX + labelLineLength
						, baselineY, paint);
			}
		
		}
		paint.setColor(getResources().getColor(R.color.bg_gray));
		// A one-pixel dot in bg_gray over the centre where all slices meet.
		canvas.drawCircle(measuredWidth / 2, measuredHeight / 2, 1, paint);
		super.onDraw(canvas);
	}

	/**
	 * EXACTLY uses the offered size; UNSPECIFIED falls back to the defaults from initAttributes.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		if(widthMode == MeasureSpec.EXACTLY){
			measuredWidth = widthSize;
		}else if(widthMode == MeasureSpec.AT_MOST){
			// AT_MOST takes the smaller of default and offered width, as the height below does.
			measuredWidth = Math.min(defaultWidth, widthSize);
		}else{
			measuredWidth = defaultWidth;
		}
		
		if(heightMode == MeasureSpec.EXACTLY){
			measuredHeight = heightSize;
		}else if(heightMode == MeasureSpec.AT_MOST){
			measuredHeight = Math.min(defaultHeight, heightSize);
		}else{
			measuredHeight = defaultHeight;
		}
		
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * Keeps the caller's list itself and requests no redraw.
	 */
	public void setEntityList(List<PieSlice> entityList) {
		this.entityList = entityList;
	}

}
