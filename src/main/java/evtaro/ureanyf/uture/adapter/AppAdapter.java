/*
 * Feeds a RecyclerView one ImageView cell per AppModel and fills each cell, through Picasso, with
 * the image at that model's logo URL. The list is held by reference, so the count follows it, but
 * the adapter has to be notified of changes before the grid redraws.
 */
package evtaro.ureanyf.uture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import evtaro.ureanyf.uture.R;
import evtaro.ureanyf.uture.modelCls.AppModel;

import java.util.List;

/** A grid cell for each app: its logo, loaded from the logo URL. */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.Holder> {
    private final Context context;
    private final List<AppModel> apps;

    public AppAdapter(Context context, List<AppModel> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the app_row layout has to be an ImageView, or this cast throws.
        return new Holder((ImageView) LayoutInflater.from(context).inflate(R.layout.app_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Picasso loads the image in the background into the holder's view, so a recycled cell
        // just receives the new position's logo.
        Picasso.with(context).load(apps.get(position).getLogo()).into(holder.logo);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView logo;

        Holder(ImageView logo) {
            super(logo);
            this.logo = logo;
        }
    }
}
