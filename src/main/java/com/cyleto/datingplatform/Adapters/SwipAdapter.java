/*
 * PagerAdapter with one page for each drawable in a fixed array of four, so getCount is 4.
 * instantiateItem inflates row_swip, sets its image to the drawable at that position, adds the
 * page to the container and returns the view itself as the page key. isViewFromObject compares
 * that key with a view by reference, and destroyItem removes the same view from the container.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyleto.datingplatform.R;

public class SwipAdapter extends PagerAdapter {

    private Context context;
    private int [] images ={R.drawable.tmp_img,R.drawable.ic_facebook,R.drawable.ic_google,R.drawable.no_image};

    public SwipAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The key object is the page view that instantiateItem returned, so a reference comparison
        // identifies the page. The cast requires that view to be a LinearLayout.
        return view==(LinearLayout)o;

    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_swip,container,false);

        ImageView imgFull = view.findViewById(R.id.imgFull);

        imgFull.setImageResource(images[position]);

        // The view was inflated with attachToRoot false, so it must be added to the container
        // here; otherwise the pager would have nothing to display.
        container.addView(view);

        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout)object);
    }
}
