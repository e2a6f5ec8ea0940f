/*
 * Shows a list of Review as rows of row_comment. getView inflates a row only when none is passed
 * back for reuse, keeps its three text views in a tagged holder, and sets the name, rating and
 * comment from the review at that position.
 */
package com.midatix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.midatix.earthmoving.R;
import com.midatix.model.ws.detailAdvertisementBuy.Review;

import java.util.List;

/**
 * Lists an ad's reviews, each row showing the reviewer's name, the rating and the comment.
 */
public class CommentAdapter extends ArrayAdapter<Review> {

    private final LayoutInflater inflater;

    public CommentAdapter(Context context, List<Review> reviews) {
        super(context, R.layout.row_comment, reviews);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is kept as the row's tag, so recycled rows skip the look-ups.
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the returned row itself; the parent
            // is passed only so the layout's own size attributes apply.
            convertView = inflater.inflate(R.layout.row_comment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem returns the list element at this position. A null element would stop the three
        // setText calls below with a NullPointerException.
        Review review = getItem(position);
        holder.name.setText(review.getName());
        holder.rating.setText(review.getRatings());
        holder.comment.setText(review.getComment());
        return convertView;
    }

    private static class ViewHolder {
        final TextView name;
        final TextView rating;
        final TextView comment;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.textCommentName);
            rating = (TextView) view.findViewById(R.id.textCommentRating);
            comment = (TextView) view.findViewById(R.id.textCommentText);
        }
    }
}
