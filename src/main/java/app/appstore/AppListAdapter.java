/*
 * Shows one cell per AppItem in an adapter-backed list or grid, each with the item's name and its
 * icon loaded through Glide, using the launcher icon as a placeholder. A cell is inflated only
 * when no recycled view is offered. Its child views are looked up once and kept in a ViewHolder
 * stored as the view's tag, so later reuse skips findViewById. The adapter keeps the caller's list
 * by reference, so the caller's changes to it appear on the next redraw.
 */
package app.appstore;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltalin.app2019.smokeeffect.R;

import model.AppItem;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Replaced by the constructor's argument, so this empty list is only the value before
     * construction.
     */
    ArrayList<AppItem> items = new ArrayList<>();
    /**
     * Re-read from the display metrics on every getView call, so a width change is picked up by
     * newly inflated cells.
     */
    int screenWidth;

    static class ViewHolder {
        ImageView logo;
        TextView name;

        ViewHolder() {
        }
    }

    public AppListAdapter(Activity activity, ArrayList<AppItem> arrayList) {
        this.activity = activity;
        this.items = arrayList;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the AppItem, so callers wanting the item must
        // index items with it.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        if (view != null) {
            // A recycled view always came through the else branch earlier, which stored its holder
            // with setTag.
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.ad_list_appstore_back, viewGroup, false);
            // Width is a third of the screen, e.g. 1080 px gives 360 px.
            view.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new ViewHolder();
            viewHolder.logo = (ImageView) view.findViewById(R.id.imgLogo);
            viewHolder.name = (TextView) view.findViewById(R.id.txtName);
            // A TextView must be selected for marquee ellipsizing to scroll, if the layout sets
            // it.
            viewHolder.name.setSelected(true);
            view.setTag(viewHolder);
        }
        viewHolder.name.setText(items.get(i).getName());
        Glide.with(activity).load(items.get(i).getIconUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(viewHolder.logo);
        System.gc();
        return view;
    }
}
