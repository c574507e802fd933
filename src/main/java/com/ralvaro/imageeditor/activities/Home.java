/*
 * Offers a button that asks the system for any image through ACTION_GET_CONTENT. When the picker
 * returns one, it starts EditorActivity with the chosen URI as the intent's data.
 */
package com.ralvaro.imageeditor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralvaro.imageeditor.R;

public class Home extends AppCompatActivity implements OnClickListener {

    /**
     * Request code that ties the picker's answer back to this screen in onActivityResult.
     */
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btnPickPhoto).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and answers without a URI are dropped, so EditorActivity is only started
        // with non-null data.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, EditorActivity.class).setData(data.getData()));
        }
    }
}
