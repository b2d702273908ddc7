// Stand-in for indexablerv's IndexableLayout (me.yokeyword.indexablerv), which no registry serves.
// Own code written from the app's callers: a RecyclerView showing an IndexableAdapter's title and
// content rows, with item clicks, and a bar of the index letters at the right edge that scrolls
// the list to a letter's group when touched.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an IndexableAdapter's title and content rows in a RecyclerView, with a bar of the group
 * letters at the right edge that jumps the list to a group when touched. setAdapter registers a
 * hook with the adapter, so each later setDatas call refreshes both the list and the bar. In this
 * stub a group's title row scrolls away with its items. This differs from the indexablerv library,
 * which keeps the current group's title pinned at the top of the list.
 */
public class IndexableLayout extends FrameLayout {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final IndexBar mIndexBar;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new IndexBar(context);
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        addView(mIndexBar, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public <T extends IndexableEntity> void setAdapter(final IndexableAdapter<T> adapter) {
        final RowAdapter<T> rowAdapter = new RowAdapter<>(adapter);
        adapter.setOnChanged(new Runnable() {
            @Override
            public void run() {
                rowAdapter.notifyDataSetChanged();
                mIndexBar.setRows(adapter.getRows());
            }
        });
        mRecyclerView.setAdapter(rowAdapter);
        mIndexBar.setRows(adapter.getRows());
    }

    private static class RowAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final IndexableAdapter<T> mAdapter;

        RowAdapter(IndexableAdapter<T> adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getRows().get(position).entity == null ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = mAdapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    IndexableAdapter.OnItemContentClickListener<T> listener = mAdapter.getContentClickListener();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        IndexableAdapter.Row<T> row = mAdapter.getRows().get(position);
                        listener.onItemClick(v, row.originalPosition, row.currentPosition, row.entity);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IndexableAdapter.Row<T> row = mAdapter.getRows().get(position);
            if (row.entity == null) {
                mAdapter.onBindTitleViewHolder(holder, row.title);
            } else {
                mAdapter.onBindContentViewHolder(holder, row.entity);
            }
        }

        @Override
        public int getItemCount() {
            return mAdapter.getRows().size();
        }
    }

    /**
     * The group letters from top to bottom; touching a letter scrolls its title to the top.
     */
    private class IndexBar extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<String> mLetters = new ArrayList<>();
        private final List<Integer> mPositions = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            mPaint.setColor(Color.GRAY);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        }

        void setRows(List<? extends IndexableAdapter.Row<?>> rows) {
            mLetters.clear();
            mPositions.clear();
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).entity == null) {
                    mLetters.add(rows.get(i).title);
                    mPositions.add(i);
                }
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mLetters.isEmpty()) {
                return;
            }
            float cell = getHeight() / (float) mLetters.size();
            for (int i = 0; i < mLetters.size(); i++) {
                canvas.drawText(mLetters.get(i), getWidth() / 2f, cell * i + cell / 2 - mPaint.ascent() / 2, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mLetters.isEmpty()) {
                return false;
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                int i = (int) (event.getY() / getHeight() * mLetters.size());
                i = Math.max(0, Math.min(mLetters.size() - 1, i));
                mLayoutManager.scrollToPositionWithOffset(mPositions.get(i), 0);
            }
            return true;
        }
    }
}
