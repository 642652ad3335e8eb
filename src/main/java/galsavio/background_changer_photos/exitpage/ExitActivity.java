package galsavio.background_changer_photos.exitpage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import galsavio.background_changer_photos.R;

/**
 * Asks before leaving the app. "Exit" returns RESULT_OK, "Stay" and Back return RESULT_CANCELED.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.exit_leave).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        findViewById(R.id.exit_stay).setOnClickListener(v -> finish());
    }
}
