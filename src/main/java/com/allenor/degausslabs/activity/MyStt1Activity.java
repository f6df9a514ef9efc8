/*
 * Places a phone call by voice. Speech recognition starts as soon as the screen opens or when
 * btn_speak is tapped, and its candidate phrases fill the list. Tapping a phrase looks it up as a
 * contact display name and calls that contact's number. If no recognizer can be started, the
 * activity shows a toast and finishes; it also finishes after a call is placed.
 */
package com.allenor.degausslabs.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.allenor.degausslabs.R;

import java.util.ArrayList;

public class MyStt1Activity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Identifies the recognizer's answer in onActivityResult; results with any other code are
     * ignored there.
     */
    private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;

    private ListView resultList;
    /**
     * Filled by onActivityResult and read by onItemClick, so list rows exist only after a
     * recognition has succeeded.
     */
    ArrayList<String> results;

    /**
     * Fire an intent to start the speech recognition activity.
     */
    private void startVoiceRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // 提示语音开始
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Google Voice Search");

        // Catches the failure to find any recognizer activity, which ends this screen.
        try {// 开始语音识别
            startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
        } catch (Exception e) {
            Toast.makeText(this, "please install voice search",
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Handle the results from the speech recognition activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 回调获取从谷歌得到的数据
        if (requestCode == VOICE_RECOGNITION_REQUEST_CODE
                && resultCode == RESULT_OK) {
            // 取得语音的字符
            results = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // A new adapter is set each time, so a second recognition replaces the earlier
            // candidates.
            resultList.setAdapter(new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, results));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_speak) {
            startVoiceRecognition();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teststt);
        findViewById(R.id.btn_speak).setOnClickListener(this);
        resultList = (ListView) findViewById(R.id.list);
        // 列表加入点击事件
        resultList.setOnItemClickListener(this);
        // Recognition starts at once; the button only repeats it.
        startVoiceRecognition();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        String phoneNumber = null;
        String content = results.get(position);
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Matches display_name exactly, with the phrase bound as an argument, so the recognized
        // text must equal the stored name.
        Cursor cursor = this.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                "display_name = ?", new String[]{content}, null);
        if (cursor != null) {
            // Each row overwrites phoneNumber, so when several rows match, the last one's number
            // is dialed.
            for (int i = 0; i < cursor.getCount(); i++) {

                cursor.moveToPosition(i);

                int phoneFieldColumnIndex = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                phoneNumber = cursor.getString(phoneFieldColumnIndex);
            }
            cursor.close();
        }
        // 如果没查到则提示
        if (phoneNumber == null || phoneNumber.equals("")) {
            Toast.makeText(this, "No this linkman in your contacts",
                    Toast.LENGTH_SHORT).show();
        } else {
            if (phoneNumber != null) {
                // ACTION_CALL dials without a confirmation screen and requires the CALL_PHONE
                // permission.
                Intent phoneIntent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + phoneNumber));
                startActivity(phoneIntent);
            }
            // 呼出后关闭
            finish();
        }

    }
}
