/*
 * Backs a ListView with the given AlertModel list. It inflates alert_row only when no recycled row
 * is offered, then writes the notification text and its date into the row's two TextViews. Counts
 * and items come straight from the list, which is held by reference.
 */
package evtaro.ureanyf.uture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import evtaro.ureanyf.uture.R;
import evtaro.ureanyf.uture.modelCls.AlertModel;

import java.util.List;

/** A row for each notification: its text and its date. */
public class NotificationAdapter extends BaseAdapter {
    private final Context context;
    private final List<AlertModel> notifications;

    public NotificationAdapter(Context context, List<AlertModel> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused as it is; both of its texts are overwritten below, so nothing
        // from its old item remains.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.alert_row, parent, false);
        }
        AlertModel alert = notifications.get(position);
        ((TextView) row.findViewById(R.id.txt_notification)).setText(alert.getNotification());
        ((TextView) row.findViewById(R.id.txt_date)).setText(alert.getDatetime());
        return row;
    }
}
