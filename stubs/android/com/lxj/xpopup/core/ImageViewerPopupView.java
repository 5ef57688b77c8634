// Stand-in for XPopup (com.lxj:xpopup), written from the app's calls: a full-screen pager over the
// images, loaded through the XPopupImageLoader; a tap closes it, the save button puts the shown image
// into the gallery.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    private final List<Object> urls = new ArrayList<>();
    private XPopupImageLoader loader;
    private boolean showSave = true;
    private int position;

    public ImageViewerPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public ImageViewerPopupView isShowSaveButton(boolean show) {
        showSave = show;
        return this;
    }

    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        this.urls.clear();
        this.urls.addAll(urls);
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader loader) {
        this.loader = loader;
        return this;
    }

    /** The viewer opens at [position] of the image list; [srcView] is the thumbnail tapped. */
    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        // srcView is ignored in this stub. The library uses it to animate the viewer open from
        // that thumbnail and back to it on close.
        this.position = position;
        return this;
    }

    @Override
    LayoutParams placement() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate() {
        ViewPager2 pager = new ViewPager2(getContext());
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // In this stub each page is a plain ImageView, so it has no pinch zoom, unlike the
                // library's viewer. A tap on it closes the popup.
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                image.setOnClickListener(v -> dismiss());
                return new RecyclerView.ViewHolder(image) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
                loader.loadImage(i, urls.get(i), (ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
        pager.setCurrentItem(position, false);
        addView(pager, new LayoutParams(-1, -1));
        if (!showSave) return;
        TextView save = new TextView(getContext());
        float dp = getResources().getDisplayMetrics().density;
        save.setText("保存");
        save.setTextColor(Color.WHITE);
        save.setPadding((int) (16 * dp), (int) (8 * dp), (int) (16 * dp), (int) (8 * dp));
        save.setOnClickListener(v -> save(urls.get(pager.getCurrentItem())));
        LayoutParams params = new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END);
        params.setMargins(0, 0, (int) (16 * dp), (int) (32 * dp));
        addView(save, params);
    }

    private void save(Object url) {
        Context context = getContext();
        new Thread(() -> {
            boolean saved;
            try {
                File file = loader.getImageFile(context, url);
                saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null) != null;
            } catch (Exception e) {
                saved = false;
            }
            boolean ok = saved;
            post(() -> Toast.makeText(context, ok ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }
}
