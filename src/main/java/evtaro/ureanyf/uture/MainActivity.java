/*
 * Wires the start screen's buttons: one opens appAct, and three open earnmoneyAct, each with its
 * own "tag" extra, so that one activity serves all three tasks. Each click builds a fresh Intent,
 * and nothing is kept between clicks.
 */
package evtaro.ureanyf.uture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/** The start: the notifications, with buttons to the apps and to the three tasks. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        findViewById(R.id.btn_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, appAct.class));
            }
        });
        // earnmoneyAct gets "view", "clk" or "instl" in its "tag" extra, depending on which button
        // was pressed.
        openTask(R.id.btn_view, "view");
        openTask(R.id.btn_click, "clk");
        openTask(R.id.btn_install, "instl");
    }

    private void openTask(int buttonId, final String tag) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, earnmoneyAct.class).putExtra("tag", tag));
            }
        });
    }
}
