// Stand-in for indexablerv's IndexableEntity (me.yokeyword.indexablerv), which no registry serves.
// Own code: an item of an indexed list names the text it is indexed by; the list hands the
// pinyin it made from that text back to the item.
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    /**
     * The text the item is sorted and grouped by, e.g. a city name.
     */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /**
     * Receives the Latin (pinyin) spelling of getFieldIndexBy(), upper case, as the list sorts it.
     */
    void setFieldPinyinIndexBy(String pinyin);
}
