/*
 * Feeds a RecyclerView with one row per AppItem. onCreateViewHolder delegates to createHolder,
 * which inflates the row and builds a holder; the holder finds its views and attaches the click
 * listener once. onBindViewHolder delegates to bindApp, which sets the name and starts a Glide
 * icon load for each position shown. A tap opens the item's link with an ACTION_VIEW intent, and
 * shows a toast when no installed app can handle the link.
 */
package app.appstore;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltalin.app2019.smokeeffect.R;

import model.AppItem;

import java.util.ArrayList;

public class MainAppAdapter extends RecyclerView.Adapter<MainAppAdapter.MainAppViewHolder> {
    /**
     * Replaced by the constructor's list, which is held by reference, not copied.
     */
    ArrayList<AppItem> apps = new ArrayList<>();
    Context context;
    /**
     * Holds only the most recently inflated row; each createHolder call overwrites it.
     */
    View inflatedView;
    LayoutInflater inflater;

    /**
     * Non-static inner class, so its click listener can reach the adapter's apps and context.
     */
    class MainAppViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView logo;
        RelativeLayout container;

        //Constructor to initialize UI Elements
        public MainAppViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtName);
            name.setSelected(true);
            logo = itemView.findViewById(R.id.imgLogo);
            container = itemView.findViewById(R.id.rl_explore_app_single_main);
            // The listener is attached once per holder, not per bind, because the holder object is
            // reused for many positions.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The item is looked up from getAdapterPosition at tap time, so a recycled
                        // holder opens the link of the row it currently shows.
                        context
                                .startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse(apps.get(getAdapterPosition()).getLink())));
                    } catch (ActivityNotFoundException unused) {
                        // Reached when no activity resolves the ACTION_VIEW intent for the link.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    public MainAppAdapter(Context ctx, ArrayList<AppItem> arrayList) {
        this.context = ctx;
        apps = arrayList;
        inflater = LayoutInflater.from(this.context);
    }

    public MainAppViewHolder createHolder(ViewGroup parent, int viewType) {
        inflatedView = inflater.inflate(R.layout.ad_list_appstore_main, parent, false);
        return new MainAppViewHolder(inflatedView);
    }

    public void bindApp(MainAppViewHolder holder, int position) {
        holder.name.setText(apps.get(position).getName());
        // The placeholder is shown while Glide loads the icon. Fit-center scaling is applied as an
        // optional transformation.
        Glide.with(context).asDrawable()
                .load(apps.get(position).getIconUrl())
                .apply(new RequestOptions().optionalFitCenter().placeholder(R.mipmap.ic_launcher)).into(holder.logo);
    }

    @Override
    public MainAppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(MainAppViewHolder viewHolder, int i) {
        bindApp(viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
