package com.midatix.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midatix.earthmoving.R;
import com.midatix.model.ws.addAdvertisementBuy.Image;
import com.midatix.ui.fragments.listener.ClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Pages of an ad's pictures, one per image URL. With no images there is one page showing the
 * placeholder picture. A tap on a page reports its position to the ClickListener.
 */
public class PictureSlideAdapter extends FragmentStatePagerAdapter {

    private final List<Image> images;
    private final ClickListener clickListener;

    public PictureSlideAdapter(FragmentManager fragmentManager, Context context, List<Image> images,
                               ClickListener clickListener) {
        super(fragmentManager);
        this.images = images;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return images == null || images.isEmpty() ? 1 : images.size();
    }

    @Override
    public Fragment getItem(int position) {
        String url = images == null || images.isEmpty() ? null : images.get(position).getImage();
        return PictureFragment.newInstance(url, position, clickListener);
    }

    /**
     * One page: the picture at "url", or the placeholder when there is none.
     */
    public static class PictureFragment extends Fragment {

        // Not kept across re-creation by the system; a restored page then ignores taps.
        private ClickListener clickListener;

        static PictureFragment newInstance(String url, int position, ClickListener clickListener) {
            PictureFragment fragment = new PictureFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            fragment.clickListener = clickListener;
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.row_picture, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageViewPicture);
            String url = getArguments().getString("url");
            // Picasso rejects an empty path, so a missing URL loads the placeholder itself.
            if (url != null && url.length() > 0) {
                Picasso.with(getActivity()).load(url).placeholder(R.drawable.pic_create_ad).into(imageView);
            } else {
                Picasso.with(getActivity()).load(R.drawable.pic_create_ad).into(imageView);
            }
            final int position = getArguments().getInt("position");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onClicked(position);
                    }
                }
            });
            return view;
        }
    }
}
