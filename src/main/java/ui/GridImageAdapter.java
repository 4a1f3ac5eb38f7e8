/*
 * Adapter positions 0 to list.size()-1 are pictures, and position list.size(), when present, is
 * the add tile. getItemCount and getItemViewType both follow that rule, and onBindViewHolder
 * branches on it. Taps on the add tile go to the constructor's listener and taps on a picture go
 * to the optional item listener. A tap on the delete mark removes the entry in place and rebinds
 * the rows after it.
 */
package ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.maidian.czsm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of picked images. Each picked image shows with a delete mark; after them comes an
 * "add" tile while fewer than selectMax are picked. The list given to setList is used as is, so
 * a delete removes the entry from the caller's list too.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * View type of the trailing add tile. TYPE_PICTURE marks every picked image.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private final LayoutInflater inflater;
    private final Context context;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound on picked images. Once it is reached, the add tile is no longer counted.
     */
    private int selectMax = 9;
    /**
     * Called with no null check when the add tile is tapped, so it has to be non-null.
     */
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Swaps the list without notifying the adapter, so the grid redraws only after the caller
        // notifies it.
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView iv_del;

        ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.own_grid_fiv);
            iv_del = view.findViewById(R.id.own_grid_del);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile while below the limit. With selectMax 9, 3 pictures give
        // 4 items and 9 pictures give 9.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index just past the last picture is the add tile. With a full list, no position
        // reaches list.size().
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.own_item_grid_image, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // Cancels any Glide load left on a recycled holder, so a late picture cannot replace
            // the add icon.
            Glide.with(context).clear(viewHolder.mImg);
            viewHolder.mImg.setScaleType(ImageView.ScaleType.CENTER);
            viewHolder.mImg.setImageResource(android.R.drawable.ic_input_add);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // INVISIBLE rather than GONE keeps the space the mark takes.
            viewHolder.iv_del.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_del.setVisibility(View.VISIBLE);
            viewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the live position at tap time, because the bound position goes stale
                    // once earlier items are removed. The bounds check skips a holder that is
                    // being removed or a position past a list shrunk elsewhere.
                    int index = viewHolder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION && index < list.size()) {
                        list.remove(index);
                        notifyItemRemoved(index);
                        // Rebinds the rows from the removed index on, so each one picks up its
                        // shifted index.
                        notifyItemRangeChanged(index, list.size());
                    }
                }
            });
            LocalMedia media = list.get(position);
            viewHolder.mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context)
                    .load(media.getPath())
                    .apply(new RequestOptions().centerCrop())
                    .into(viewHolder.mImg);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Passes the current adapter position, which equals the list index for
                        // pictures.
                        mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);
                    }
                }
            });
        }
    }
}
