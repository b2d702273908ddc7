/*
 * Lists device functions in which the first two rows are fixed, while the rest can be switched on
 * or off and reordered by dragging when edit mode is on. Pressing a row's drag handle asks the
 * listener to start a drag. onItemMove, from ItemTouchHelperAdapter, reorders the caller's list in
 * place, and the holder's select and clear callbacks raise the dragged row and restore it.
 * Checkbox changes go to the listener by adapter position, and the checked state in the list is
 * not written here.
 */
package com.caltenex.band.my.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.utils.DensityUtils;
import com.caltenex.band.my.ui.adapter.model.DeviceFunction;
import com.caltenex.band.my.ui.widgets.helper.ItemTouchHelperAdapter;
import com.caltenex.band.my.ui.widgets.helper.ItemTouchHelperViewHolder;

import java.util.Collections;
import java.util.List;

public class DeviceFunctionAdapter extends RecyclerView.Adapter<DeviceFunctionAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    private LayoutInflater inflater;

    /**
     * Final and used without null checks in the row callbacks, so a listener must be supplied.
     */
    private final OnFunctionActionListener listener;

    private List<DeviceFunction> functions;

    /**
     * Starts off and is changed only by setEditMode, taking effect on the next bind.
     */
    private boolean editMode = false;

    public DeviceFunctionAdapter(Context context, OnFunctionActionListener listener, List<DeviceFunction> functions) {
        inflater = LayoutInflater.from(context);
        this.functions = functions;
        this.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_device_function, parent, false);
        final ViewHolder holder = new ViewHolder(root);
        // This also fires when onBindViewHolder calls setChecked with a different value. A rebind
        // can therefore report a change the user did not make.
        holder.cbFunction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onFunctionChecked(holder.getAdapterPosition(), isChecked);
            }
        });

        holder.ivDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press starts a drag. Returning false leaves the event to the
                // view's other touch handling.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    listener.onStartDrag(holder);
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceFunction function = functions.get(position);

        // The first two functions are fixed: they cannot be toggled or dragged
        if (position <= 1) {
            // Fixed rows show the icon and neither control, and their checked value is never
            // applied.
            holder.cbFunction.setVisibility(View.GONE);
            holder.ivDrag.setVisibility(View.GONE);
            holder.ivFunction.setVisibility(View.VISIBLE);
        } else {
            holder.cbFunction.setVisibility(View.VISIBLE);
            holder.ivFunction.setVisibility(View.GONE);

            // Outside edit mode the checkbox stays visible but disabled and the handle is hidden,
            // so the list is read-only until setEditMode(true).
            if (editMode) {
                holder.ivDrag.setVisibility(View.VISIBLE);
                holder.cbFunction.setEnabled(true);
            } else {
                holder.ivDrag.setVisibility(View.GONE);
                holder.cbFunction.setEnabled(false);
            }

            // A recycled holder would otherwise keep the previous row's checked state.
            holder.cbFunction.setChecked(function.isChecked());
        }

        holder.tvFunctionName.setText(function.getName());

        // Every row except the last shows its divider. For example, with 6 functions only position
        // 5 hides it.
        if (position != functions.size() - 1) {
            holder.marginLine.setVisibility(View.VISIBLE);
        } else {
            holder.marginLine.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return functions == null ? 0 : functions.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Items cannot be moved into the fixed first two positions
        if (toPosition > 1) {
            // Swapping one step at a time shifts every item in between by one place. For example,
            // moving 2 to 5 swaps (2,3), (3,4) and (4,5), so the item lands at 5 and the old items
            // at 3 to 5 move up to 2 to 4.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(functions, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(functions, i, i - 1);
                }
            }

            // One move notification lets the RecyclerView animate the row instead of rebinding
            // everything. It is skipped when the target is a fixed row, because nothing moved.
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * Every row is rebound because each row's handle visibility and checkbox enabled state depend
     * on editMode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * onFunctionChecked gets the adapter position at the moment of the change. onStartDrag gets
     * the holder whose handle was pressed.
     */
    public interface OnFunctionActionListener {
        void onFunctionChecked(int position, boolean isChecked);

        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Also receives drag callbacks through ItemTouchHelperViewHolder, which change the row's look
     * while it is being dragged.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        @BindView(R.id.root_function)
        FrameLayout root;
        @BindView(R.id.cb_function)
        CheckBox cbFunction;
        @BindView(R.id.iv_function)
        ImageView ivFunction;
        @BindView(R.id.tv_function_name)
        TextView tvFunctionName;
        @BindView(R.id.iv_drag)
        ImageView ivDrag;
        @BindView(R.id.margin_line)
        View marginLine;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemSelected(Context context) {
            // While selected, the row hides its divider and is lifted by 6 dp converted to pixels,
            // so it draws above its neighbours.
            marginLine.setVisibility(View.GONE);
            ViewCompat.setElevation(root, DensityUtils.dpToPx(6.0F));
        }

        @Override
        public void onItemClear(Context context) {
            // Undoes onItemSelected: the divider comes back and the elevation returns to zero.
            marginLine.setVisibility(View.VISIBLE);
            ViewCompat.setElevation(root, 0f);
            // Rebind all rows so that only the row now last hides its divider.
            // Posted, since a drag can also be cleared while the list is being laid out.
            if (itemView.getParent() instanceof RecyclerView) {
                final RecyclerView recyclerView = (RecyclerView) itemView.getParent();
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
