/*
 * Lists relation choices, one row per RelationInfo showing its relation name, and returns the row
 * position as both the item and the id.
 */
package com.seldato.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldato.yiban.R;
import com.seldato.yiban.entity.RelationInfo;

import java.util.List;

public class RelationAdapter extends BaseAdapter{

	private Context context;
	private List<RelationInfo> relations ;
	private LayoutInflater inflater;
	
	public RelationAdapter(Context context, List<RelationInfo> relations){
		this.context = context;
		this.relations = relations;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return relations.size();
	}

	/**
	 * Callers selecting a relation must read the RelationInfo from their own list by this index.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated with no parent on each call, and convertView is not reused.
		View view = inflater.inflate(R.layout.item_relation, null);
		TextView relationTv = (TextView)view.findViewById(R.id.relation_tv);
		relationTv.setText(relations.get(position).getRelationName());
		return view;
	}

}
