/*
 * Shows reply rows (user, time, content) with a plain RecyclerView adapter. onCreateViewHolder
 * inflates a row and wraps it in ViewHoder, which looks up the three text views once.
 * onBindViewHolder casts back to ViewHoder and fills those views from the item at that position.
 * addItems grows the same list in place.
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnerix.wj.cjxw0408xin.Gson.HuiFuGson;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

public class HuiFuAdapter extends RecyclerView.Adapter {

    private List<HuiFuGson.DataBean> items;

    public HuiFuAdapter(List<HuiFuGson.DataBean> items){
        this.items=items;
    }

    public class ViewHoder extends RecyclerView.ViewHolder{
        TextView userText;
        TextView timeText;
        TextView contentText;
        public ViewHoder(@NonNull View itemView) {
            super(itemView);
            userText=itemView.findViewById(R.id.tv_user);
            timeText=itemView.findViewById(R.id.tv_time);
            contentText=itemView.findViewById(R.id.tv_content);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder returns the ViewHoder built by
        // inflateViewHolder for every view type.
        bindViewHolder((ViewHoder) viewHolder, i);
    }

    public void bindViewHolder(@NonNull ViewHoder viewHoder, int i){
        viewHoder.userText.setText(items.get(i).getUser());
        viewHoder.timeText.setText(items.get(i).getTime());
        viewHoder.contentText.setText(items.get(i).getContent());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup,i);
    }

    @NonNull
    public ViewHoder inflateViewHolder(@NonNull ViewGroup viewGroup, int i){
        // attachToRoot is false: the parent supplies layout params, and RecyclerView attaches the
        // view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pinglun_huifu,viewGroup,false);
        return new ViewHoder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<HuiFuGson.DataBean> items){
        // Appends at the old size: with 3 replies and 2 new ones, the new items go in at 3 and
        // positions 3 and 4 are announced, so existing rows are not rebound. The constructor list
        // must not be null.
        int i = this.items.size();
        this.items.addAll(i,items);
        notifyItemRangeInserted(i, items.size());
    }
}
