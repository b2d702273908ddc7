/*
 * Holds the three totals that AchievementRecordDaoImpl.calculateAchievementInfo computes from all
 * sport records; setters let callers change them after construction.
 */
package com.caltenex.band.my.db.stats;

public class AchievementInfo2 {
    private int bestSteps;
    /**
     * Sum of every sport record's distance; the other two are the largest single step count and
     * the number of records marked compliant.
     */
    private float totalDistance;
    private int goalsMet;

    public AchievementInfo2(int bestSteps, float totalDistance, int goalsMet) {
        this.bestSteps = bestSteps;
        this.totalDistance = totalDistance;
        this.goalsMet = goalsMet;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getBestSteps() {
        return bestSteps;
    }

    public void setBestSteps(int bestSteps) {
        this.bestSteps = bestSteps;
    }

    public int getGoalsMet() {
        return goalsMet;
    }

    public void setGoalsMet(int goalsMet) {
        this.goalsMet = goalsMet;
    }
}
