/*
 * Binds a list of LectureItem objects to rows of the adapter_item_lecture layout in a RecyclerView
 * and reports the item of a tapped row through OnItemClickListener. The adapter gives the listener
 * received at construction to every view holder it creates. Each bind points the row's click
 * handler at the item just bound, so a recycled row reports its current item. The list is kept by
 * reference, and its size is the item count.
 */
package com.renmedor.cymetry.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmedor.cymetry.R;
import com.renmedor.cymetry.ui.entity.LectureItem;

import java.util.ArrayList;

public class LectureAdapter extends RecyclerView.Adapter<LectureAdapter.LectureViewHolder> {

    /**
     * The caller's own list; later changes to it appear only after the RecyclerView is notified
     * and rebinds.
     */
    private ArrayList<LectureItem> data;
    private OnItemClickListener mOnItemClickListener;

    public LectureAdapter(ArrayList<LectureItem> data, OnItemClickListener onItemClickListener){
        this.data = data;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public LectureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_lecture,
                parent,
                false);
        return new LectureViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(LectureViewHolder holder, int position) {
        // position indexes data directly, so it stays below data.size(), the count getItemCount
        // reports.
        holder.bindData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    static class LectureViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private LectureItem lectureItem;
        private TextView lectureName, lectureNumber;
        private View root;
        private OnItemClickListener onItemClickListener;

        public LectureViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            context = itemView.getContext();
            this.onItemClickListener = onItemClickListener;
            findViews(itemView);
        }

        void findViews(View view) {
            root = view.findViewById(R.id.adapter_item_lecture_root_rl);
            lectureNumber = view.findViewById(R.id.adapter_item_lecture_lecture_no_tv);
            lectureName = view.findViewById(R.id.adapter_item_lecture_lecture_name_tv);
        }

        /**
         * Sets the name and number text and replaces the row's click listener on every bind, so
         * the closure captures this item rather than the one the recycled row showed before.
         */
        void bindData(final LectureItem lectureItem) {
            this.lectureItem = lectureItem;
            lectureName.setText(lectureItem.getLectureName());
            lectureNumber.setText(lectureItem.getLectureNumber());
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(lectureItem);
                }
            });
        }
    }

    /**
     * Receives the tapped LectureItem itself rather than its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(LectureItem lectureItem);
    }
}
