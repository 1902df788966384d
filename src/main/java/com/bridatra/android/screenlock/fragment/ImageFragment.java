/*
 * Full-screen image viewer. newInstance stores the URL in the arguments, and onCreate reads it and
 * builds a Volley queue. onCreateView wraps the ImageView in a PhotoViewAttacher whose tap closes
 * the activity. onActivityCreated runs after both, then shows the spinner and queues the load,
 * whose listeners update the view.
 */
package com.bridatra.android.screenlock.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.bridatra.android.screenlock.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageFragment extends Fragment{

    /**
     * Static, so all instances share one queue, and each onCreate replaces it with a new one.
     */
    private static RequestQueue requestQueue;
    private String url;
    ProgressBar progressBar;
    ImageView imageView;
    PhotoViewAttacher photoAttacher;


    public static ImageFragment newInstance(String url) {
        final ImageFragment fragment = new ImageFragment();

        final Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A max width and height of 0 mean Volley does not downscale; RGB_565 stores two bytes per
        // pixel and no alpha.
        ImageRequest request  = new ImageRequest(url, new BitmapListener(this), 0, 0, Bitmap.Config.RGB_565, new ImageErrorListener(this));
        progressBar.setVisibility(View.VISIBLE);
        requestQueue.add( request );

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // url is null unless the fragment was built with arguments, as newInstance does.
        url = getArguments() != null ? getArguments().getString("url") : null;
        requestQueue = Volley.newRequestQueue( getActivity() );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fullscreen_image, container, false);

        imageView = (ImageView) v.findViewById(R.id.image);
        photoAttacher = new PhotoViewAttacher(imageView);
        photoAttacher.setOnViewTapListener( new ImageTapListener(this));

        progressBar = (ProgressBar) v.findViewById(R.id.loading);

        return v;
    }

}
