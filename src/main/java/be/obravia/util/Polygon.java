package be.obravia.util;

/**
 * A polygon given by the parallel x and y arrays of its points; cx, cy is its centre, the middle of
 * its bounding box.
 */
public class Polygon {

	public int cx;
	public int cy;

	public Polygon(int[] xs, int[] ys) {
		int minX = xs[0], maxX = xs[0], minY = ys[0], maxY = ys[0];
		for (int i = 1; i < xs.length; i++) {
			minX = Math.min(minX, xs[i]);
			maxX = Math.max(maxX, xs[i]);
			minY = Math.min(minY, ys[i]);
			maxY = Math.max(maxY, ys[i]);
		}
		cx = (minX + maxX) / 2;
		cy = (minY + maxY) / 2;
	}
}
