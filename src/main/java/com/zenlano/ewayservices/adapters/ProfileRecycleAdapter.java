/*
 * Renders the given list of HomeCategoryModelClass entries as rows with an icon and a title. The
 * list is stored by reference and read on every bind, and the row at position 7 hides its linear
 * view.
 */
package com.zenlano.ewayservices.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlano.ewayservices.Datamodel.HomeCategoryModelClass;
import com.zenlano.ewayservices.R;

import java.util.List;

public class ProfileRecycleAdapter extends RecyclerView.Adapter<ProfileRecycleAdapter.MyViewHolder> {

    private List<HomeCategoryModelClass> profileList;
    Context context;

    /**
     * Stores the list reference, so changes made to it show only after the adapter is notified.
     */
    public ProfileRecycleAdapter(Context context, List<HomeCategoryModelClass> profileList) {
        this.profileList = profileList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies its layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        HomeCategoryModelClass homeCategoryModelClass = profileList.get(position);
        // getImage() must return a drawable resource id, since setImageResource expects one.
        holder.image.setImageResource(homeCategoryModelClass.getImage());
        holder.title.setText(homeCategoryModelClass.getTitle());

        // Only the eighth row (zero-based position 7) hides linear. The else branch matters
        // because holders are recycled: without it, a holder last used at position 7 would stay
        // hidden at any other position.
        if (position == 7) {
            holder.linear.setVisibility(View.GONE);
        } else {
            holder.linear.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return profileList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout linear;
        ImageView image;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            linear = view.findViewById(R.id.linear);
        }
    }
}
