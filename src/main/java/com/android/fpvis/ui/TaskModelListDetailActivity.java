/*
 * Shows one task from the row map that the list screen passes under "data", filling text views
 * from its keys. The task's state decides whether the history button or the process button is
 * shown. Process opens TaskModelInfoActivity for a result with the task's ids, and the history
 * button opens TaskModelHistoryInfoActivity. When the process screen returns OK, this screen
 * returns OK too and finishes, which makes the list reload.
 */
package com.android.fpvis.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.R;
import com.android.hjx.rxjava.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class TaskModelListDetailActivity extends BaseActivity {
    @Bind(R.id.btn_back) Button btnBack;
    @Bind(R.id.title_text) TextView titleText;
    @Bind(R.id.btn_next_record)Button btnNextRecord;
    @Bind(R.id.btn_next)Button btnNext;
    @Bind(R.id.taskname)TextView taskname;
    @Bind(R.id.taskobj)TextView taskobj;
    @Bind(R.id.tasktime)TextView tasktime;
    @Bind(R.id.taskendtime)TextView taskendtime;
    @Bind(R.id.taskmodel)TextView taskmodel;
    @Bind(R.id.taskdesc)TextView taskdesc;
    @Bind(R.id.button_process)Button buttonProcess;
    @Bind(R.id.detail_btn)Button detailBtn;
    @Bind(R.id.ScrollView)ScrollView ScrollVie;
    /**
     * This empty map is replaced in init by the map from the intent.
     */
    Map<String ,Object> data=new HashMap<>();
    @Override
    protected  int getLayoutId() {
        return(R.layout.taskmodellistdetail);
    }
    @Override
    protected  void init() {
        titleText.setText("任务详情");
        data = (Map<String, Object>) getIntent().getSerializableExtra("data");
        // Each value is shown through string concatenation, so a missing key shows the text
        // "null".
        taskname.setText(data.get("taskItem")+"");
        tasktime.setText(data.get("taskTime")+"");
        taskdesc.setText(data.get("content")+"");
        taskendtime.setText(data.get("taskendtime")+"");
        taskmodel.setText(data.get("modelName")+"");
        taskobj.setText(data.get("HZXM")+"");
        String taskstate = data.get("taskstate")+"";
        // The comparison is on the value's string form. A number 1.0 gives "1.0" and shows the
        // history button, while any other value, including "1" or a missing key, shows the process
        // button.
        if("1.0".equals(taskstate)){
            detailBtn.setVisibility(View.VISIBLE);
            buttonProcess.setVisibility(View.GONE);
        }else{
            detailBtn.setVisibility(View.GONE);
            buttonProcess.setVisibility(View.VISIBLE);
        }
    }
    @OnClick({R.id.btn_back,R.id.button_process,R.id.detail_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.button_process:
                Intent i = new Intent();
                i.setClass(this, TaskModelInfoActivity.class);
                // Every value is sent as a string, with optType fixed to "2".
                i.putExtra("id", data.get("model_id")+"");
                i.putExtra("taskResultId", data.get("task_result_id")+"");
                i.putExtra("taskItem", data.get("taskItem") + "");
                i.putExtra("tasktime", data.get("taskTime")+"");
                i.putExtra("optType", "2");
                // onActivityResult does not check this request code. Any OK result from a child
                // started for a result is forwarded.
                startActivityForResult(i,1);
                break;
            case R.id.detail_btn:
                Intent historyIntent = new Intent();
                historyIntent.setClass(this, TaskModelHistoryInfoActivity.class);
                historyIntent.putExtra("dataId", data.get("DATAID")+"");
                historyIntent.putExtra("model_id", data.get("model_id")+"");
                historyIntent.putExtra("opt_type", "2");
                // History is started without asking for a result, so returning from it never
                // triggers a list reload.
                startActivity(historyIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            // Passing OK up is what makes the list screen reload its first page.
            setResult(RESULT_OK);
            finish();
        }
    }
}
