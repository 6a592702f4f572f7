/*
 * Pager adapter that inflates one zoomable image page and loads it with Picasso. The source is a
 * local file under a base path when that file exists, and otherwise a server URL. The constructor
 * builds the base path from preferences. instantiateItem then resolves the image, adds the page to
 * the container and gives the image view the pager reference that was passed in.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seltavik.ld.lang.activity.CustomViewPager;
import com.seltavik.ld.lang.activity.TouchImageView;
import com.ma.ldlang.scandinavian.R;

import com.squareup.picasso.Picasso;

import app.util.TextUtils2;

import java.io.File;
import java.util.ArrayList;

public class FullscreenImagePagerAdapter extends PagerAdapter {

    public SharedPreferences 	prefs;
    public Activity 		activity;
    public String basePath;

    public LayoutInflater inflater;
    public ArrayList<String> imagePaths;
    public CustomViewPager pager;


    /**
     * The context has to be an Activity, or the cast throws. The log line reads the first element,
     * so a non-null but empty list throws at get(0).
     */
    public FullscreenImagePagerAdapter(Context activity,
                                       ArrayList<String> _imagePaths, CustomViewPager customViewPager) {
        this.activity 	= (Activity) activity;
        pager 			= customViewPager;
        this.imagePaths = _imagePaths;
        if(this.imagePaths != null)
            System.out.println("image path :"+_imagePaths.get(0));
        prefs				= activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        StringBuilder stringBuilder = new StringBuilder();
        // Computed once; each image name is appended to this base path in instantiateItem.
        basePath = TextUtils2.appendPrefStringReturn(prefs, "extractionPath", "", stringBuilder,"voice/");
    }

    // Only a single page is shown
    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page root is a RelativeLayout, and both this method and destroyItem cast the page
        // object to that type.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);
        TouchImageView ivImagePreview = (TouchImageView) view.findViewById(R.id.imgDisplay);
        // position indexes imagePaths, and since the count is fixed at 1, only the first path is
        // ever shown. For the remote URL, spaces in the name are replaced with %20, so "my
        // cat.jpg" becomes "my%20cat.jpg".
        File file = new File (basePath+imagePaths.get(position));
        // Load the local copy if present, else the remote one
        (file.exists() ? Picasso.get().load(file)
                : Picasso.get().load(TextUtils2.newBuilderWith(app.util2.AppUtil.serverUrl("https://storage.example/images/"))
                        .append(imagePaths.get(position).replaceAll(" ","%20"))
                        .toString()))
                .into(ivImagePreview,null);
        ((ViewPager) container).addView(view);

        // Assigned after the page is added; the image view keeps the same pager the constructor
        // received.
        ivImagePreview.pager = pager;
        return  view;

    }

    /**
     * Removes the same page view that instantiateItem added to the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
}
