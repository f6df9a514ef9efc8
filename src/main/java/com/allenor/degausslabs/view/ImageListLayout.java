/*
 * Shows up to four drawable resources in a row of child ImageViews, which are created once in the
 * constructor and later filled in order or hidden by setImages.
 */
package com.allenor.degausslabs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ImageListLayout extends LinearLayout {
    // Fixed pool of four image views; unused ones stay hidden.
    ArrayList<ImageView> imageViews = new ArrayList<>();
    public ImageListLayout(Context context) {
        super(context);
        initViews();
    }

    public ImageListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Keeps the list at exactly four entries, matching the children added below, since
        // setImages indexes slots 0 to 3.
        imageViews.clear();
        for (int i=0; i<4; i++){
            ImageView imageView = new ImageView(this.getContext());
            imageView.setLayoutParams(
                    new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            imageView.setVisibility(View.GONE);
            imageViews.add(imageView);
            this.addView(imageView);
        }
    }

    /**
     * With two ids, slots 0 and 1 show them while slots 2 and 3 are hidden; ids past the fourth
     * are ignored.
     */
    public final void setImages(ArrayList<Integer> imageIds){
        int numOfImages = imageIds.size();
        for (int i=0; i<4; i++){
            ImageView imageView = imageViews.get(i);
            if ( i < numOfImages) {
                imageView.setImageResource(imageIds.get(i));
                imageView.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so hidden slots take no layout space.
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
