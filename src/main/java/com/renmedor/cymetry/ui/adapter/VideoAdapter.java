/*
 * Lists VideoItem entries in a RecyclerView. Each card shows the video name and, depending on the
 * item's downloaded and saved flags, either a downloaded label, a delete button or a download
 * button. The one listener given at construction is shared by all view holders and has two
 * callbacks: onItemClick for a tap on the card and onItemIbClick for a tap on whichever button is
 * visible. Both callbacks pass the VideoItem itself, so the receiver decides from its flags
 * whether the button tap meant delete or download.
 */
package com.renmedor.cymetry.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renmedor.cymetry.R;
import com.renmedor.cymetry.ui.entity.VideoItem;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    /**
     * Kept by reference; positions from onBindViewHolder index it directly.
     */
    private ArrayList<VideoItem> data;
    private OnItemClickListener mOnItemClickListener;

    public VideoAdapter(ArrayList<VideoItem> data, OnItemClickListener onItemClickListener){
        this.data = data;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_video,
                parent,
                false);
        return new VideoViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // position must be within data.size(), the count getItemCount reports.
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

    static class VideoViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private VideoItem videoItem;
        private TextView videoLectureName, isDownloadedTv;
        private CardView root;
        private ImageButton deleteIb, downloadIb;
        private VideoAdapter.OnItemClickListener onItemClickListener;

        public VideoViewHolder(View itemView, VideoAdapter.OnItemClickListener onItemClickListener) {
            super(itemView);
            context = itemView.getContext();
            this.onItemClickListener =onItemClickListener;
            findViews(itemView);
        }

        void findViews(View view) {
            videoLectureName = view.findViewById(R.id.adapter_item_video_tv);
            deleteIb = view.findViewById(R.id.adapter_item_video_delete_ib);
            downloadIb = view.findViewById(R.id.adapter_item_video_download_ib);
            isDownloadedTv = view.findViewById(R.id.adapter_item_video_downloaded_tv);
            root = view.findViewById(R.id.adapter_item_video_root_cv);
        }

        /**
         * There are three states. Downloaded shows the label. Not downloaded with getSaved() true
         * shows the delete button. Otherwise the download button is shown.
         */
        void bindData(final VideoItem videoItem) {
            this.videoItem = videoItem;
            videoLectureName.setText(videoItem.getVideoName());
            // A recycled holder still shows the views of its previous item, so all three are
            // hidden before the one for this item's state is shown.
            deleteIb.setVisibility(View.GONE);
            downloadIb.setVisibility(View.GONE);
            isDownloadedTv.setVisibility(View.GONE);
            // getDownloaded takes precedence over getSaved: a downloaded item shows only the
            // label, whatever getSaved returns.
            if (!videoItem.getDownloaded()){
                if (videoItem.getSaved()) {
                    deleteIb.setVisibility(View.VISIBLE);
                    // Replaced on every bind so the tap reports this item, not one the recycled
                    // holder showed before.
                    deleteIb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemIbClick(videoItem);
                        }
                    });
                } else {
                    downloadIb.setVisibility(View.VISIBLE);
                    // Sends the same onItemIbClick callback as the delete button, so only the
                    // item's flags tell the two apart.
                    downloadIb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemIbClick(videoItem);
                        }
                    });
                }
            } else {
                // A downloaded item gets no button listener, but the card click below is still
                // set.
                isDownloadedTv.setVisibility(View.VISIBLE);
            }
            // Set in every state, so a tap on the card reports the item whether it is downloaded,
            // saved or neither.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(videoItem);
                }
            });
        }
    }

    /**
     * Both methods receive the item bound to the row at the time of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(VideoItem videoItem);
        void onItemIbClick(VideoItem videoItem);
    }

}
