package com.caltenex.band.my.model.bean;

/**
 * What SetUserInfoActivity and its fragments collect: sex 1 male 0 female, height cm, weight kg,
 * birthday the birth year.
 */
public class SetUserInfo {

    private int sex;
    private int height;
    private int weight;
    private int birthday;

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public int getBirthday() {
        return birthday;
    }
}
