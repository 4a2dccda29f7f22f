/*
 * Shows video links as rows through PagedAdapter, which holds list and mContext and calls
 * onCreateItemHolder and onBindItem for each entry. Binding puts the row's index in the view's
 * tag. A tap reads it back and asks the system to open the link with an ACTION_VIEW intent, so
 * whichever installed app handles that URI shows the video.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.models.VideoList;

import java.util.List;

/**
 * Paged list of video links. A row opens its link. A null entry in list is drawn as a loading row.
 */
public class VideoListsAdapter extends PagedAdapter<VideoList> {

    public VideoListsAdapter(Context context, final List<VideoList> data, RecyclerView recyclerView) {
        super(context, data, recyclerView, null);
    }

    @Override
    RecyclerView.ViewHolder onCreateItemHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.row_video, parent, false));
    }

    @Override
    void onBindItem(RecyclerView.ViewHolder holder, VideoList video, int position) {
        ((ViewHolder) holder).txtLink.setText(video.getVideoGalleryLink());
        // Set on every bind because a recycled holder may now show a different link, and the click
        // handler indexes list with this value.
        holder.itemView.setTag(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtLink;

        public ViewHolder(View view) {
            super(view);
            txtLink = view.findViewById(R.id.txtLink);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's index in list as it was at bind time.
                    int position = (int) v.getTag();
                    // startActivity throws ActivityNotFoundException when no app can handle the
                    // URI. The catch logs the message instead of letting the tap end the app.
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getVideoGalleryLink())));
                    } catch (Exception e) {
                        Log.e("VideoListsAdapter", e.getMessage());
                    }
                }
            });
        }
    }
}
