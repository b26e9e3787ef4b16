/*
 * Menu screen with a title, a back button that closes it, and six item rows that each start
 * another statistics activity. Views come from the new_count layout through the ButterKnife
 * fields. A single onClick handles every clickable id by switching on the view id.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.hjx.rxjava.activity.BaseActivity;

public class NewStaticAnalysisActivity extends BaseActivity{
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.item1)
    LinearLayout item1;
    @Bind(R.id.item2)
    LinearLayout item2;
    @Bind(R.id.item3)
    LinearLayout item3;
    @Bind(R.id.item4)
    LinearLayout item4;
    @Bind(R.id.item5)
    LinearLayout item5;
    @Bind(R.id.item6)
    LinearLayout item6;
    @Override
    protected int getLayoutId() {
        return R.layout.new_count;
    }

    @Override
    protected void init() {
        titleText.setText("统计分析");
    }

    /**
     * The ids listed here must match the cases below. A listed id with no case is silently
     * ignored, and a case whose id is not listed is never reached.
     */
    @OnClick({R.id.btn_back, R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back simply finishes this activity and returns to the screen that started it.
                finish();
                break;
            case R.id.item1:
                startActivityByIntent(getContext(), NewStaticAnalysisPkhActivity.class, false);
                break;
            case R.id.item2:
                startActivityByIntent(getContext(), NewStaticAnalysisPkusxActivity.class, false);
                break;
            case R.id.item3:
                startActivityByIntent(getContext(), NewStaticAnalysisZpyyActivity.class, false);
                break;
            case R.id.item4:
                startActivityByIntent(getContext(), NewStaticAnalysisDhcsActivity.class, false);
                break;
            case R.id.item5:
                startActivityByIntent(getContext(), NewStaticAnalysisTpzkActivity.class, false);
                break;
            case R.id.item6:
                startActivityByIntent(getContext(), NewStaticAnalysisTpzkActivity.class, false);
                break;
        }
    }
}
