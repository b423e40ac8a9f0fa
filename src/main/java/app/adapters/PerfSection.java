/*
 * Adapts a list of maintenance requests to rows. It starts empty over its own ArrayList, so rows
 * appear only after items are added. getView inflates the row layout only for a fresh view and
 * caches its four TextViews in a holder stored as the view's tag. Recycled views reuse that
 * holder.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.camera.MaintenanceRequest;
import app.camera.MaintenanceViewHolder;

import com.TelleTor.TelleTor2.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import views.ViewUtils;

/** The maintenance requests of the selected apartment, one row each: title, status message, date and status. */
public final class PerfSection extends ArrayAdapter<MaintenanceRequest> {

    public PerfSection(Context context) {
        // Resource id 0 is never used for inflation, because getView inflates its own row layout.
        super(context, 0, new ArrayList<>());
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MaintenanceViewHolder holder;
        // A null view means the list has no recycled row to hand back, so the layout is inflated
        // and the holder built once for it.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.row_maintenance_request, parent, false);
            holder = new MaintenanceViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.maintenance_request_title);
            holder.subtitleView = (TextView) view.findViewById(R.id.maintenance_request_message);
            holder.dateView = (TextView) view.findViewById(R.id.maintenance_request_date);
            holder.statusView = (TextView) view.findViewById(R.id.maintenance_request_status);
            view.setTag(holder);
        } else {
            holder = (MaintenanceViewHolder) view.getTag();
        }
        MaintenanceRequest request = getItem(position);
        ViewUtils.setText(holder.titleView, request.title);
        ViewUtils.setText(holder.subtitleView, request.statusMessage);
        // timestamp is read as milliseconds since the epoch. Only the date is shown, in the
        // default locale's style.
        ViewUtils.setText(holder.dateView, DateFormat.getDateInstance().format(new Date(request.timestamp)));
        ViewUtils.setText(holder.statusView, request.status);
        return view;
    }
}
