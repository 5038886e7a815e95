/*
 * Lists family phone entries, each row showing a relation label, the phone number and an optional
 * delete button. The relation code in FamilyInfo picks one of a fixed set of Chinese labels. When
 * the delete button is shown, tapping it calls back into the family number activity with the row
 * position, so the adapter must be built with that activity as its context.
 */
package com.seldato.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldato.yiban.R;
import com.seldato.yiban.entity.FamilyInfo;
import com.seldato.yiban.ui.activity.FamilyNumberActivity;

import java.util.List;

public class FamilyNumberAdapter extends BaseAdapter{

	private List<FamilyInfo> families;
	/**
	 * Set once at construction, so every row shows or hides its delete button in the same way.
	 */
	private  boolean showDeleteButton = false;
	private LayoutInflater inflater;
	
	Context context;
	
	public FamilyNumberAdapter(Context context, List<FamilyInfo> families, boolean showDelete){
		this.context = context;
		this.families = families;
		showDeleteButton = showDelete;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return families.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_family_number_list, null);
		FamilyInfo familyInfo = families.get(position);
		
		TextView nameTv = (TextView)view.findViewById(R.id.name_tv);
		TextView mobileTv = (TextView)view.findViewById(R.id.mobile_tv);
		ImageButton deleteBtn = (ImageButton)view.findViewById(R.id.delete_ibtn);
		
		// Codes "1" to "9" map to fixed labels, for example "2" gives 妈妈; any other code, or null,
		// leaves the name view with the text from the layout.
		if("1".equals(familyInfo.getRelation())){
			nameTv.setText("爸爸");
		}else if("2".equals(familyInfo.getRelation())){
			nameTv.setText("妈妈");
		}else if("3".equals(familyInfo.getRelation())){
			nameTv.setText("祖父");
		}else if("4".equals(familyInfo.getRelation())){
			nameTv.setText("祖母");
		}else if("5".equals(familyInfo.getRelation())){
			nameTv.setText("叔叔");
		}else if("6".equals(familyInfo.getRelation())){
			nameTv.setText("阿姨");
		}else if("7".equals(familyInfo.getRelation())){
			nameTv.setText("哥哥");
		}else if("8".equals(familyInfo.getRelation())){
			nameTv.setText("姐姐");
		}else if("9".equals(familyInfo.getRelation())){
			nameTv.setText("其他");
		}
		mobileTv.setText(familyInfo.getPhoneNo());
		deleteBtn.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
		// The listener captures the row index rather than the FamilyInfo, so the activity looks
		// the entry up in its own list; the cast needs the context to be the family number
		// activity.
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((FamilyNumberActivity) context).deleteFamilyNumber(position);
			}
		});
		return view;
	}

}
