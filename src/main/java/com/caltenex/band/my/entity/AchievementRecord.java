/*
 * Plain data holder with no logic: eight fields, each with a getter and setter, and three
 * constructors for an empty object, a key-only object and every field at once.
 */
package com.caltenex.band.my.entity;

import java.util.Date;

/**
 * 成就记录: one row of the ACHIEVEMENT table (AchievementDao). grade and present are the server's
 * value and value2, achievement and target its text and text2.
 */
public class AchievementRecord {

    /**
     * Boxed, so null can stand for an entry that has no row key yet.
     */
    private Long id;
    /**
     * Primitive, so it defaults to 0 and can never be null, unlike the Integer fields around it.
     */
    private int type;
    private Integer grade;
    private String achievement;
    private String target;
    private Integer present;
    private Date date;
    /**
     * A separate nullable Integer from id, which is a Long; no code here links the two.
     */
    private Integer achievementId;

    public AchievementRecord() {
    }

    public AchievementRecord(Long id) {
        this.id = id;
    }

    /**
     * grade and present are both Integer, and achievement and target are both String, so swapped
     * arguments still compile. Keep call sites in this order.
     */
    public AchievementRecord(Long id, int type, Integer grade, String achievement, String target,
                             Integer present, Date date, Integer achievementId) {
        this.id = id;
        this.type = type;
        this.grade = grade;
        this.achievement = achievement;
        this.target = target;
        this.present = present;
        this.date = date;
        this.achievementId = achievementId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public Integer getPresent() {
        return present;
    }

    public void setPresent(Integer present) {
        this.present = present;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getAchievementId() {
        return achievementId;
    }

    public void setAchievementId(Integer achievementId) {
        this.achievementId = achievementId;
    }

}
