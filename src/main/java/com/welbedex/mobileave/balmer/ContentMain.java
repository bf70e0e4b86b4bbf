/*
 * Shows the content_main layout and toasts when it opens. Tapping the applied-leave button only
 * shows a fixed toast, with no navigation or other work.
 */
package com.welbedex.mobileave.balmer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class ContentMain extends AppCompatActivity {

    Button appliedLeaveButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        appliedLeaveButton = (Button) findViewById(R.id.btn_dash_appliedleave);
        appliedLeaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Clicked " + "btn_dash_appliedleave", Toast.LENGTH_SHORT).show();
            }
        });
        // This toast is shown on every onCreate, so it appears again whenever the activity is
        // recreated, for example after rotation.
        Toast.makeText(this, "Content Main", Toast.LENGTH_SHORT).show();
    }
}
