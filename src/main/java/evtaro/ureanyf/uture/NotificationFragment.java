package evtaro.ureanyf.uture;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import evtaro.ureanyf.uture.util.ApiConfig;
import evtaro.ureanyf.uture.util.DbHelper;
import evtaro.ureanyf.uture.util.NetworkChecker;
import evtaro.ureanyf.uture.util.ResponseListener;
import evtaro.ureanyf.uture.util.SessionPrefs;
import evtaro.ureanyf.uture.util.WebService;
import evtaro.ureanyf.uture.adapter.NotificationAdapter;
import evtaro.ureanyf.uture.modelCls.AlertModel;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationFragment extends Fragment {
    private NetworkChecker networkChecker;
    private WebService webService;
    private List<AlertModel> notifications = new ArrayList<>();
    private ListView listView;
    private SessionPrefs sessionPrefs;
    private RelativeLayout mainLayout, topLayout, bottomLayout;
    private DbHelper dbHelper;
    private Context context;
    private ImageView imgNotification;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.alert, container, false);
        context = getActivity();
        webService = new WebService(context);
        sessionPrefs = new SessionPrefs(getActivity());
        networkChecker = new NetworkChecker(getActivity());
        dbHelper = new DbHelper(getActivity());
        listView = view.findViewById(R.id.listnotification);
        mainLayout = view.findViewById(R.id.mainlayout);
        topLayout = view.findViewById(R.id.toprelative);
        bottomLayout = view.findViewById(R.id.bottomrelative);
        imgNotification = view.findViewById(R.id.img_ntfctn);


        dbHelper.init();
        boolean result = networkChecker.isAvailable();
        if (result) {
            // banners are only shown when an ad unit id is stored
            boolean isBannerIdEmpty = sessionPrefs.getBannerId().equalsIgnoreCase("");

            if (!isBannerIdEmpty) {

                boolean isTopShown = sessionPrefs.getTopBannerFlag().equalsIgnoreCase("0");
                if (isTopShown) {
                    addTopBannerAd();
                }
                boolean isBottomShown = sessionPrefs.getBottomBannerFlag().equalsIgnoreCase("0");
                if (isBottomShown) {
                    addBottomBannerAd();
                }
            }
            loadNotifications();
        } else {
            Toast.makeText(getActivity(), "network is not available...!", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    public void addTopBannerAd() {
        AdView googleAds = new AdView(getActivity());
        googleAds.setAdSize(AdSize.BANNER);
        String bannerId = sessionPrefs.getBannerId();
        googleAds.setAdUnitId(bannerId);
        AdRequest.Builder adsRequest = new AdRequest.Builder();
        googleAds.loadAd(adsRequest.build());
        LinearLayout.LayoutParams paramviewad = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        topLayout.addView(googleAds, paramviewad);

    }


    public void addBottomBannerAd() {
        AdView googleAds = new AdView(getActivity());
        googleAds.setAdSize(AdSize.BANNER);
        String bannerId = sessionPrefs.getBannerId();
        googleAds.setAdUnitId(bannerId);
        AdRequest.Builder adsRequest = new AdRequest.Builder();
        googleAds.loadAd(adsRequest.build());
        LinearLayout.LayoutParams paramviewad = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLayout.addView(googleAds, paramviewad);
    }

    public void loadNotifications() {

        dbHelper.load();
        final ArrayList<String> keyss = new ArrayList<>();
        ArrayList<String> valss = new ArrayList<>();

        keyss.add(sessionPrefs.getUserIdKey());
        valss.add(sessionPrefs.getUserId());

        // request signature built from the user id and the stored salt
        keyss.add(sessionPrefs.getHashKey());
        valss.add(sessionPrefs.hash(sessionPrefs.getUserId() + sessionPrefs.getSalt()));

        webService.request(ApiConfig.notificationUrl, keyss, valss, ApiConfig.getHeaders(context),
                new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            notifications.clear();
                            boolean isSuccess = response.getString("Success").equalsIgnoreCase("True");
                            if (isSuccess) {

                                JSONArray jarr = response.getJSONArray("notification");
                                for (int i = 0; i < jarr.length(); i++) {
                                    JSONObject json = jarr.getJSONObject(i);

                                    AlertModel alert = new AlertModel();

                                    alert.setDatetime(json.getString("datetime"));
                                    alert.setNotification(json.getString("notification"));
                                    notifications.add(alert);
                                }
                            }

                            if (notifications.size() == 0) {
                                Toast.makeText(context, "No Any Notification Found...!!", Toast.LENGTH_LONG).show();
                            } else {
                                imgNotification.setVisibility(View.GONE);
                            }
                            showNotifications();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
    }

    public void showNotifications() {

        NotificationAdapter adapter = new NotificationAdapter(getActivity(), notifications);
        listView.setAdapter(adapter);
    }
}
