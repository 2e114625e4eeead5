/*
 * Feeds a RecyclerView with AppItem rows that show a name, a Glide-loaded icon and a star rating.
 * createHolder inflates the row and builds a holder that finds its views and attaches one click
 * listener. bindApp fills in the row for each position and picks a random rating each time.
 * Tapping a row opens the item's link with an ACTION_VIEW intent. When no app can handle the link,
 * a toast is shown instead.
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
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.weltalin.app2019.smokeeffect.R;

import model.AppItem;

import java.util.ArrayList;
import java.util.Random;

public class TodayAppAdapter extends RecyclerView.Adapter<TodayAppAdapter.TodayAppViewHolder> {
    ArrayList<AppItem> apps = new ArrayList<>();
    Context context;
    View inflatedView;
    LayoutInflater inflater;
    /**
     * Shared by all rows and overwritten on every bind, so it only holds the rating of the most
     * recently bound row.
     */
    private float rating;

    class TodayAppViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView logo;
        RelativeLayout container;
        SimpleRatingBar ratingBar;


        //Constructor to initialize UI Elements
        public TodayAppViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtName);
            // Selecting the TextView lets a marquee-ellipsized name scroll, if the layout enables
            // it.
            name.setSelected(true);
            ratingBar = itemView.findViewById(R.id.myRatingBar);
            logo = itemView.findViewById(R.id.imgLogo);
            container = itemView.findViewById(R.id.rl_explore_app_single_main);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        context
                                .startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse(apps.get(getAdapterPosition()).getLink())));
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    public TodayAppAdapter(Context ctx, ArrayList<AppItem> arrayList) {
        this.context = ctx;
        apps = arrayList;
        inflater = LayoutInflater.from(this.context);
    }

    public TodayAppViewHolder createHolder(ViewGroup parent, int viewType) {
        inflatedView = inflater.inflate(R.layout.ad_list_appstore_today, parent, false);
        return new TodayAppViewHolder(inflatedView);
    }

    public void bindApp(TodayAppViewHolder holder, int position) {
        holder.name.setText(apps.get(position).getName());
        Glide.with(context).asDrawable()
                .load(apps.get(position).getIconUrl())
                .apply(new RequestOptions().optionalFitCenter().placeholder(R.mipmap.ic_launcher)).into(holder.logo);

        // A fresh generator is made on each bind, and nothing is stored per item. A row scrolled
        // away and back can therefore show a different rating.
        Random r = new Random();
        // nextInt(3) gives 0, 1 or 2, so t is 1, 2 or 3.
        int t = r.nextInt(3) + 1;

        // Maps t to a rating: 1 gives 4, 2 gives 4.5 and 3 gives 5. Shown ratings therefore never
        // fall below 4.
        rating = t == 1 ? 4 : t == 2 ? 4.5f : 5;
        holder.ratingBar.setRating(rating);

    }

    @Override
    public TodayAppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(TodayAppViewHolder viewHolder, int i) {
        bindApp(viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
