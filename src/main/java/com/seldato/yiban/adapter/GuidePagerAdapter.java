/*
 * Pages through a fixed list of guide views and shows the enter button only on the last page.
 */
package com.seldato.yiban.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.seldato.yiban.R;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter{

	private List<View> views;
	
	public GuidePagerAdapter(List<View> views){
		this.views = views;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view instance that instantiateItem added, because each page's object is
		// the view itself.
		container.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		Button btn = (Button)view.findViewById(R.id.btn_enter);
		// With three pages only position 2 shows the button; a view without btn_enter makes
		// findViewById return null, and this line then throws.
		if(position == views.size() - 1){
			btn.setVisibility(View.VISIBLE);
		}else{
			btn.setVisibility(View.GONE);
		}
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
