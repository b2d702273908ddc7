package com.caltenex.band.my.model.bean;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A city of the weather city list; the list is indexed by its name.
 */
public class CityInfo implements IndexableEntity {

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // 列表只按名字显示, 拼音不保存
    }
}
