/*
 * Shows a result page built from a Serializable ResultInfo. start packs the ResultInfo into the
 * launch intent, and onPageCreate reads it back to build the ResultView and a title bar with a
 * back item.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.view.ResultView;
import com.pingan.gamecenter.view.titlebar.TitleBackItem;

import java.io.Serializable;

public class ResultActivity extends BaseGameActivity {

    /**
     * The key is built from the class name plus a fixed suffix, so start writes and onPageCreate
     * reads the same string.
     */
    private static final String resultInfoKey = ResultActivity.class.getName() + ".OBJ_RESULT_INFO";

    @Override
    protected void onPageCreate(Bundle savedInstanceState) {
        ResultInfo resultInfo = (ResultInfo)getIntent().getSerializableExtra(resultInfoKey);
        setContentView(new ResultView(this, resultInfo));
        // The title bar text comes from the titleName carried in the extra.
        setTitleBar(null, new TitleBackItem(this, resultInfo.titleName));
    }

    public static void start(Activity context, String titleName, String result, String resultContent, boolean resultIsSucceed) {
        ResultInfo resultInfo = new ResultInfo(titleName, result, resultContent, resultIsSucceed);
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra(resultInfoKey, resultInfo);
        context.startActivity(intent);
    }

    /**
     * Holder with public final fields only; it is Serializable so it can travel as an intent
     * extra.
     */
    public static class ResultInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        //充值结果
        public final boolean isSuccess;

        //充值结果内容
        public final String content;

        //充值结果文字
        public final String result;

        //充值结果标题
        public final String titleName;

        public ResultInfo(String titleName, String result, String content, boolean isSuccess) {
            this.isSuccess = isSuccess;
            this.content = content;
            this.result = result;
            this.titleName = titleName;
        }
    }

}
