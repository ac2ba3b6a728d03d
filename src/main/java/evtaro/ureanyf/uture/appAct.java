package evtaro.ureanyf.uture;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import evtaro.ureanyf.uture.util.ApiConfig;
import evtaro.ureanyf.uture.util.DbHelper;
import evtaro.ureanyf.uture.util.NetworkChecker;
import evtaro.ureanyf.uture.util.RecyclerItemClickListener;
import evtaro.ureanyf.uture.util.ResponseListener;
import evtaro.ureanyf.uture.util.SessionPrefs;
import evtaro.ureanyf.uture.util.WebService;
import evtaro.ureanyf.uture.adapter.AppAdapter;
import evtaro.ureanyf.uture.modelCls.AppModel;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class appAct extends AppCompatActivity {

    private RecyclerView rv;
    private Context context;
    private List<AppModel> apps = new ArrayList<>();
    private NetworkChecker networkChecker;
    private WebService webService;
    private SessionPrefs sessionPrefs;
    private DbHelper dbHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app);
        context = this;
        webService = new WebService(context);
        rv = findViewById(R.id.recyclemore);
        networkChecker = new NetworkChecker(this);

        sessionPrefs = new SessionPrefs(this);
        dbHelper = new DbHelper(appAct.this);


        dbHelper.init();

        final boolean isInternetAvail = networkChecker.isAvailable();
        if (isInternetAvail) {
            if (apps.size() == 0) {
                loadApps();
                dbHelper.load();
            } else {
                showApps();
            }

        } else {
            Toast.makeText(this, "network not available", Toast.LENGTH_LONG).show();
        }

        rv.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {

                    String url = apps.get(position).getLink();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {

                    Toast.makeText(context, "no app found to open this link", Toast.LENGTH_LONG).show();
                }
            }
        }));
    }

    public void loadApps() {
        ArrayList<String> keyss = new ArrayList<>();
        ArrayList<String> valss = new ArrayList<>();

        // request signature built from the app key and the API salt
        keyss.add(sessionPrefs.getHashKey());
        valss.add(sessionPrefs.hash(DbHelper.getAppKey() + ApiConfig.appsSalt));

        webService.request(ApiConfig.appsUrl, keyss, valss, ApiConfig.getHeaders(context), new ResponseListener() {

            @Override
            public void onResponse(JSONObject response) {
                try {

                    boolean isSucces = response.getString("Success").equalsIgnoreCase("True");
                    if (isSucces) {
                        JSONArray jarr = response.getJSONArray("Data");
                        for (int i = 0; i < jarr.length(); i++) {
                            AppModel app = new AppModel();
                            JSONObject json = jarr.getJSONObject(i);

                            app.setName(json.getString("name"));
                            app.setPackageName(json.getString("package_name"));
                            app.setLink(json.getString("link"));
                            app.setLogo(json.getString("logo"));
                            apps.add(app);
                        }
                    }
                    showApps();
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    public void showApps() {

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(gridLayoutManager);
        AppAdapter ad = new AppAdapter(appAct.this, apps);
        rv.setAdapter(ad);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
