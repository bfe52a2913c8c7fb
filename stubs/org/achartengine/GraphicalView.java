/*
 * Stands in for the chart library: a view that draws each series of its dataset as a line, scaled
 * to the renderer's axis ranges, with grid, axes, labels and titles.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Takes the dataset and renderer directly, whereas achartengine's GraphicalView wraps a chart
 * object that draws them.
 */
public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/** Asks for a redraw; safe from any thread. */
	public void repaint() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		XYMultipleSeriesRenderer r = renderer;
		float d = getResources().getDisplayMetrics().density;
		float text = 10 * d;
		float left = 44 * d, top = 8 * d, right = getWidth() - 12 * d;
		float bottom = getHeight() - 30 * d;
		double minX = r.getXAxisMin(), minY = r.getYAxisMin();
		double scaleX = (right - left) / (r.getXAxisMax() - minX);
		double scaleY = (bottom - top) / (r.getYAxisMax() - minY);

		canvas.drawColor(r.getMarginsColor());
		paint.setStrokeWidth(1);
		paint.setTextSize(text);
		if (r.isApplyBackgroundColor()) {
			paint.setColor(r.getBackgroundColor());
			canvas.drawRect(left, top, right, bottom, paint);
		}
		double stepX = step(r.getXAxisMax() - minX);
		for (double x = minX; x <= r.getXAxisMax() + stepX / 1000; x += stepX) {
			float px = (float) (left + (x - minX) * scaleX);
			gridLine(px, top, px, bottom, canvas);
			paint.setColor(r.getXLabelsColor());
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(label(x), px, bottom + text * 1.2f, paint);
		}
		double stepY = step(r.getYAxisMax() - minY);
		for (double y = minY; y <= r.getYAxisMax() + stepY / 1000; y += stepY) {
			float py = (float) (bottom - (y - minY) * scaleY);
			gridLine(left, py, right, py, canvas);
			paint.setColor(r.getYLabelsColor(0));
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(label(y), left - 4 * d, py + text / 3, paint);
		}
		paint.setColor(r.getAxesColor());
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setColor(r.getLabelsColor());
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(r.getXTitle(), (left + right) / 2, bottom + text * 2.4f, paint);
		canvas.save();
		canvas.rotate(-90, text, (top + bottom) / 2);
		canvas.drawText(r.getYTitle(), text, (top + bottom) / 2, paint);
		canvas.restore();

		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			XYSeries series = dataset.getSeriesAt(i);
			paint.setColor(r.getSeriesRendererAt(i).getColor());
			paint.setStrokeWidth(r.getSeriesRendererAt(i).getLineWidth() * d);
			paint.setStrokeCap(Paint.Cap.ROUND);
			synchronized (series) {
				for (int j = 1; j < series.getItemCount(); j++) {
					canvas.drawLine((float) (left + (series.getX(j - 1) - minX) * scaleX),
							(float) (bottom - (series.getY(j - 1) - minY) * scaleY),
							(float) (left + (series.getX(j) - minX) * scaleX),
							(float) (bottom - (series.getY(j) - minY) * scaleY), paint);
				}
			}
		}
		canvas.restore();
	}

	private void gridLine(float x1, float y1, float x2, float y2, Canvas canvas) {
		if (renderer.isShowGrid()) {
			paint.setColor(renderer.getGridColor());
			canvas.drawLine(x1, y1, x2, y2, paint);
		}
	}

	/** A round step that cuts the range into 5 to 10 parts. */
	private static double step(double range) {
		double step = Math.pow(10, Math.floor(Math.log10(range / 5)));
		return range / step > 25 ? step * 5 : range / step > 10 ? step * 2 : step;
	}

	private static String label(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf((float) value);
	}
}
