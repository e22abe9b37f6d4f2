/*
 * Shows the up arrow in the support action bar and treats a tap on it as a back press.
 */
package telvetro.toolbox.activity;

import android.os.Bundle;

public class BaseUpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        // Returning true reports the up navigation as handled.
        return true;
    }
}
