/* Stands in for the chart library: one series of x, y points, safe to change while drawn. */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Drops the title, which achartengine's XYSeries keeps and returns from getTitle().
 */
public class XYSeries {
	private final List<double[]> points = new ArrayList<double[]>();

	public XYSeries(String title) {
	}

	public synchronized void add(double x, double y) {
		points.add(new double[] {x, y});
	}

	public synchronized void clear() {
		points.clear();
	}

	public synchronized int getItemCount() {
		return points.size();
	}

	public synchronized double getX(int index) {
		return points.get(index)[0];
	}

	public synchronized double getY(int index) {
		return points.get(index)[1];
	}
}
