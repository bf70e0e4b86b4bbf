package com.welbedex.mobileave.balmer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Lets the sender choose whether a notification goes to locations or to the divisions of one
 * location, then opens the compose screen with that choice.
 */
public class NotificationSendSelectionActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_send_selection);
        ((Button) findViewById(R.id.btn_notify_sel_location)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_notify_sel_division)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, NotificationMsgActivity.class);
        intent.putExtra("NotifySendSel", v.getId() == R.id.btn_notify_sel_location ? "Location" : "Division");
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, NotificationSenderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
