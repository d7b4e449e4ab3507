/*
 * A login footer with a title, an image with its own click listener, and a body that shows either
 * a horizontal list of footer items or plain text. setItems and setContentText each hide the
 * other's view, so the last of the two calls decides which body is visible.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.entry.FooterItem;
import com.pingan.gamecenter.login2.FooterAdapter;

import java.util.List;

public class LoginFooterView extends LinearLayout {

	private TextView titleView;
	private RecyclerView itemsView;
	private ImageView protocolImage;
	private TextView contentView;

	public LoginFooterView(Context context) {
		this(context, null);
	}
	
	public LoginFooterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public LoginFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private void initView(Context context) {
		inflate(context, AppResources.LayoutRes.view_login_footer, this);
		itemsView = (RecyclerView) findViewById(AppResources.IdRes.list);
		titleView = (TextView) findViewById(AppResources.IdRes.tv_footer_title);
		contentView = (TextView) findViewById(AppResources.IdRes.tv_footer_text);
		protocolImage = (ImageView) findViewById(AppResources.IdRes.img_protocol);
		// Items are laid out in one horizontal row, from left to right.
		itemsView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
	}

	/**
	 * A new adapter is built on each call and replaces any earlier one; the click listener is
	 * attached before the adapter is set on the list.
	 */
	public void setItems(List<FooterItem> items, FooterAdapter.OnFooterClickListener listener) {
		contentView.setVisibility(View.GONE);
		itemsView.setVisibility(View.VISIBLE);
		FooterAdapter adapter = new FooterAdapter(getContext(), items);
		adapter.setOnFooterClickListener(listener);
		itemsView.setAdapter(adapter);
	}
	
	public void setContentText(CharSequence text) {
		itemsView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		contentView.setText(text);
	}
	
	public void setImageClickListener(OnClickListener listener) {
		protocolImage.setOnClickListener(listener);	
	}
	
	public void setImageResource(int resId) {
		protocolImage.setImageResource(resId);
	}
	
	/**
	 * Hiding uses GONE, so the image frees its space in the footer.
	 */
	public void setImageVisible(boolean visible) {
		protocolImage.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}

}
