/*
 * Callers open it through either start; both build their Intent in intent, which puts the list
 * into an ArrayList extra. onCreate makes one PhotoView per entry, wraps them in a
 * ViewPagerAdapter on a HackyViewPager, and keeps the counter text in step with the selected page.
 * The opening position is clamped into the list's range before use.
 */
package me.jessyan.armscomponent.commonres.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.R;
import me.jessyan.armscomponent.commonres.adapter.ViewPagerAdapter;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonres.view.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen pager of zoomable images (URLs or local paths) opened at a given position, with an
 * "n/total" counter.
 */
public class ShowImagesActivity extends AppCompatActivity {

    /**
     * Wraps the single address in a one-item list opened at page 0, so the counter ends up hidden.
     */
    public static void start(Context context, String title, String url) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        context.startActivity(intent(context, title, 0, urls));
    }

    public static void start(Activity activity, String title, int position, List<String> urls) {
        activity.startActivity(intent(activity, title, position, urls));
    }

    private static Intent intent(Context context, String title, int position, List<String> urls) {
        Intent intent = new Intent(context, ShowImagesActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("position", position);
        // A null list becomes an empty one, so the extra is always present. Otherwise the list is
        // copied into an ArrayList, the type putStringArrayListExtra requires.
        intent.putStringArrayListExtra("urls", urls == null ? new ArrayList<String>() : new ArrayList<>(urls));
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_show_images);
        String title = getIntent().getStringExtra("title");
        setTitle(title);

        final List<String> urls = getIntent().getStringArrayListExtra("urls");
        List<View> pages = new ArrayList<>();
        // ImageLoader.loadImage is called for every page here, at creation, not as the user
        // swipes.
        for (String url : urls) {
            PhotoView imageView = new PhotoView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.loadImage(this, url, false, imageView);
            pages.add(imageView);
        }
        final TextView counter = findViewById(R.id.pagertitle);
        HackyViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so index 2 of 5 reads "3/5".
                counter.setText((position + 1) + "/" + urls.size());
            }
        });
        // Clamps the requested page. Asking for 7 with 3 images gives min(7, 2) = 2, and -1 gives
        // max(0, -1) = 0. An empty list makes min return -1, which max lifts back to 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), urls.size() - 1));
        viewPager.setCurrentItem(position);
        // Set directly too, because selecting page 0, where the pager already is, raises no page
        // change.
        counter.setText((position + 1) + "/" + urls.size());
        // INVISIBLE rather than GONE keeps the counter's layout space for single images.
        counter.setVisibility(urls.size() > 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
