/*
 * Shows the registration rules with an agree item in the title bar. Agreeing ends the screen with
 * `RESULT_OK` under request code 1002, which `RegistrationActivity` turns into a ticked agreement.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.view.PointsRulesView;
import com.pingan.gamecenter.view.titlebar.TitleBarItems;
import com.pingan.jkframe.view.titlebar.TitleBarItem;

public class RegistrationRuleActivity extends BaseGameActivity {

    public static void start(Activity act) {
        Intent i = new Intent(act, RegistrationRuleActivity.class);
        act.startActivityForResult(i, 1002);
    }

    @Override
    protected void onPageCreate(Bundle bundle) {
        markHandled();
        setContentView(new PointsRulesView(this));

        // The title bar gets the rules title and the `AGREE` item that `onItemClick` checks for.
        setTitleBar(StringResolver.getText(StringId.wanlitong_registration_rule), TitleBarItems.AGREE);
    }

    @Override
    public void onItemClick(TitleBarItem v) {
        // Items are told apart by their factory; anything but AGREE goes to the base handling.
        if (v.getFactory() == TitleBarItems.AGREE) {
            this.setResult(Activity.RESULT_OK);
            this.finish();
        } else {
            super.onItemClick(v);
        }
    }
}
