/*
 * Shows a searchable list of services, each card with an image built from SERVICE_IMAGES_PATH plus
 * the item's image name and its title. Clicking a card copies the service's id, title, image,
 * description and nested sub-service list into Global_Class statics, then starts
 * ServiceDetailActivity. The Filter rebuilds mFilteredList from mArrayList by title, and
 * onBindViewHolder and getItemCount both read mFilteredList, so positions always refer to the
 * filtered view.
 */
package com.zenlano.ewayservices.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlano.ewayservices.Acivities.ServiceDetailActivity;
import com.zenlano.ewayservices.Datamodel.Data_Model;
import com.zenlano.ewayservices.Global_Class.Global_Class;
import com.zenlano.ewayservices.Global_Class.Global_Method;
import com.zenlano.ewayservices.R;

import java.util.ArrayList;

public class AllServicesActivity_Adapter extends RecyclerView.Adapter<AllServicesActivity_Adapter.ViewHolder> implements Filterable {
    Context context;
    private ArrayList<Data_Model> mArrayList;
    private ArrayList<Data_Model> mFilteredList;
    AllServicesActivity_Adapter.ViewHolder holder;


    /**
     * Both fields point to the caller's own list object, not a copy, until a filter result
     * replaces mFilteredList.
     */
    public AllServicesActivity_Adapter(ArrayList<Data_Model> arrayList, Context context) {
        mArrayList = arrayList;
        this.context = context;
        mFilteredList = arrayList;

    }

    @NonNull
    @Override
    public AllServicesActivity_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cust_view_all_service, viewGroup, false);
        return new AllServicesActivity_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AllServicesActivity_Adapter.ViewHolder viewHolder, int i) {
        final Data_Model item = mFilteredList.get(i);
        // 1-based position within the filtered list, so row 0 gets 1.
        viewHolder.index_id = i + 1;
        // Holds only the most recently bound holder; each bind overwrites it.
        holder = viewHolder;

        new Global_Method().Image_Load(Global_Class.SERVICE_IMAGES_PATH + item.getImg(), viewHolder.tview_img);
        viewHolder.tview_title.setText(item.getTitle());

        viewHolder.card_selectService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All statics are written before startActivity, so they are already set when the
                // detail screen starts.
                Global_Class.SELECT_SERVICES_ID = item.getId();
                Global_Class.SERVICE_TITLE = item.getTitle();
                Global_Class.SERVICE_IMG = item.getImg();
                Global_Class.SERVICE_DESC = item.getDes();
                // The cast assumes getData() holds an ArrayList; any other list type throws
                // ClassCastException at click time.
                Global_Class.list_of_sub_services = (ArrayList<Data_Model>) item.getData();

                Intent intent = new Intent(context, ServiceDetailActivity.class);
                // The adapter's context may not be an Activity, and starting an activity from a
                // non-Activity context requires NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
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
                // Lowercasing both sides makes the match case-insensitive: the query "Cle" becomes
                // "cle", which matches "Cleaning" lowercased to "cleaning". A null title throws
                // NullPointerException.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Data_Model> results;
                if (charString.isEmpty()) {
                    // An empty query returns the original list itself, which restores the full
                    // list on screen.
                    results = mArrayList;
                } else {
                    ArrayList<Data_Model> filteredList = new ArrayList<>();
                    for (Data_Model item : mArrayList) {
                        if (item.getTitle().toLowerCase().contains(charString) || item.getTitle().contains(charSequence)) {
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
                // Filter runs performFiltering off the main thread and this method on it, so the
                // list swap and the full redraw happen on the UI thread.
                mFilteredList = (ArrayList<Data_Model>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Finds the three views once per inflated row, so binding only sets their values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView tview_img;
        TextView tview_title;
        LinearLayout card_selectService;
        int index_id;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tview_img = itemView.findViewById(R.id.tview_img);
            tview_title = itemView.findViewById(R.id.tview_title);
            card_selectService = itemView.findViewById(R.id.card_selectService);
            index_id = 0;

        }
    }
}
