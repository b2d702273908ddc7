// Stand-in for indexablerv's IndexableAdapter (me.yokeyword.indexablerv), which no registry serves.
// Own code written from the app's callers: it sorts the items by the pinyin of their index text,
// groups them under their first letter ("#" for any other), and makes and binds the title and
// content rows that IndexableLayout shows in its RecyclerView.
package me.yokeyword.indexablerv;

import android.icu.text.Transliterator;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    public interface IndexCallback<T> {
        void onFinished(List<T> datas);
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    /**
     * One row of the list: a title (entity null) or an item with its place in the given list.
     */
    static final class Row<T> {
        final String title;
        final T entity;
        final int originalPosition;
        final int currentPosition;

        Row(String title, T entity, int originalPosition, int currentPosition) {
            this.title = title;
            this.entity = entity;
            this.originalPosition = originalPosition;
            this.currentPosition = currentPosition;
        }
    }

    /**
     * Place-name readings of first characters whose common reading differs (长沙, 厦门, 重庆, 蚌埠,
     * 六安, 乐山).
     */
    private static final String PLACE_FIRST_CHARS = "长厦重蚌六乐";
    private static final String[] PLACE_FIRST_READINGS = {"CHANG", "XIA", "CHONG", "BENG", "LU", "LE"};

    private static Transliterator sToLatin;

    private final List<Row<T>> mRows = new ArrayList<>();
    private OnItemContentClickListener<T> mContentClickListener;
    private Runnable mOnChanged;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /**
     * Sorts and groups datas (the list itself keeps its order), shows it, then tells callback the
     * sorted items.
     */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        final List<String> keys = new ArrayList<>();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            T entity = datas.get(i);
            String key = toPinyin(entity.getFieldIndexBy());
            entity.setFieldPinyinIndexBy(key);
            keys.add(key);
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return keys.get(a).compareTo(keys.get(b));
            }
        });
        // "#" sorts after the letters
        List<Integer> others = new ArrayList<>();
        List<T> sorted = new ArrayList<>();
        mRows.clear();
        String title = null;
        for (int i : order) {
            String letter = indexLetter(keys.get(i));
            if (letter.equals("#")) {
                others.add(i);
                continue;
            }
            if (!letter.equals(title)) {
                title = letter;
                mRows.add(new Row<T>(title, null, -1, -1));
            }
            mRows.add(new Row<>(null, datas.get(i), i, sorted.size()));
            sorted.add(datas.get(i));
        }
        if (!others.isEmpty()) {
            mRows.add(new Row<T>("#", null, -1, -1));
            for (int i : others) {
                mRows.add(new Row<>(null, datas.get(i), i, sorted.size()));
                sorted.add(datas.get(i));
            }
        }
        if (mOnChanged != null) {
            mOnChanged.run();
        }
        if (callback != null) {
            callback.onFinished(sorted);
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    List<Row<T>> getRows() {
        return mRows;
    }

    OnItemContentClickListener<T> getContentClickListener() {
        return mContentClickListener;
    }

    void setOnChanged(Runnable onChanged) {
        mOnChanged = onChanged;
    }

    static String indexLetter(String pinyin) {
        char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    /**
     * The text in upper-case Latin letters without spaces (Chinese as pinyin); before Android 10,
     * which lacks the transliterator, only the text upper-cased.
     */
    private static synchronized String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        String trimmed = text.trim();
        if (Build.VERSION.SDK_INT < 29) {
            return trimmed.toUpperCase(Locale.ROOT);
        }
        if (sToLatin == null) {
            sToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        String first = "";
        int place = trimmed.isEmpty() ? -1 : PLACE_FIRST_CHARS.indexOf(trimmed.charAt(0));
        if (place >= 0) {
            first = PLACE_FIRST_READINGS[place];
            trimmed = trimmed.substring(1);
        }
        return first + sToLatin.transliterate(trimmed).replace(" ", "").toUpperCase(Locale.ROOT);
    }
}
