/*
 * Adapter for a ViewPager2 of posters. Each page is a full-size ImageView made in code, and
 * binding loads that poster's image URL into it with Glide. The list is held by reference, not
 * copied, so its current size sets the page count on each call.
 */
package com.weldavia.tknew.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.weldavia.tknew.bean.ImageBean;

import java.util.List;

/**
 * Pages of the home screen's poster ViewPager2: one page a poster, its image loaded with Glide.
 */
public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterHolder> {
    private final Context context;
    private final List<ImageBean> imageBeanList;

    public PosterAdapter(FragmentActivity activity, FragmentManager fragmentManager, Context context, List<ImageBean> imageBeanList) {
        this.context = context;
        this.imageBeanList = imageBeanList;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is no layout file, so the view is built here; PosterHolder only wraps it, and
        // onBindViewHolder casts itemView back to ImageView.
        ImageView imageView = new ImageView(context);
        // ViewPager2 requires each page to fill the pager.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PosterHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        // Glide loads asynchronously. Because the recycled view is the target, Glide replaces any
        // earlier load for that same view.
        Glide.with(context).load(imageBeanList.get(position).getImage()).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return imageBeanList.size();
    }

    static class PosterHolder extends RecyclerView.ViewHolder {
        PosterHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
