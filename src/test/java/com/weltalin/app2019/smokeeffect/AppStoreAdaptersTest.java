/*
 * Gives the same two AppItem entries to each app-list adapter and checks every row. Each row needs
 * the name text, an icon that replaces the launcher placeholder and, where a rating bar exists, a
 * fixed rating. A click must start ACTION_VIEW on the item's link. A second click with activity
 * checking on expects the toast shown when no activity can open the link. The launcher activity
 * only hosts the lists, and the grid adapter is checked for its cell width as well.
 */
package com.weltalin.app2019.smokeeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.appstore.AppListAdapter;
import app.appstore.MainAppAdapter;
import app.appstore.SplashAppAdapter;
import app.appstore.TodayAppAdapter;
import model.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStoreAdaptersTest {

    /** The name, and the icon loaded in place of the placeholder. */
    private static void assertShows(View item, AppItem app) throws InterruptedException {
        assertEquals(app.getName(), ((TextView) item.findViewById(R.id.txtName)).getText().toString());
        ImageView logo = item.findViewById(R.id.imgLogo);
        // The placeholder is the launcher icon decoded from resources; the wait passes once the
        // ImageView holds some other bitmap, and fails after its timeout otherwise.
        Bitmap placeholder = BitmapFactory.decodeResource(item.getResources(), R.mipmap.ic_launcher);
        AppFlow.waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable
                && !((BitmapDrawable) logo.getDrawable()).getBitmap().sameAs(placeholder));
    }

    @Test
    public void listsShowNameAndIconAndOpenTheLink() throws Exception {
        Activity host = AppFlow.startApp().get();
        ArrayList<AppItem> apps = new ArrayList<>();
        for (String name : new String[]{"First", "Second"}) {
            // Icons are 8x8 PNGs in the cache folder, given as file: URIs, so loading them needs
            // no network.
            File icon = AppFlow.writePhoto(new File(host.getCacheDir(), name + ".png"), 8, 8);
            apps.add(new AppItem(name, Uri.fromFile(icon).toString(), "market://details?id=" + name));
        }

        // The three RecyclerView adapters share one list and are checked in turn, each in a fresh
        // RecyclerView set as the host's content.
        for (RecyclerView.Adapter<?> adapter : Arrays.asList(new MainAppAdapter(host, apps),
                new SplashAppAdapter(host, apps), new TodayAppAdapter(host, apps))) {
            RecyclerView list = new RecyclerView(host);
            list.setLayoutManager(new LinearLayoutManager(host));
            list.setAdapter(adapter);
            host.setContentView(list);
            // Idling lets the RecyclerView lay out, so view holders exist for both positions.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < apps.size(); i++) {
                View item = list.findViewHolderForAdapterPosition(i).itemView;
                assertShows(item, apps.get(i));
                RatingBar rating = item.findViewById(R.id.myRatingBar);
                // Not every item layout has a rating bar; where one exists, only 4, 4.5 or 5 are
                // accepted.
                if (rating != null) {
                    assertTrue(Arrays.asList(4f, 4.5f, 5f).contains(rating.getRating()));
                }
                // Clicks go to the cv_main card when the layout has one, and to the item itself
                // otherwise.
                View card = item.findViewById(R.id.cv_main);
                (card != null ? card : item).performClick();
                Intent open = shadowOf(host).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, open.getAction());
                assertEquals(apps.get(i).getLink(), open.getDataString());

                // With checkActivities(true), startActivity throws when no activity resolves the
                // Intent, which drives the adapter to its toast.
                shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
                (card != null ? card : item).performClick();
                assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
                // Turned off again so the next row's first click starts its activity without a
                // check.
                shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            }
        }

        GridView grid = new GridView(host);
        AppListAdapter cells = new AppListAdapter(host, apps);
        grid.setAdapter(cells);
        host.setContentView(grid);
        for (int i = 0; i < apps.size(); i++) {
            // getView is called directly, since a GridView outside a laid-out window creates no
            // cells for the test.
            View cell = cells.getView(i, null, grid);
            // Cells are a third of the screen width: 1080 px gives 360.
            assertEquals(host.getResources().getDisplayMetrics().widthPixels / 3, cell.getLayoutParams().width);
            assertShows(cell, apps.get(i));
        }
    }
}
