/*
 * Binds a list of file paths to rows of item_creation, each showing the picture read from its file
 * and four buttons. All buttons of a row share one click handler in the view holder. That handler
 * reads the row's current adapter position and forwards it to the matching CreationItemListener
 * method. The listener then resolves the path in the same list this adapter reads.
 */
package adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weltalin.app2019.smokeeffect.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows each saved picture with controls that hand the row's position to the listener. The list
 * is kept by reference; refresh() shows its current content.
 */
public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationViewHolder> {

    /**
     * Each callback gets an index into the list passed to the constructor, not the path itself, so
     * the receiver looks the picture up in that same list.
     */
    public interface CreationItemListener {
        void onPreview(int position);

        void onShare(int position);

        void onDelete(int position);

        void onSetWallpaper(int position);
    }

    private Context context;
    private CreationItemListener listener;
    private ArrayList<String> imagePaths;

    class CreationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;

        CreationViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_creation);
            // All four buttons share this holder as their listener; onClick tells them apart by
            // view id.
            itemView.findViewById(R.id.btn_preview).setOnClickListener(this);
            itemView.findViewById(R.id.btn_share).setOnClickListener(this);
            itemView.findViewById(R.id.btn_delete).setOnClickListener(this);
            itemView.findViewById(R.id.btn_wallpaper).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than captured at bind time, so after rows
            // are removed and refresh() runs, the index still matches imagePaths.
            int position = getAdapterPosition();
            switch (v.getId()) {
                case R.id.btn_preview:
                    listener.onPreview(position);
                    break;
                case R.id.btn_share:
                    listener.onShare(position);
                    break;
                case R.id.btn_delete:
                    listener.onDelete(position);
                    break;
                case R.id.btn_wallpaper:
                    listener.onSetWallpaper(position);
                    break;
            }
        }
    }

    public CreationAdapter(Context context, CreationItemListener listener, ArrayList<String> imagePaths) {
        this.context = context;
        this.listener = listener;
        this.imagePaths = imagePaths;
    }

    /**
     * notifyDataSetChanged rebinds every visible row and rereads getItemCount, so removals and
     * additions both show without finer notifications.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public CreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(CreationViewHolder holder, int position) {
        // A file: URI makes the ImageView decode the picture at that path each time the row is
        // bound, including when a recycled row is reused.
        holder.image.setImageURI(Uri.fromFile(new File(imagePaths.get(position))));
    }

    @Override
    public int getItemCount() {
        // The count follows imagePaths at call time, so an empty list gives zero rows.
        return imagePaths.size();
    }
}
