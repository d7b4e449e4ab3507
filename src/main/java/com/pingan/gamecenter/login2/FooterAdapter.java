/*
 * Shows footer items as rows with an image and a name, and reports row clicks to an optional
 * listener. Each row takes its image from a bundled resource when the item has one; otherwise the
 * image is loaded from the item's URL through the shared Volley manager.
 */
package com.pingan.gamecenter.login2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.entry.FooterItem;
import com.pingan.gamecenter.imageloader.VolleyRequestManager;

import java.util.List;

/**
 * 登录页底部的其他登录方式
 */
public class FooterAdapter extends RecyclerView.Adapter<FooterAdapter.ViewHolder> {

	public interface OnFooterClickListener {
		void onFooterClick(FooterItem item);
	}

	private Context context;
	private List<FooterItem> items;
	private OnFooterClickListener listener;

	public FooterAdapter(Context context, List<FooterItem> items) {
		this.context = context;
		this.items = items;
	}

	public void setOnFooterClickListener(OnFooterClickListener listener) {
		this.listener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing the parent with attachToRoot false gives the row its layout params without
		// adding it; RecyclerView adds the row itself.
		return new ViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.item_login_footer, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final FooterItem item = items.get(position);
		holder.name.setText(item.getName());
		// A resource id of 0 means there is none, so the URL path is taken; the 0, 0 arguments set
		// no placeholder or error image.
		if (item.getResourceId() != 0) {
			holder.image.setImageResource(item.getResourceId());
		} else {
			VolleyRequestManager.getInstance(context).loadImage(item.getImgUrl(),
					ImageLoader.getImageListener(holder.image, 0, 0));
		}
		// The listener field is read at click time, so a listener set after binding still gets the
		// click.
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onFooterClick(item);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list shows no rows.
		return items == null ? 0 : items.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView image;
		TextView name;

		ViewHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(AppResources.IdRes.image);
			name = (TextView) itemView.findViewById(AppResources.IdRes.name);
		}
	}
}
