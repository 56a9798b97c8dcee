/*
 * Singleton that keeps the current level and each level's results in arrays indexed by level
 * number 1..LEVEL_COUNT; slot 0 is unused. recordResult stores both the last result and a running
 * count per result value. getHighestUnlocked scans the last results from the top level down.
 */
package com.obdeto.moneyfalloverthehill.data;

import com.badlogic.gdx.utils.IntIntMap;

/**
 * The current level (1..7) and the results recorded for each level.
 */
public class LevelProgress {

	public static final int LEVEL_COUNT = 7;

	/** Whether the level-select arrows grant ad levels. */
	public static boolean rewardsEnabled = true;

	private static LevelProgress instance;

	private int currentLevel = 1;
	/**
	 * Sized LEVEL_COUNT + 1 so that level 7 indexes directly. A level outside 0..7 throws
	 * ArrayIndexOutOfBoundsException here and in resultCounts.
	 */
	private final int[] status = new int[LEVEL_COUNT + 1];
	private final IntIntMap[] resultCounts = new IntIntMap[LEVEL_COUNT + 1];

	public static LevelProgress getInstance() {
		if (instance == null) instance = new LevelProgress();
		return instance;
	}

	private LevelProgress() {
		for (int i = 0; i < resultCounts.length; i++) resultCounts[i] = new IntIntMap();
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(int level) {
		currentLevel = level;
	}

	public void recordResult(int level, int result) {
		status[level] = result;
		// Counts start from a default of 0, so the first recording of result 1 for a level stores
		// a count of 1.
		resultCounts[level].getAndIncrement(result, 0, 1);
	}

	/** The last result recorded for the level, 0 when none was. */
	public int getLevelStatus(int level) {
		return status[level];
	}

	/** How often the result was recorded for the level. */
	public int countResults(int result, int level) {
		return resultCounts[level].get(result, 0);
	}

	/** The highest level whose status is 1; level 1 when there is none, as it is always open. */
	public int getHighestUnlocked() {
		for (int level = LEVEL_COUNT; level >= 1; level--) {
			// With status 1 at levels 2 and 4, this returns 4, even if level 3 has status 0.
			if (status[level] == 1) return level;
		}
		return 1;
	}
}
