/*
 * A dialog that shows a visitor's phone number and offers close, change and login actions,
 * reporting the choice through OnVisitorUpgradeListener. The constructor applies the style;
 * onCreate inflates the layout and then initViews sizes the window from dimension resources and
 * wires the three buttons to this dialog's onClick. The phone may be set before or after creation:
 * setPhone stores it and updates the text view only once that view exists, and initViews applies a
 * stored non-empty phone.
 */
package com.pingan.gamecenter.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pingan.gamecenter.AppResources;

/**
 * 游覧用户升级对话框
 */
public class VisitorUpgradeDialog extends Dialog implements View.OnClickListener {

    public VisitorUpgradeDialog(Context context) {
        super(context, AppResources.Style.VisitorUpgradeDialog);
    }

    private TextView phoneText;
    private String phone;
    private OnVisitorUpgradeListener listener;

    /**
     * Must run after setContentView, since every findViewById here relies on the inflated layout.
     */
    private void initViews() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getContext().getResources().getDimensionPixelSize(AppResources.DimenRes.visitor_upgrade_width);
        params.height = getContext().getResources().getDimensionPixelSize(AppResources.DimenRes.visitor_upgrade_height);
        getWindow().setAttributes(params);
        phoneText = (TextView) findViewById(AppResources.IdRes.tv_phone);
        findViewById(AppResources.IdRes.ib_close).setOnClickListener(this);
        findViewById(AppResources.IdRes.btn_change).setOnClickListener(this);
        findViewById(AppResources.IdRes.btn_login).setOnClickListener(this);
        // A null or empty phone is skipped, leaving the layout's own text in place.
        if (!TextUtils.isEmpty(phone)) {
            phoneText.setText(String.format(getContext().getString(AppResources.StringRes.visitor_upgrade_phone),
                    phone));
        }
    }

    public void setListener(OnVisitorUpgradeListener listener) {
        this.listener = listener;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        // phoneText is null before onCreate, in which case initViews applies the stored phone
        // later. Unlike initViews, this path formats even an empty value.
        if (phoneText != null) {
            phoneText.setText(String.format(getContext().getString(AppResources.StringRes.visitor_upgrade_phone),
                    phone));
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener every button does nothing, and nothing here dismisses the dialog.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        // Close and change both produce the same callback, so the listener receives one call for
        // either.
        if (id == AppResources.IdRes.ib_close
                || id == AppResources.IdRes.btn_change) {
            listener.onCloseOrChange();
        } else if (id == AppResources.IdRes.btn_login) {
            listener.onLoginClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.dialog_visitor_upgrade);
        initViews();
    }

    public interface OnVisitorUpgradeListener{

        void onCloseOrChange();

        void onLoginClick();

    }

}
