package com.caltenex.band.my.model.bean;

import java.util.List;

/**
 * Answer of health/achievement/my: the user's achievements, one per type.
 */
public class AchievementInfo {

    private int code;
    private List<AchievementEntity> achievement;

    public int getCode() {
        return code;
    }

    public List<AchievementEntity> getAchievement() {
        return achievement;
    }

    /**
     * type as in AccomplishType; value the grade, value2 the amount reached, text and text2 the
     * achievement and its target; created_at in seconds.
     */
    public static class AchievementEntity {

        private int id;
        private int type;
        private int value;
        private int value2;
        private String text;
        private String text2;
        private long created_at;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public int getValue2() {
            return value2;
        }

        public String getText() {
            return text;
        }

        public String getText2() {
            return text2;
        }

        public long getCreated_at() {
            return created_at;
        }
    }
}
