/*
 * Shows the user's bookings as a searchable list; each row shows the sub-service title, a status
 * icon and coloured label chosen from the status code, and the booking time and date. The Cancel
 * and Need help views are wired to show a short toast only. The Filter matches on sub-service
 * title and swaps mFilteredList, which binding and the item count read.
 */
package com.zenlano.ewayservices.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlano.ewayservices.Datamodel.Data_Model;
import com.zenlano.ewayservices.R;

import java.util.ArrayList;

public class MyBookingActivity_Adapter extends RecyclerView.Adapter<MyBookingActivity_Adapter.ViewHolder> implements Filterable {
    Context context;
    private ArrayList<Data_Model> mArrayList;
    private ArrayList<Data_Model> mFilteredList;
    MyBookingActivity_Adapter.ViewHolder holder;


    /**
     * Keeps the caller's list by reference in both fields; filtering later replaces only
     * mFilteredList.
     */
    public MyBookingActivity_Adapter(ArrayList<Data_Model> arrayList, Context context) {
        mArrayList = arrayList;
        this.context = context;
        mFilteredList = arrayList;

    }

    @NonNull
    @Override
    public MyBookingActivity_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.booking_list_view_holder, viewGroup, false);
        return new MyBookingActivity_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyBookingActivity_Adapter.ViewHolder viewHolder, int i) {
        final Data_Model item = mFilteredList.get(i);
        // 1-based position within the filtered list, so row 0 gets 1.
        viewHolder.index_id = i + 1;
        holder = viewHolder;

        // The title comes from getSubServicesTitle(), and the filter below matches on the same
        // field.
        viewHolder.serviceTitle.setText(item.getSubServicesTitle());

/*
[status] => 1 Accept
[status] => 2 Cancel
[status] => 0 Pending
*/

        Context itemContext = viewHolder.itemView.getContext();
        // Switching on a String compares with equals(), and a null status throws
        // NullPointerException. Only "0", "1" and "2" are handled; any other value leaves the icon
        // and label as the layout default, or as they were left by the row this recycled holder
        // last showed.
        switch (item.getStatus()) {
            case "0": {
                viewHolder.icon.setImageResource(R.drawable.ic_access_time_black_24dp);
                viewHolder.status.setText("Booking Pending");
                // Pending uses colorPrimary, accepted uses green and canceled uses red, each
                // resolved through the row's own context.
                viewHolder.status.setTextColor(ContextCompat.getColor(itemContext, R.color.colorPrimary));

            }
            break;

            case "1": {
                viewHolder.icon.setImageResource(R.drawable.ic_correct_1);
                viewHolder.status.setText("Booking Accepted");
                viewHolder.status.setTextColor(ContextCompat.getColor(itemContext, R.color.green));
            }
            break;

            case "2": {
                viewHolder.icon.setImageResource(R.drawable.ic_cancel);
                viewHolder.status.setText("Booking Canceled");
                viewHolder.status.setTextColor(ContextCompat.getColor(itemContext, R.color.red));
            }
            break;
        }
        // Time comes first, then date: time T and date D display as "T on D".
        viewHolder.date_and_time.setText(item.getBookTime() + " on " + item.getBookDate());

        viewHolder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows a toast using the constructor's context; no booking state changes.
                Toast.makeText(context, "Cancel", Toast.LENGTH_SHORT).show();
            }
        });

        viewHolder.need_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "need help", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query and each sub-service title are lowercased, so "pLu" matches
                // "Plumbing". A null title throws NullPointerException.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Data_Model> results;
                if (charString.isEmpty()) {
                    // An empty query gives back the original list object, which restores every
                    // booking.
                    results = mArrayList;
                } else {
                    ArrayList<Data_Model> filteredList = new ArrayList<>();
                    for (Data_Model item : mArrayList) {
                        if (item.getSubServicesTitle().toLowerCase().contains(charString) || item.getSubServicesTitle().contains(charSequence)) {
                            filteredList.add(item);
                        }
                    }

                    results = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after the background filtering, then redraws every row.
                mFilteredList = (ArrayList<Data_Model>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Finds the six views once per inflated row for use in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView serviceTitle, status, date_and_time, cancel, need_help;
        int index_id;
        ImageView icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            serviceTitle = itemView.findViewById(R.id.serviceTitle);
            icon = itemView.findViewById(R.id.icon);
            status = itemView.findViewById(R.id.status);
            date_and_time = itemView.findViewById(R.id.date_and_time);
            cancel = itemView.findViewById(R.id.cancel);
            need_help = itemView.findViewById(R.id.need_help);
            index_id = 0;

        }
    }
}
