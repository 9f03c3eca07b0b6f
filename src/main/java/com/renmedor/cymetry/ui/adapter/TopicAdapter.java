/*
 * Shows CaruselItem topics in a RecyclerView. Each row has the topic name, a picture resource and
 * a selected marker, and taps are reported through OnItemClickListener. Every view holder gets the
 * listener passed to the adapter, and each bind attaches a click handler tied to the item at that
 * position. Because the marker is set from isSelected on every bind, a change to an item's
 * selection shows only after its row is rebound.
 */
package com.renmedor.cymetry.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmedor.cymetry.R;
import com.renmedor.cymetry.ui.entity.CaruselItem;

import java.util.ArrayList;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder>{
    private static final String LOG_TAG = TopicAdapter.class.getSimpleName();
    /**
     * The caller's list object, whose positions are indexed directly by onBindViewHolder.
     */
    private ArrayList<CaruselItem> data;
    private OnItemClickListener mOnItemClickListener;

    public TopicAdapter(ArrayList<CaruselItem> data, OnItemClickListener onItemClickListener){
        this.data = data;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_topic,
                parent,
                false);
        return new TopicViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        // position must be within data.size(), which getItemCount reports to the RecyclerView.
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

    static class TopicViewHolder extends RecyclerView.ViewHolder{

        private Context context;
        private CaruselItem caruselItem;
        private TextView topicName;
        private ImageView avatar, avatarSelected;
        private View root;
        private TopicAdapter.OnItemClickListener onItemClickListener;

        public TopicViewHolder(View itemView, TopicAdapter.OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            context = itemView.getContext();
            findViews(itemView);
        }

        void findViews(View view){
            root = view.findViewById(R.id.carousel_parent_layout);
            topicName = view.findViewById(R.id.adapter_item_topic_topic_name);
            avatarSelected = view.findViewById(R.id.adapter_item_topic_topic_selected);
            avatar = view.findViewById(R.id.adapter_item_topic_topic_logo);
        }

        /**
         * getPicResId must return a drawable resource id, since it goes straight to
         * setImageResource.
         */
        void bindData(final CaruselItem caruselItem){
            this.caruselItem = caruselItem;
            topicName.setText(caruselItem.getName());
            avatar.setImageResource(caruselItem.getPicResId());
            // Both branches set the visibility, so a recycled holder never keeps the marker of an
            // item it showed earlier.
            if(caruselItem.isSelected()){
                avatarSelected.setVisibility(View.VISIBLE);
            }else{
                avatarSelected.setVisibility(View.GONE);
            }
            // Replaced on every bind so a tap reports the item now shown, not one bound earlier to
            // this recycled holder.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(caruselItem);
                }
            });
        }
    }

    /**
     * Receives the tapped item itself rather than its position.
     */
    public interface OnItemClickListener {
        void onItemClick(CaruselItem caruselItem);
    }

}
