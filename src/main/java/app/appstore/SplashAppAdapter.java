/*
 * Feeds a RecyclerView with AppItem cards, sized to just under half the screen width. Each card
 * uses a font from TypefaceLoader. createHolder inflates the card and builds a holder; the holder
 * sizes the card, sets the font and attaches a click listener once. bindApp then fills in the name
 * and the Glide-loaded icon for each position. Tapping a card opens the item's link with an
 * ACTION_VIEW intent. If no app can open the link, a toast appears instead.
 */
package app.appstore;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltalin.app2019.smokeeffect.R;

import fonts.TypefaceLoader;
import model.AppItem;

import java.util.ArrayList;

public class SplashAppAdapter extends RecyclerView.Adapter<SplashAppAdapter.SplashAppViewHolder> {
    ArrayList<AppItem> apps = new ArrayList<>();
    Context context;
    View inflatedView;
    LayoutInflater inflater;
    /**
     * Written in each holder's constructor, so it holds the width read when the latest card was
     * created.
     */
    private int screenWidth;

    class SplashAppViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView logo;
        CardView card;


        LinearLayout cardContent;

        //Constructor to initialize UI Elements
        public SplashAppViewHolder(View itemView) {
            super(itemView);
            // Read from the adapter's context because the holder, as an inner class, shares the
            // adapter's fields.
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            card = itemView.findViewById(R.id.cv_main);
            // Dividing by 2.1 leaves a margin for two cards per screen width: a 1080 px screen
            // gives 1080 / 2.1 = 514.28, cast down to 514 px, so two cards take 1028 px.
            card.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth / 2.1), ViewGroup.LayoutParams.WRAP_CONTENT));
            cardContent = itemView.findViewById(R.id.cv_main2);
            name = itemView.findViewById(R.id.txtName);
            // Set once per holder, since the typeface stays the same when the holder is rebound to
            // another item.
            name.setTypeface(TypefaceLoader.getTypeface(context));
            logo = itemView.findViewById(R.id.imgLogo);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position is read at click time, so a reused card opens the link of
                        // the item it is bound to now.
                        context
                                .startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse(apps.get(getAdapterPosition()).getLink())));
                    } catch (ActivityNotFoundException unused) {
                        // Shown when startActivity throws because nothing handles the link's URI.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    public SplashAppAdapter(Context ctx, ArrayList<AppItem> arrayList) {
        this.context = ctx;
        apps = arrayList;
        inflater = LayoutInflater.from(this.context);
    }

    public SplashAppViewHolder createHolder(ViewGroup parent, int viewType) {
        // Each call inflates a new card into the parent without attaching it; RecyclerView
        // attaches it itself.
        inflatedView = inflater.inflate(R.layout.ad_list_appstore_third_splash, parent, false);
        return new SplashAppViewHolder(inflatedView);
    }

    public void bindApp(SplashAppViewHolder holder, int position) {
        holder.name.setText(apps.get(position).getName());
        Glide.with(context).asDrawable()
                .load(apps.get(position).getIconUrl())
                .apply(new RequestOptions().optionalFitCenter().placeholder(R.mipmap.ic_launcher)).into(holder.logo);
    }

    @Override
    public SplashAppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(SplashAppViewHolder viewHolder, int i) {
        bindApp(viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
