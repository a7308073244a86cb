/*
 * Shows a single image, read from a path string in the fragment arguments, in a zoomable view
 * driven by PhotoViewAttacher. Glide loads the image into that view, and tapping it asks the host
 * activity to toggle its bars. Create instances through newInstance so that the "path" argument
 * exists.
 */
package app.photo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import common.app.R;
import common.app.qq_file.activity.ImagePreviewActivity;

import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewFragment extends Fragment {

    /**
     * Stores the path under "path", the same key that onCreateView reads back.
     */
    public static ImagePreviewFragment newInstance(String uri) {
        ImagePreviewFragment imagePreviewFragment = new ImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", uri);
        imagePreviewFragment.setArguments(bundle);
        return imagePreviewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_preview, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.preview_image);
        PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
        // Glide is asked to load the image at a 480 by 800 size rather than at its full size.
        Glide.with(this).load(getArguments().getString("path")).override(480, 800).into(imageView);
        attacher.update();
        attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                ((ImagePreviewActivity) getActivity()).toggleBars();
            }
        });
        return view;
    }
}
