/*
 * Counts the effect folders once, in the constructor, and reports that number as the list size.
 * Each bind loads the bitmaps of folder effect/photoEffect/<position> through AssetBitmapLoader,
 * so folder names must be the consecutive numbers 0 to count-1. A tap passes the item's adapter
 * position to EffectSelectListener, and that position names the folder of the chosen effect.
 */
package adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.common.AssetBitmapLoader;
import callback.EffectSelectListener;

import com.weltalin.app2019.smokeeffect.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * One item per effect folder in assets effect/photoEffect/ (0, 1, 2, ...). Each thumbnail shows
 * the effect's background with its foreground over it; a tap selects the effect.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {
    private Activity activity;
    private EffectSelectListener listener;
    private int effectCount;

    class EffectViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        EffectViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_effect);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it matches the folder of the
                    // item as currently bound.
                    listener.onEffectSelected(getAdapterPosition());
                }
            });
        }
    }

    public EffectAdapter(Activity activity, EffectSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        try {
            // Some hosts list the files below the folders ("0/back.png"): each folder counts once.
            HashSet<String> folders = new HashSet<>();
            for (String name : activity.getAssets().list("effect/photoEffect")) {
                // split("/")[0] keeps the part before the first slash: "0/back.png" and "0" both
                // give "0", and the set keeps it once.
                folders.add(name.split("/")[0]);
            }
            // If listing the assets throws, effectCount keeps its default of 0 and the list shows
            // no items.
            effectCount = folders.size();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectViewHolder(activity.getLayoutInflater().inflate(R.layout.item_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        // The position is used directly as the folder name, e.g. position 2 reads
        // effect/photoEffect/2.
        ArrayList<Bitmap> bitmaps = AssetBitmapLoader.loadBitmaps(activity, "effect/photoEffect/" + position);
        // Both the background and the overlay are needed; index 0 goes behind the ImageView's
        // content and index 1 is its content.
        if (bitmaps.size() >= 2) {
            holder.thumbnail.setBackground(new BitmapDrawable(activity.getResources(), bitmaps.get(0)));
            holder.thumbnail.setImageBitmap(bitmaps.get(1));
        }
    }

    @Override
    public int getItemCount() {
        return effectCount;
    }
}
