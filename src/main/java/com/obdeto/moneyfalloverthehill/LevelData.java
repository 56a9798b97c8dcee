/*
 * Builds, once per instance, the terrain table the game reads. For each of the LEVEL_COUNT levels
 * it holds a list of segment edge chains, the matching texture paths and a texture height of 48
 * for each segment. It also holds two fixed edge chains and the start and end textures and
 * heights. Index i of segments, segmentTextures and segmentHeights always describes the same
 * segment. The getters hand out the internal arrays, so a change made through one of them is seen
 * by every reader.
 */
package com.obdeto.moneyfalloverthehill;

import com.badlogic.gdx.math.Vector2;
import com.obdeto.moneyfalloverthehill.data.LevelProgress;

/**
 * Terrain data for the seven levels: the edge chains of each segment in the body's local units
 * (a segment is 24 units wide, centred on its body), its texture and its texture height in
 * pixels, and the start and end edge chains. A texture is SCALE pixels wide per segment.
 */
public class LevelData {

	public static final float SCALE = 256f;

	/**
	 * These shared static chains run from x -12 to 12 at height 2. HILL rises to 4 at the centre
	 * and VALLEY dips to 0.5. Every level that uses one of them holds the same Vector2 objects.
	 */
	private static final Vector2[] FLAT = chain(-12, 2, 12, 2);
	private static final Vector2[] HILL = chain(-12, 2, -4, 2, 0, 4, 4, 2, 12, 2);
	private static final Vector2[] VALLEY = chain(-12, 2, -4, 2, 0, 0.5f, 4, 2, 12, 2);

	/**
	 * The first chain steps down from height 4 to 0 across -12..12. The second spans -14.4..14.4
	 * and rises to 4 at its right end.
	 */
	private final Vector2[][] edgeSegments = {
			chain(-12, 4, -5, 4, 6, 2.5f, 6, 0, 12, 0),
			chain(-14.4f, 2, 8, 2, 14.4f, 4) };
	private final Vector2[][][] segments = new Vector2[LevelProgress.LEVEL_COUNT][][];
	private final String[][] segmentTextures = new String[LevelProgress.LEVEL_COUNT][];
	private final float[][] segmentHeights = new float[LevelProgress.LEVEL_COUNT][];

	public LevelData() {
		// level is zero-based here, so indices 0 and 1 are the first two levels named in the
		// comment below.
		for (int level = 0; level < LevelProgress.LEVEL_COUNT; level++) {
			// Levels 1-2 mix flat ground and hills, 3-5 hills and valleys, 6-7 all three.
			if (level < 2) {
				segments[level] = new Vector2[][] { FLAT, HILL };
				segmentTextures[level] = new String[] { "terrain/flat.png", "terrain/hill.png" };
			} else if (level < 5) {
				segments[level] = new Vector2[][] { HILL, VALLEY };
				segmentTextures[level] = new String[] { "terrain/hill.png", "terrain/valley.png" };
			} else {
				segments[level] = new Vector2[][] { FLAT, HILL, VALLEY };
				segmentTextures[level] = new String[] { "terrain/flat.png", "terrain/hill.png",
						"terrain/valley.png" };
			}
			// Sized to the level's segment count, e.g. 3 heights for the last two levels, so each
			// segment gets a height.
			segmentHeights[level] = new float[segments[level].length];
			java.util.Arrays.fill(segmentHeights[level], 48);
		}
	}

	/**
	 * Reads xy as x,y pairs. The integer division drops an odd trailing value: 5 numbers give 2
	 * points.
	 */
	private static Vector2[] chain(float... xy) {
		Vector2[] points = new Vector2[xy.length / 2];
		for (int i = 0; i < points.length; i++) points[i] = new Vector2(xy[2 * i], xy[2 * i + 1]);
		return points;
	}

	public Vector2[][][] getSegments() {
		return segments;
	}

	public Vector2[][] getEdgeSegments() {
		return edgeSegments;
	}

	public String[][] getSegmentTextures() {
		return segmentTextures;
	}

	public float[][] getSegmentHeights() {
		return segmentHeights;
	}

	public String getStartTexturePath() {
		return "terrain/start.png";
	}

	public String getEndTexturePath() {
		return "terrain/end.png";
	}

	public float getStartHeight() {
		return 48;
	}

	public float getEndHeight() {
		return 48;
	}
}
